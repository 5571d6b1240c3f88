/*
 * Renders type-2 rows as a cover banner. convert hands the row's books to the static show, which
 * SelectFragment also calls for its header banner. pageType is kept so that a tap can pass the
 * page name, with "—Banner" appended, to TopicProvider.openDetail.
 */
package com.web.ibook.ui.provider;

import android.content.Context;

import com.chad.library.adapter.base.BaseViewHolder;
import com.web.ibook.R;
import com.web.ibook.common.config.AppConfig;
import com.web.ibook.entity.BookCityEntity;
import com.web.ibook.ui.adapter.BannerImageLoader;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.List;

/**
 * Type 2: the row's books as a paging banner of covers; a tap opens the book (or topic).
 */
public class RecommendBannerProvider extends BaseProvider<BookCityEntity.DataBean, BaseViewHolder> {
    private String pageType;

    public RecommendBannerProvider(String pageType) {
        this.pageType = pageType;
    }

    @Override
    public int getItemViewType() {
        return 2;
    }

    @Override
    public int getLayoutId() {
        return R.layout.book_city_recommend_banner_layout;
    }

    @Override
    public void convert(BaseViewHolder helper, BookCityEntity.DataBean entity, int position) {
        Banner banner = helper.getView(R.id.recommend_banner);
        // Null details become an empty list, so show's loop runs over nothing instead of failing.
        show(banner.getContext(), banner, entity.getDetail() == null ? new ArrayList<>() : entity.getDetail(), pageType);
    }

    /** Shows the books' covers in the banner; a tap opens the book (or topic) from context. */
    public static void show(Context context, Banner banner, List<BookCityEntity.DataBean.DetailBean> details, String pageType) {
        List<String> covers = new ArrayList<>();
        for (BookCityEntity.DataBean.DetailBean bean : details) {
            // Each cover URL is IMAGE_BASE_URL plus the cover path. covers and details share
            // indices, so banner position pos maps back to details.get(pos).
            covers.add(AppConfig.IMAGE_BASE_URL + bean.getCover());
        }
        // Loader, images and click listener are all set before start, which begins the display.
        banner.setImageLoader(new BannerImageLoader());
        banner.setImages(covers);
        banner.setOnBannerListener(pos -> TopicProvider.openDetail(context, details.get(pos), pageType + "—Banner"));
        banner.start();
    }
}
