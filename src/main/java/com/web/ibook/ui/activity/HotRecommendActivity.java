/*
 * Shows recommended books in a four-column grid with pull-to-refresh and load-more, fetched
 * through RecommendReporter. initData builds an empty adapter and both listeners, then autoRefresh
 * triggers the first onRefreshData. A refresh creates a new RecommendReporter(20) and replaces the
 * adapter data, while load-more reuses the current reporter and appends. Each callback ends the
 * matching refresh or load indicator. A child click on an item opens BookDetailActivity with the
 * item's id, a source label and its context.
 */
package com.web.ibook.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.web.ibook.R;
import com.web.ibook.base.BaseActivity;
import com.web.ibook.entity.XJEntity;
import com.web.ibook.stat.RecommendReporter;
import com.web.ibook.ui.adapter.RecommendAdapter;

import java.util.List;

public class HotRecommendActivity extends BaseActivity {
    @BindView(R.id.hot_recommend_recycler_view)
    RecyclerView mRecommendRecyclerView;

    @BindView(R.id.hot_recommend_list_refresh_layout)
    SmartRefreshLayout mRecommendListRefreshLayout;


    /**
     * Replaced on every refresh; load-more goes through whichever instance the last refresh left
     * here.
     */
    private RecommendReporter recommendRequest;
    private RecommendAdapter recommendAdapter;

    @OnClick(R.id.hot_recommend_back)
    void onBackAction() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initToolbar() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_hot_recommend_layout;
    }

    @Override
    public void initBeforeLayout() {

    }

    @Override
    public void initData() {
        // autoRefresh below replaces this instance once onRefreshData runs.
        recommendRequest = new RecommendReporter(20);
        mRecommendRecyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        // Starts with no data; the first refresh fills it.
        recommendAdapter = new RecommendAdapter(this, R.layout.item_book_detail_layout, null);
        mRecommendRecyclerView.setAdapter(recommendAdapter);

        // A child-click listener fires for child views the adapter registers for clicks, not for
        // taps on the whole cell.
        recommendAdapter.setOnItemChildClickListener(this::onItemClick);

        mRecommendListRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                onRefreshData(refreshLayout);
            }
        });
        mRecommendListRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                onLoadMoreData(refreshLayout);
            }
        });

        // Fires the refresh listener, which performs the first load.
        mRecommendListRefreshLayout.autoRefresh();


    }

    private void onRefreshData(RefreshLayout refreshLayout) {
        recommendRequest = new RecommendReporter(20);
        recommendRequest.requestRecommend(new RecommendReporter.RecommendCallback() {
            @Override
            public void setRecommendData(List<XJEntity.RecommendItem> data) {
                recommendAdapter.setNewData(data);
                // The refresh indicator ends only when data arrives through this callback;
                // load-more ends the same way below.
                refreshLayout.finishRefresh();
            }
        });
    }

    private void onLoadMoreData(RefreshLayout refreshLayout) {
        recommendRequest.requestRecommend(new RecommendReporter.RecommendCallback() {
            @Override
            public void setRecommendData(List<XJEntity.RecommendItem> data) {
                recommendAdapter.addData(data);
                refreshLayout.finishLoadMore();
            }
        });
    }

    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // position indexes the adapter's current list, which holds XJEntity.RecommendItem values
        // from both refresh and load-more.
        XJEntity.RecommendItem item = (XJEntity.RecommendItem) adapter.getData().get(position);
        Intent intent = new Intent(HotRecommendActivity.this, BookDetailActivity.class);
        intent.putExtra("book_id", item.getItem_id());
        intent.putExtra("book_from", "友盟推送热门推荐");
        intent.putExtra("book_recommend_context", item.getContext());
        startActivity(intent);
    }
}
