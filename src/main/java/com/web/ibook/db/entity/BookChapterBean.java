package com.web.ibook.db.entity;

/**
 * One chapter of a book (table BOOK_CHAPTER_BEAN). id is the server's chapter id, so it must be
 * unique across books; vip chapters lie beyond the free count.
 */
public class BookChapterBean {
    private String id;
    private String bookId;
    private String title;
    private boolean vip;

    public BookChapterBean() {
    }

    public BookChapterBean(String id, String bookId, String title, boolean vip) {
        this.id = id;
        this.bookId = bookId;
        this.title = title;
        this.vip = vip;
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

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isVip() {
        return vip;
    }

    public void setVip(boolean vip) {
        this.vip = vip;
    }
}
