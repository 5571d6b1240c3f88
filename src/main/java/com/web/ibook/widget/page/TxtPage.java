/*
 * Holds one laid-out page: its lines, how many of them belong to the title, the character range
 * they cover, the height left unused, and its type, which defaults to Normal.
 */
package com.web.ibook.widget.page;

import com.web.ibook.db.entity.BookMarkBean;

import java.util.List;

/**
 * One page of a chapter. chapterIndex is the chapter's position in the book (setChapterPos);
 * startPos and endPos count characters of the paginated text.
 */
public class TxtPage {
    public int position;
    public String title;
    public List<String> lines;
    public int titleLines;
    public int startPos;
    public int endPos;
    public int remainHeight;
    /**
     * The same value that setChapterPos and getChapterPos write and read under another name.
     */
    public int chapterIndex;
    private String bookId;
    private boolean hasBookmark;
    private BookMarkBean bookmark;
    private PageType pageType = PageType.Normal;

    public enum PageType {
        Normal, First, AD
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public void setChapterPos(int chapterPos) {
        this.chapterIndex = chapterPos;
    }

    public int getChapterPos() {
        return chapterIndex;
    }

    public void setHasBookmark(boolean hasBookmark) {
        this.hasBookmark = hasBookmark;
    }

    public void setBookmark(BookMarkBean bookmark) {
        this.bookmark = bookmark;
    }

    public void setPageType(PageType pageType) {
        this.pageType = pageType;
    }

    public PageType getPageType() {
        return pageType;
    }

    /**
     * The page number is the position field itself.
     */
    public int getPageNumber() {
        return position;
    }

    @Override
    public String toString() {
        // Null lines print as a count of 0, so a page without text can still be logged.
        return "TxtPage{chapter=" + chapterIndex + ", position=" + position + ", type=" + pageType
                + ", lines=" + (lines == null ? 0 : lines.size()) + ", " + startPos + "-" + endPos + "}";
    }
}
