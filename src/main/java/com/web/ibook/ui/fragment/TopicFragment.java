/*
 * Shows the topic list. A CityPresenter fetches the special-list path and calls back showTopics,
 * which flattens the sections and refills the inherited books list behind a BookCityAdapter.
 * Pull-to-refresh and any BusEvent repeat the request, while load-more finishes at once because no
 * further page is requested. A scroll listener adds each dy to the inherited scrollOffset and
 * shows a back-to-top button only when the user scrolls back up while more than one and a half
 * screens down.
 */
package com.web.ibook.ui.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.web.ibook.R;
import com.web.ibook.entity.BookCityEntity;
import com.web.ibook.event.BusEvent;
import com.web.ibook.reader.CityPresenter;
import com.web.ibook.ui.adapter.BookCityAdapter;
import com.web.ibook.utils.common.DensityUtil;
import com.web.ibook.view.BookCityView;

import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

public class TopicFragment extends BaseBookCityFragment implements BookCityView {
    @BindView(R.id.topicFragment_RecyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.topicFragment_SmartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.rl_net_error_view)
    RelativeLayout errorRootLayout;
    @BindView(R.id.loading_root_layout)
    FrameLayout loadingRootLayout;//点击刷新或者分页刷新弹出的layout

    @BindView(R.id.topicFragment_back_top)
    ImageView backTopImageView;//回到顶部

    @Override
    protected void initData() {
        presenter = new CityPresenter(this, errorRootLayout, loadingRootLayout);

        presenter.loadData(true, "/v1/special_list");//请求网络数据

        initListeners();
    }

    private void initListeners() {
        smartRefreshLayout.setOnLoadMoreListener(refreshLayout -> onLoadMore(refreshLayout));//加载更多
        smartRefreshLayout.setOnRefreshListener(refreshLayout -> onRefresh(refreshLayout));//刷新

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));// 给RecyclerView设置一个LinearLayoutManager

        // The adapter wraps the same books list that showTopics clears and refills, so
        // notifyDataSetChanged is enough to redraw it.
        adapter = new BookCityAdapter(getActivity(), books, "专题");//列表适配器

        recyclerView.setAdapter(adapter);//数据绑定到recyclerView

        errorRootLayout.findViewById(R.id.book_shelf_tv_empty).setOnClickListener(this::onRetryClick);//刷新数据

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            private int screenHeight = DensityUtil.getScreenHeight(getActivity());

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // onBackTopClick resets scrollOffset to 0.
                scrollOffset += dy;//距离顶部的距离

                // Any downward scroll (dy > 0) hides the button at once; it can only reappear on
                // an upward move.
                if (backTopImageView.getVisibility() == View.VISIBLE && dy > 0) {
                    backTopImageView.setVisibility(View.GONE);
                }
                // Example: with a 1920 px screen the threshold is 2880 px. Scrolling up at offset
                // 3000 shows the button, and any offset at or below 2880 hides it.
                if (screenHeight * 1.5 < scrollOffset) {//页面超过1.5个屏幕且向上滑动时显示回到顶部
                    if (backTopImageView.getVisibility() == View.GONE && dy < 0) {
                        backTopImageView.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (backTopImageView.getVisibility() == View.VISIBLE) {
                        backTopImageView.setVisibility(View.GONE);
                    }
                }
            }


        });

        backTopImageView.setOnClickListener(this::onBackTopClick);
    }

    private void onRetryClick(View v) {
        smartRefreshLayout.autoRefresh();//直接调用该显式初始化刷新
    }

    //回到顶部
    private void onBackTopClick(View v) {
        recyclerView.scrollToPosition(0);
        scrollOffset = 0;
    }


    //刷新
    private void onRefresh(RefreshLayout refreshLayout) {
        presenter.loadData(false, "/v1/special_list");//重新请求数据
    }

    /**
     * 加载更多: 直接结束加载
     */
    private void onLoadMore(RefreshLayout refreshLayout) {
        // Ends the load-more spinner immediately; no request is made.
        refreshLayout.finishLoadMore();
    }

    @Override
    public void showTopics(List<BookCityEntity.DataBean> topics) {
        if (smartRefreshLayout != null
                && smartRefreshLayout.getState() == com.scwang.smartrefresh.layout.constant.RefreshState.Refreshing) {
            smartRefreshLayout.finishRefresh();//刷新结束
        }

        books.clear();

        // expandDetailItems changes topics in place before they are copied into books.
        expandDetailItems(topics);

        books.addAll(topics);
        adapter.notifyDataSetChanged();

    }

    /**
     * 插入空白item, 并把type为4且书籍不少于10本的项拆分成单本的列表项
     *
     * @param categories 列表数据
     */
    private void expandDetailItems(List<BookCityEntity.DataBean> categories) {
        BookCityEntity.DataBean whiteDetailItem = new BookCityEntity.DataBean();//空白的实体类, type为8

        whiteDetailItem.setType(8);

        // The blank type-8 item matches the view type AdProvider reports. The list must already
        // hold at least one item, or add(1, …) throws IndexOutOfBoundsException.
        categories.add(1, whiteDetailItem);

        int itemCount = categories.size();
        for (int position = 0; position < itemCount; ++position) {
            BookCityEntity.DataBean categoryItem = categories.get(position);

            int categoryType = categoryItem.getType();
            if (categoryType == 0) {
                categoryItem.setType(16);//type为16
            } else if (categoryType == 4) {
                List<BookCityEntity.DataBean.DetailBean> detailBeans = categoryItem.getDetail();
                // A type-4 section with 10 or more books is split into one type-7 row per book,
                // appended at the end of the list. Each row's detail is a one-element subList view
                // of the original list. Only the first row keeps the label, which BigListProvider
                // shows as the heading.
                if (detailBeans.size() >= 10) {
                    for (int j = 0; j < detailBeans.size(); ++j) {
                        if (detailBeans.size() >= 10 && categoryType == 4) {//数据不少于10条, 并且 type = 4
                            BookCityEntity.DataBean newCategoryItem = new BookCityEntity.DataBean();

                            if (j == 0) {
                                newCategoryItem.setLabel(categoryItem.getLabel());//设置标题
                            }

                            newCategoryItem.setType(7);

                            newCategoryItem.setDetail(detailBeans.subList(j, j + 1));//添加detail实体类

                            categories.add(newCategoryItem);

                        }
                    }
                    // Removing an item shifts later items left, so position steps back to revisit
                    // this index, and itemCount drops so the appended rows are never scanned.
                    // Example: [A (type 4, 12 books), blank, B] grows to 15 items; A is removed
                    // and the loop resumes at index 0 with itemCount 2, stopping after blank and
                    // B.
                    categories.remove(position--);//全部添加进来以后需要删除老的数据
                    itemCount--;
                }
            }
        }
    }

    /**
     * 加载结束
     */
    @Override
    public void onLoadComplete() {
        if (smartRefreshLayout != null
                && smartRefreshLayout.getState() == com.scwang.smartrefresh.layout.constant.RefreshState.Refreshing) {
            smartRefreshLayout.finishRefresh();//刷新结束
        }
    }

    //切换性别后更新数据
    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onSexChangeRefreshDate(BusEvent event) {
        // Any BusEvent delivered on the main thread reloads the same path as a pull-to-refresh.
        onRefresh(smartRefreshLayout);
    }

    @Override
    public void onDestroyView() {//销毁view
        super.onDestroyView();
        presenter.detachView();
        adapter.releaseProvider();//置空AdProvider
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_topic_layout;
    }
}
