package com.web.ibook.widget.page;

/**
 * One chapter of the book being read; chapterPos is its index in the loader's chapter list.
 */
public class Chapter {
    public String bookId;
    public String chapterId;
    public int chapterPos;
    public String title;
    public boolean current;

    public String getTitle() {
        return title;
    }

    public boolean isCurrent() {
        return current;
    }
}
