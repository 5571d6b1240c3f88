/*
 * Shows the books of one topic, read from the intent before layout, in a pull-to-refresh list.
 * Each load fetches the topic by id and replaces the whole list, which the adapter holds by
 * reference. Both success and failure end the refresh, and a load-more request is ended at once,
 * so the list is a single page.
 */
package com.web.ibook.ui.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.web.ibook.R;
import com.web.ibook.api.ReaderApi;
import com.web.ibook.base.BaseActivity;
import com.web.ibook.common.net.HttpManager;
import com.web.ibook.common.net.RxObserver;
import com.web.ibook.common.net.SchedulerTransformer;
import com.web.ibook.entity.SpecialEntity;
import com.web.ibook.ui.adapter.SpecialAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A topic (extras specail_id, specail_title, spelled so): its books; a book opens its detail.
 */
public class SpecialDetailActivity extends BaseActivity {
    private String specialId;
    private String specialTitle;
    /**
     * The adapter holds this very list, so load changes it in place and only notifies.
     */
    private List<SpecialEntity.DataBean.DetailBean> books = new ArrayList<>();
    private SpecialAdapter adapter;
    private SmartRefreshLayout refreshLayout;

    @Override
    public int getLayoutId() {
        return R.layout.activity_book_list_layout;
    }

    @Override
    public void initBeforeLayout() {
        specialId = getIntent().getStringExtra("specail_id");
        specialTitle = getIntent().getStringExtra("specail_title");
    }

    @Override
    public void initToolbar() {
    }

    @Override
    public void initData() {
        findViewById(R.id.back).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.book_list_title)).setText(specialTitle);
        RecyclerView recyclerView = findViewById(R.id.book_list_recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new SpecialAdapter(books);
        // The detail screen gets the book's id and a source label built from the topic title.
        adapter.setOnItemClickListener((a, v, position) -> BookDetailActivity.open(this, books.get(position).getId(), "专题—" + specialTitle));
        recyclerView.setAdapter(adapter);
        refreshLayout = findViewById(R.id.book_list_refreshLayout);
        // A pull reloads the whole topic.
        refreshLayout.setOnRefreshListener(layout -> load());
        // Load more finishes at once; no further page is fetched.
        refreshLayout.setOnLoadMoreListener(layout -> layout.finishLoadMore());
        // The first load runs directly when the screen opens.
        load();
    }

    private void load() {
        HttpManager.getInstance().createApi(ReaderApi.class).special(specialId)
                .compose(SchedulerTransformer.getInstance().<SpecialEntity>transformer())
                .subscribe(new RxObserver<SpecialEntity>() {
                    @Override
                    protected void onSuccess(SpecialEntity entity) {
                        // Clearing before adding keeps a refresh from duplicating rows; a missing
                        // data or detail list leaves the list empty.
                        books.clear();
                        if (entity.getData() != null && entity.getData().getDetail() != null) {
                            books.addAll(entity.getData().getDetail());
                        }
                        adapter.notifyDataSetChanged();
                        refreshLayout.finishRefresh();
                    }

                    @Override
                    protected void showError(String errorMsg) {
                        // On failure the old rows stay and the refresh ends.
                        refreshLayout.finishRefresh();
                    }
                });
    }
}
