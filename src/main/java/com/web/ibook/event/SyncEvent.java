package com.web.ibook.event;

/**
 * Posted when local state changes; type 2 = gold / ad-free state (after a gold exchange).
 */
public class SyncEvent {

    private final int type;
    private final Object data;

    public SyncEvent(int type, Object data) {
        this.type = type;
        this.data = data;
    }

    public int getType() {
        return type;
    }

    public Object getData() {
        return data;
    }
}
