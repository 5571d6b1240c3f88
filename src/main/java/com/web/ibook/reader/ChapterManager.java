/*
 * Drives a chapter view through three book operations: fetching the chapter list from the server
 * and storing it with the book, clearing stored chapters and saving the book again, and deleting a
 * book. Each operation first shows the view's loading state, and its callbacks hide that state and
 * report success or failure through ChapterView. Network and database work run on Rx streams, and
 * each stream's thread switching comes from SchedulerTransformer or from explicit schedulers.
 */
package com.web.ibook.reader;

import io.reactivex.functions.Function;
import io.reactivex.Observable;

import com.web.ibook.api.ReaderApi;
import com.web.ibook.common.net.HttpManager;
import com.web.ibook.common.net.RxObserver;
import com.web.ibook.common.net.SchedulerTransformer;
import com.web.ibook.common.setting.ReadSettings;
import com.web.ibook.common.util.DateUtils;
import com.web.ibook.db.entity.Book;
import com.web.ibook.db.entity.BookChapterBean;
import com.web.ibook.db.manager.BookDbManager;
import com.web.ibook.db.manager.ChapterDbManager;
import com.web.ibook.entity.IBookChaptersEntity;
import com.web.ibook.ui.ChapterView;

import java.util.ArrayList;
import java.util.List;

public class ChapterManager {
    /**
     * The only state; every callback reports to it, and it stays strongly referenced for as long
     * as this manager is.
     */
    private ChapterView view;

    public ChapterManager(ChapterView view) {
        this.view = view;
    }
    /**
     * The book's id is both sent to the server and written into every stored chapter row, so it
     * must be set.
     */
    public void syncChapters(final Book book) {
        view.showLoading();
        HttpManager.getInstance().createApi(ReaderApi.class)
                .chapters(book.getId())
                .compose(SchedulerTransformer.getInstance().transformer())
                .subscribe(new RxObserver<IBookChaptersEntity>() {
                    @Override
                    protected void onSuccess(IBookChaptersEntity iBookChaptersEntity) {
                        // Success only builds and stores the data; hiding the loading state and
                        // reporting completion are left to onFinish.
                        applyChapters(iBookChaptersEntity);
                    }

                    @Override
                    protected void showError(String errorMsg) {
                        view.hideLoading();
                        view.onRefreshFail();
                    }

                    // Keeps the server's chapter order, and the running index i decides the VIP
                    // flag. For example, with a free count of 3, chapters at positions 0 to 2 are
                    // free and position 3 onward are VIP. The free count is read again on every
                    // pass.
                    protected void applyChapters(IBookChaptersEntity entity) {
                        List<BookChapterBean> beans = new ArrayList<>();
                        int i = 0;
                        for (IBookChaptersEntity.DataBean.ChaptersBean bean : entity.getData().getChapters()) {
                            BookChapterBean chapterBean = new BookChapterBean();
                            chapterBean.setBookId(book.getId());
                            chapterBean.setId(bean.getId());
                            chapterBean.setTitle(bean.getName());
                            // Adding the bean before setting its flag is fine, because the list
                            // holds the same object that the flag is then set on.
                            beans.add(chapterBean);
                            // chapters beyond the free count are marked as VIP
                            if (i < ReadSettings.getInstance().getFreeChapterCount())
                                chapterBean.setVip(false);
                            else
                                chapterBean.setVip(true);
                            i++;
                        }
                        // The update time is stamped from the device clock in this pattern, with
                        // no time zone.
                        book.setUpdateTime(DateUtils.formatTime(System.currentTimeMillis(),"yyyy-MM-dd'T'HH:mm:ss"));
                        book.setChapters(beans);
                        // The book and its new chapter list are saved together in one call.
                        BookDbManager.getInstance().saveBookAndChapters(book);
                    }

                    @Override
                    protected void onFinish() {
                        view.hideLoading();
                        view.onRefreshComplete();
                    }
                });
    }


    /**
     * Runs on an Rx stream so the database work follows the transformer's threads; if deleting
     * chapters throws, the save is skipped and showError runs.
     */
    public void updateEntity(final Book book) {
        view.showLoading();
        // Old chapters are removed, and only then is the book saved. The returned Object only signals completion.
        Observable.just(true).map(new Function<Object, Object>() {
            @Override
            public Object apply(Object o) throws Exception {
                ChapterDbManager.getInstance().deleteChapters(book.getId());
                BookDbManager.getInstance().saveBook(book);
                return new Object();
            }
        }).compose(SchedulerTransformer.getInstance().transformer()).subscribe(new RxObserver<Object>() {
            @Override
            protected void showError(String errorMsg) {
                view.hideLoading();
                view.onRefreshFail();
            }

            @Override
            protected void onSuccess(Object o) {
                view.hideLoading();
                view.onRefreshComplete();
            }
        });

    }

    /**
     * deleteBook returns a stream that emits the book id; the work runs on the io scheduler, and
     * the view callbacks run on the Android main thread.
     */
    public void deleteEntity(Book book) {
        view.showLoading();
        BookDbManager.getInstance().deleteBook(book)
                .subscribeOn(io.reactivex.schedulers.Schedulers
                        .io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers
                        .mainThread())
                .subscribe(new RxObserver<String>() {
            @Override
            protected void showError(String errorMsg) {
                view.hideLoading();
                view.onDeleteFail();
            }

            @Override
            protected void onSuccess(String bookId) {
                view.hideLoading();
                view.onDeleteSuccess();
            }
        });
    }
}
