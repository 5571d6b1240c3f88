/*
 * Supplies BaseBookListActivity with the finished list, passing the page number as text. Because
 * it is paged, load-more asks for the next page.
 */
package com.web.ibook.ui.activity;

import com.web.ibook.R;
import com.web.ibook.entity.BookList;

import io.reactivex.Observable;

/** 完本: the finished books, paged. */
public class BookFinishActivity extends BaseBookListActivity {
    @Override
    protected int getTitleRes() {
        return R.string.book_finish_title;
    }

    @Override
    protected boolean isPaged() {
        return true;
    }

    @Override
    protected Observable<BookList> loadPage(int page) {
        return api.finishedList(String.valueOf(page));
    }
}
