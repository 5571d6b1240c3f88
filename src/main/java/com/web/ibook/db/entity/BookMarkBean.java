package com.web.ibook.db.entity;

/**
 * A bookmark (table BOOK_MARK_BEAN): chapter index and character position in that chapter, with
 * the chapter name and an excerpt to show. selected is only the list's highlight.
 */
public class BookMarkBean {
    private Long id;
    private String bookId;
    private int chapter;
    private int position;
    private String chapterName;
    private String content;

    private boolean selected;

    public BookMarkBean() {
    }

    public BookMarkBean(Long id, String bookId, int chapter, int position, String chapterName, String content) {
        this.id = id;
        this.bookId = bookId;
        this.chapter = chapter;
        this.position = position;
        this.chapterName = chapterName;
        this.content = content;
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

    public int getChapter() {
        return chapter;
    }

    public void setChapter(int chapter) {
        this.chapter = chapter;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getChapterName() {
        return chapterName;
    }

    public void setChapterName(String chapterName) {
        this.chapterName = chapterName;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
