/*
 * Subclasses supply the title and a loadPage source. initData wires the list, the back button and
 * the refresh layout, and autoRefresh then starts the first load. Every load goes through load,
 * which replaces the rows for page 1, appends rows for later pages, and records the page number
 * only once that page has arrived. Both the refresh and load-more indicators are finished on
 * success or error, whichever one was running.
 */
package com.web.ibook.ui.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.web.ibook.R;
import com.web.ibook.base.BaseActivity;
import com.web.ibook.common.net.HttpManager;
import com.web.ibook.common.net.RxObserver;
import com.web.ibook.common.net.SchedulerTransformer;
import com.web.ibook.api.ReaderApi;
import com.web.ibook.entity.BookList;
import com.web.ibook.ui.adapter.BookListAdapter;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;

/**
 * The shared book-list screen of ClassifyActivity, BookRankActivity, BookNewActivity and
 * BookFinishActivity: a refreshable list of BookListAdapter rows; paged lists load page 1 on
 * refresh and the next page on load-more. A row opens its detail.
 */
public abstract class BaseBookListActivity extends BaseActivity {
    protected SmartRefreshLayout refreshLayout;
    protected BookListAdapter adapter = new BookListAdapter();
    protected ReaderApi api = HttpManager.getInstance().createApi(ReaderApi.class);
    /**
     * Last page that loaded successfully; load-more asks for the one after it, so a failed page is
     * requested again on the next pull.
     */
    private int page = 1;

    /** The title shown in the bar. */
    protected abstract int getTitleRes();

    /** One page (1-based) of the list; unpaged lists ignore the page. */
    protected abstract Observable<BookList> loadPage(int page);

    /**
     * Unpaged lists fetch everything at once, and load-more then just closes its indicator.
     */
    protected boolean isPaged() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_book_list_layout;
    }

    @Override
    public void initBeforeLayout() {
    }

    @Override
    public void initToolbar() {
    }

    @Override
    public void initData() {
        findViewById(R.id.back).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.book_list_title)).setText(getTitleRes());
        RecyclerView recyclerView = findViewById(R.id.book_list_recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The row's book id opens its detail, with this list's title passed as the from value.
        adapter.setItemClickListener((v, position) -> BookDetailActivity.open(this, adapter.getItem(position).getId(), getString(getTitleRes())));
        recyclerView.setAdapter(adapter);
        refreshLayout = findViewById(R.id.book_list_refreshLayout);
        refreshLayout.setOnRefreshListener(layout -> load(1));
        refreshLayout.setOnLoadMoreListener(layout -> {
            if (isPaged()) load(page + 1);
            else layout.finishLoadMore();
        });
        // Fires the refresh listener, so the first page loads through the same path as a
        // pull-to-refresh.
        refreshLayout.autoRefresh();
    }

    protected void load(int pageToLoad) {
        loadPage(pageToLoad).compose(SchedulerTransformer.getInstance().<BookList>transformer())
                .subscribe(new RxObserver<BookList>() {
                    @Override
                    protected void onSuccess(BookList bookList) {
                        List<BookList.BookSummary> books = bookList.getData() == null ? new ArrayList<>() : bookList.getData();
                        // Updated only here, on success: after page 3 arrives a load-more requests
                        // page 4, while a refresh resets it to 1.
                        page = pageToLoad;
                        if (pageToLoad == 1) adapter.replaceItems(books);
                        else adapter.appendItems(books);
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                    }

                    @Override
                    protected void showError(String errorMsg) {
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                    }
                });
    }
}
