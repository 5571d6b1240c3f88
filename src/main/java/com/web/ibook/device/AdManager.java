/*
 * Holds one process-wide ad on/off flag behind a lazily created, synchronized singleton. It tells
 * a single registered listener when the flag changes value.
 */
package com.web.ibook.device;

import android.content.Context;

/**
 * The app-wide ad switch; the listener hears each change of state.
 */
public class AdManager {

    private static AdManager instance;
    private boolean enabled;
    private AdStateListener listener;

    public static synchronized AdManager getInstance(Context context) {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

    /**
     * The listener runs before the new value is stored, and only when the value differs; the flag
     * starts false, and without a listener a change is still stored.
     */
    public void setEnabled(boolean enabled) {
        if (this.enabled != enabled && listener != null) {
            listener.onStateChanged(enabled);
        }
        this.enabled = enabled;
    }

    /**
     * Replaces any earlier listener; passing null stops notifications.
     */
    public void setListener(AdStateListener listener) {
        this.listener = listener;
    }

    public interface AdStateListener {
        void onStateChanged(boolean state);
    }
}
