package com.web.ibook.db.entity;

/**
 * The reading record of one book (table BOOK_RECORD_BEAN, one row per bookId): where the reader
 * stopped and what to show in the recent-reads lists.
 */
public class BookRecordBean {
    private String bookId;
    private int chapter;
    private int pagePos;
    private String chapterId;
    private String chapterName;
    private String bookName;
    private String author;
    private String cover;
    private String lastRead;

    public BookRecordBean() {
    }

    public BookRecordBean(String bookId, int chapter, int pagePos, String chapterId, String chapterName,
                          String bookName, String author, String cover, String lastRead) {
        this.bookId = bookId;
        this.chapter = chapter;
        this.pagePos = pagePos;
        this.chapterId = chapterId;
        this.chapterName = chapterName;
        this.bookName = bookName;
        this.author = author;
        this.cover = cover;
        this.lastRead = lastRead;
    }

    public String getBookId() {
        return bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public int getChapter() {
        return chapter;
    }

    public void setChapter(int chapter) {
        this.chapter = chapter;
    }

    public int getPagePos() {
        return pagePos;
    }

    public void setPagePos(int pagePos) {
        this.pagePos = pagePos;
    }

    public String getChapterId() {
        return chapterId;
    }

    public void setChapterId(String chapterId) {
        this.chapterId = chapterId;
    }

    public String getChapterName() {
        return chapterName;
    }

    public void setChapterName(String chapterName) {
        this.chapterName = chapterName;
    }

    public String getBookName() {
        return bookName;
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getLastRead() {
        return lastRead;
    }

    public void setLastRead(String lastRead) {
        this.lastRead = lastRead;
    }
}
