package com.web.ibook.db.manager;

import com.web.ibook.base.BaseApplication;
import com.web.ibook.db.entity.BookChapterBean;
import com.web.ibook.db.greendao.BookChapterBeanDao;

import java.util.List;

/**
 * The stored chapter lists of the books.
 */
public class ChapterDbManager {
    private static final ChapterDbManager INSTANCE = new ChapterDbManager();

    public static ChapterDbManager getInstance() {
        return INSTANCE;
    }

    private BookChapterBeanDao dao() {
        return BaseApplication.getDaoSession().getBookChapterBeanDao();
    }

    /** The chapters of a book in the order they were saved (the reading order). */
    public List<BookChapterBean> getChapters(String bookId) {
        return dao().queryBuilder().where(BookChapterBeanDao.Properties.bookId.eq(bookId)).list();
    }

    public void deleteChapters(String bookId) {
        dao().queryBuilder().where(BookChapterBeanDao.Properties.bookId.eq(bookId))
                .buildDelete().executeDeleteWithoutDetachingEntities();
        dao().detachAll();
    }
}
