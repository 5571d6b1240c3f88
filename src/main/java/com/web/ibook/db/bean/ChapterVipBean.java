package com.web.ibook.db.bean;

/**
 * An unlocked VIP chapter (table CHAPTER_VIP_BEAN): the chapter's id and its book.
 */
public class ChapterVipBean {
    private String id;
    private String bookId;

    public ChapterVipBean() {
    }

    public ChapterVipBean(String id, String bookId) {
        this.id = id;
        this.bookId = bookId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getBookId() {
        return bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }
}
