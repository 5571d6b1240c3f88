package com.web.ibook.db.manager;

import com.web.ibook.base.BaseApplication;
import com.web.ibook.db.entity.Book;
import com.web.ibook.db.greendao.AppDaoSession;
import com.web.ibook.db.greendao.CollBookBeanDao;

import java.util.List;

import io.reactivex.Observable;

/**
 * The books known to the app; the shelf is the collected ones.
 */
public class BookDbManager {
    private static final BookDbManager INSTANCE = new BookDbManager();

    public static BookDbManager getInstance() {
        return INSTANCE;
    }

    private AppDaoSession session() {
        return BaseApplication.getDaoSession();
    }

    public void saveBook(Book book) {
        session().getCollBookBeanDao().insertOrReplace(book);
    }

    /** Saves the book and replaces its stored chapters with book.getChapters(). */
    public void saveBookAndChapters(final Book book) {
        session().runInTx(() -> {
            saveBook(book);
            ChapterDbManager.getInstance().deleteChapters(book.getId());
            if (book.getChapters() != null) {
                session().getBookChapterBeanDao().insertOrReplaceInTx(book.getChapters());
            }
        });
    }

    /** Deletes the book with its chapters when subscribed; emits the book's id. */
    public Observable<String> deleteBook(final Book book) {
        return Observable.fromCallable(() -> {
            session().runInTx(() -> {
                ChapterDbManager.getInstance().deleteChapters(book.getId());
                session().getCollBookBeanDao().delete(book);
            });
            return book.getId();
        });
    }

    /** The stored book, or null. */
    public Book getBook(String id) {
        return session().getCollBookBeanDao().load(id);
    }

    /** The local book stored for the file, or null. */
    public Book findBookByPath(String path) {
        return session().getCollBookBeanDao().queryBuilder()
                .where(CollBookBeanDao.Properties.path.eq(path)).unique();
    }

    /** The books on the shelf. */
    public List<Book> getCollectedBooks() {
        return session().getCollBookBeanDao().queryBuilder()
                .where(CollBookBeanDao.Properties.collected.eq(true)).list();
    }
}
