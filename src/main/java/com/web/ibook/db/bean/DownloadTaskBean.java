package com.web.ibook.db.bean;

/**
 * A chapter download task of a book (table DOWNLOAD_TASK_BEAN).
 */
public class DownloadTaskBean {
    private Long id;
    private String bookId;

    public DownloadTaskBean() {
    }

    public DownloadTaskBean(Long id, String bookId) {
        this.id = id;
        this.bookId = bookId;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getBookId() {
        return bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }
}
