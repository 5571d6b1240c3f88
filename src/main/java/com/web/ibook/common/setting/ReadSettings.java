package com.web.ibook.common.setting;

/**
 * Book-wide reading settings.
 */
public class ReadSettings {

    private static final ReadSettings INSTANCE = new ReadSettings();

    /** Chapters before this index are free; the app sells no chapters, so all of them are. */
    private int freeChapterCount = Integer.MAX_VALUE;

    public static ReadSettings getInstance() {
        return INSTANCE;
    }

    public int getFreeChapterCount() {
        return freeChapterCount;
    }
}
