package com.web.ibook.config;

/**
 * Reader settings handed to PageLoader.setSettings.
 */
public class ReadConfig {

    /** Content pages between two ad pages. */
    private int adInterval = 5;

    public int getAdInterval() {
        return adInterval;
    }
}
