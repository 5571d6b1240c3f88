package com.web.ibook.common.setting;

/**
 * Book-wide reading settings.
 */
public class ReadSettings {

    private static final ReadSettings INSTANCE = new ReadSettings();

    /** Chapters before this index are free. */
    private int freeChapterCount = 3;

    public static ReadSettings getInstance() {
        return INSTANCE;
    }

    public int getFreeChapterCount() {
        return freeChapterCount;
    }
}
