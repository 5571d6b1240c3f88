/*
 * Holds one on/off flag that stays false until setEnabled changes it.
 */
package com.web.ibook.config;

public class FreeFlag {
    private boolean enabled = false;

    public boolean getEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
