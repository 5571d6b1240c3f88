package com.web.ibook.db.dao;

import com.web.ibook.base.BaseApplication;
import com.web.ibook.db.entity.BookMarkBean;
import com.web.ibook.db.entity.BookRecordBean;
import com.web.ibook.db.greendao.AppDaoSession;
import com.web.ibook.db.greendao.BookMarkBeanDao;
import com.web.ibook.db.greendao.BookRecordBeanDao;

import java.util.List;

/**
 * Reading records (one per book) and bookmarks.
 */
public class DbManager {
    private static final DbManager INSTANCE = new DbManager();

    public static DbManager getInstance() {
        return INSTANCE;
    }

    private AppDaoSession session() {
        return BaseApplication.getDaoSession();
    }

    /** The record of a book, or null when it was never read. */
    public BookRecordBean getRecord(String bookId) {
        return session().getBookRecordBeanDao().load(bookId);
    }

    public void saveRecord(BookRecordBean record) {
        session().getBookRecordBeanDao().insertOrReplace(record);
    }

    /** All records, the last read first. */
    public List<BookRecordBean> getRecords() {
        return session().getBookRecordBeanDao().queryBuilder()
                .orderDesc(BookRecordBeanDao.Properties.lastRead).list();
    }

    public void deleteRecord(BookRecordBean record) {
        session().getBookRecordBeanDao().delete(record);
    }

    /** The bookmarks of a book in reading order. */
    public List<BookMarkBean> getBookmarks(String bookId) {
        return session().getBookMarkBeanDao().queryBuilder()
                .where(BookMarkBeanDao.Properties.bookId.eq(bookId))
                .orderAsc(BookMarkBeanDao.Properties.chapter, BookMarkBeanDao.Properties.position).list();
    }

    public void saveBookmark(BookMarkBean bookmark) {
        session().getBookMarkBeanDao().insertOrReplace(bookmark);
    }

    public void deleteBookmark(BookMarkBean bookmark) {
        session().getBookMarkBeanDao().delete(bookmark);
    }
}
