/*
 * Supplies the ranking list in one request. The page is ignored, and since the list is unpaged,
 * load-more just closes its indicator.
 */
package com.web.ibook.ui.activity;

import com.web.ibook.R;
import com.web.ibook.entity.BookList;

import io.reactivex.Observable;

/** 排行: the ranking list. */
public class BookRankActivity extends BaseBookListActivity {
    @Override
    protected int getTitleRes() {
        return R.string.book_rank_title;
    }

    @Override
    protected Observable<BookList> loadPage(int page) {
        return api.ranking();
    }
}
