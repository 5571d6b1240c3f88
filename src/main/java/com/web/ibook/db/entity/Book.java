package com.web.ibook.db.entity;

import java.util.List;

/**
 * A book on the shelf or being read (table COLL_BOOK_BEAN). id is the server's book id; a local
 * book keeps its file in path. ad marks a shelf ad row and chapters the list fetched for saving;
 * neither is stored.
 */
public class Book {
    private String id;
    private String title;
    private String author;
    private String cover;
    private String updateTime;
    private int lastReadChapter;
    private boolean collected;
    private boolean finished;
    private boolean local;
    private boolean updated;
    private boolean hidden;
    private boolean recommend;
    private String path;

    private boolean ad;
    private List<BookChapterBean> chapters;

    public Book() {
    }

    public Book(String id, String title, String author, String cover, String updateTime, int lastReadChapter,
                boolean collected, boolean finished, boolean local, boolean updated, boolean hidden,
                boolean recommend, String path) {
        this.id = id;
        this.title = title;
        this.author = author;
        this.cover = cover;
        this.updateTime = updateTime;
        this.lastReadChapter = lastReadChapter;
        this.collected = collected;
        this.finished = finished;
        this.local = local;
        this.updated = updated;
        this.hidden = hidden;
        this.recommend = recommend;
        this.path = path;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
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

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public int getLastReadChapter() {
        return lastReadChapter;
    }

    public void setLastReadChapter(int lastReadChapter) {
        this.lastReadChapter = lastReadChapter;
    }

    public boolean isCollected() {
        return collected;
    }

    public void setCollected(boolean collected) {
        this.collected = collected;
    }

    public boolean isFinished() {
        return finished;
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    public boolean isLocal() {
        return local;
    }

    public void setLocal(boolean local) {
        this.local = local;
    }

    public boolean hasUpdate() {
        return updated;
    }

    public void setUpdated(boolean updated) {
        this.updated = updated;
    }

    public boolean isHidden() {
        return hidden;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    public boolean isRecommend() {
        return recommend;
    }

    public void setRecommend(boolean recommend) {
        this.recommend = recommend;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public boolean isAd() {
        return ad;
    }

    public void setAd(boolean ad) {
        this.ad = ad;
    }

    public List<BookChapterBean> getChapters() {
        return chapters;
    }

    public void setChapters(List<BookChapterBean> chapters) {
        this.chapters = chapters;
    }
}
