/*
 * Supplies BaseBookListActivity with the newest list, passing the page number as text. Because it
 * is paged, load-more asks for the next page.
 */
package com.web.ibook.ui.activity;

import com.web.ibook.R;
import com.web.ibook.entity.BookList;

import io.reactivex.Observable;

/** 新书: the newest books, paged. */
public class BookNewActivity extends BaseBookListActivity {
    @Override
    protected int getTitleRes() {
        return R.string.book_new_title;
    }

    @Override
    protected boolean isPaged() {
        return true;
    }

    @Override
    protected Observable<BookList> loadPage(int page) {
        return api.newList(String.valueOf(page));
    }
}
