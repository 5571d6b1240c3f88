/*
 * Loads the book-city cards for one page through a CityPresenter. It shows them below two headers:
 * a banner and a quick-entry row. initData wires the views, the refresh and retry actions, and
 * starts the first load. The BookCityView callbacks showTopics and onLoadComplete receive each
 * load's rows and its end. showTopics splits the banner's books off from the list and inserts an
 * ad row. A BusEvent reloads with the current card path, and onDestroyView detaches the presenter
 * and releases the adapter's providers.
 */
package com.web.ibook.ui.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.web.ibook.R;
import com.web.ibook.entity.BookCityEntity;
import com.web.ibook.event.BusEvent;
import com.web.ibook.reader.CityPresenter;
import com.web.ibook.ui.adapter.BookCityAdapter;
import com.web.ibook.ui.provider.RecommendBannerProvider;
import com.web.ibook.utils.common.PrefUtils;
import com.web.ibook.view.BookCityView;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 精选: the picked cards for the reader's gender (sp_sex: 1 female, 2 male). The first type-2 row
 * feeds the banner above the quick-entry row; an ad row (type 8) follows the first card.
 * FemaleFragment and MaleFragment change only the page name and the card path.
 */
public class SelectFragment extends BaseBookCityFragment implements BookCityView {
    @BindView(R.id.topicFragment_RecyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.topicFragment_SmartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.rl_net_error_view)
    RelativeLayout errorRootLayout;
    @BindView(R.id.loading_root_layout)
    FrameLayout loadingRootLayout;

    /**
     * Header view created in initData. showTopics fills it, and hides it when there are no banner
     * books.
     */
    private Banner banner;
    /**
     * Holds the books of the first type-2 row that has details; they show in the banner instead of
     * as a list row.
     */
    private List<BookCityEntity.DataBean.DetailBean> bannerBooks = new ArrayList<>();

    protected String getPageType() {
        return "精选";
    }

    protected String getCardUrl() {
        // Formats the card path with the stored gender (1 when unset) and 1. The gender pages
        // instead pass a fixed gender and 0.
        return String.format(cardUrlFormat, PrefUtils.getInt(getActivity(), "sp_sex", 1), 1);
    }

    @Override
    protected void initData() {
        presenter = new CityPresenter(this, errorRootLayout, loadingRootLayout);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new BookCityAdapter(getActivity(), books, getPageType());
        // The banner is added before the quick-entry row, so it stays the top header.
        banner = createBannerView(1);
        adapter.addHeaderView(banner);
        adapter.addHeaderView(createItemListView());
        recyclerView.setAdapter(adapter);
        // Pull-to-refresh loads with false and the first load below uses true; the flag goes
        // straight to the presenter.
        smartRefreshLayout.setOnRefreshListener(refreshLayout -> presenter.loadData(false, getCardUrl()));
        // Load-more ends at once, since this page fetches no further data.
        smartRefreshLayout.setOnLoadMoreListener(refreshLayout -> refreshLayout.finishLoadMore());
        // The retry button starts the refresh animation, which in turn fires the refresh listener
        // above.
        errorRootLayout.findViewById(R.id.book_shelf_tv_empty).setOnClickListener(v -> smartRefreshLayout.autoRefresh());
        presenter.loadData(true, getCardUrl());
    }

    @Override
    public void showTopics(List<BookCityEntity.DataBean> topics) {
        books.clear();
        bannerBooks.clear();
        for (BookCityEntity.DataBean item : topics) {
            // Only the first type-2 row with non-null details goes to the banner. Later type-2
            // rows, and a type-2 row with null details, stay as list rows.
            if (item.getType() == 2 && bannerBooks.isEmpty() && item.getDetail() != null) {
                bannerBooks.addAll(item.getDetail());
            } else {
                books.add(item);
            }
        }
        // An ad row is inserted on every load. Math.min places it at index 1, or at index 0 when
        // no rows remain: rows [A, B] become [A, ad, B] and an empty list becomes [ad].
        BookCityEntity.DataBean adItem = new BookCityEntity.DataBean();
        adItem.setType(8);
        books.add(Math.min(1, books.size()), adItem);
        // Visibility is set before the images are loaded, so an empty banner takes no space.
        banner.setVisibility(bannerBooks.isEmpty() ? View.GONE : View.VISIBLE);
        RecommendBannerProvider.show(getActivity(), banner, bannerBooks, getPageType());
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onLoadComplete() {
        // Null-checked because unbind in the binding class sets this field to null.
        if (smartRefreshLayout != null) {
            smartRefreshLayout.finishRefresh();
        }
    }

    //切换性别后更新数据
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBusEvent(BusEvent event) {
        // presenter is null until initData runs, so an event that arrives earlier is ignored.
        if (presenter != null) {
            presenter.loadData(false, getCardUrl());
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaching the presenter and releasing the adapter's providers ties both to the lifetime
        // of this view.
        presenter.detachView();
        adapter.releaseProvider();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_topic_layout;
    }
}
