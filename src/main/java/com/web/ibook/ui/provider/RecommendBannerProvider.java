package com.web.ibook.ui.provider;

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
        List<BookCityEntity.DataBean.DetailBean> details = entity.getDetail() == null ? new ArrayList<>() : entity.getDetail();
        List<String> covers = new ArrayList<>();
        for (BookCityEntity.DataBean.DetailBean bean : details) {
            covers.add(AppConfig.IMAGE_BASE_URL + bean.getCover());
        }
        Banner banner = helper.getView(R.id.recommend_banner);
        banner.setImageLoader(new BannerImageLoader());
        banner.setImages(covers);
        banner.setOnBannerListener(pos -> TopicProvider.openDetail(banner.getContext(), details.get(pos), pageType + "—Banner"));
        banner.start();
    }
}
