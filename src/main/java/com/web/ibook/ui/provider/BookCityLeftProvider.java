/*
 * Binds a book-city section of type 3 as one large tile on the left and two stacked tiles on the
 * right, each with a cover, a name and a short blurb. convert checks the section type and that at
 * least three entries exist, sets the header label, then fills the three slots from entries 0, 1
 * and 2 in that order. A tap on any tile goes through its handler to openBook. openBook logs
 * analytics tagged with the constructor's pageFrom and opens either a special-topic screen or the
 * book detail screen, depending on the entry's is_special flag.
 */
package com.web.ibook.ui.provider;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseViewHolder;
import com.web.ibook.R;
import com.web.ibook.common.config.AppConfig;
import com.web.ibook.stat.AnalyticsManager;
import com.web.ibook.entity.BookCityEntity;
import com.web.ibook.ui.activity.BookDetailActivity;
import com.web.ibook.ui.activity.SpecialDetailActivity;
import com.web.ibook.widget.NavigationLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BookCityLeftProvider extends BaseProvider<BookCityEntity.DataBean, BaseViewHolder> {
    /**
     * Source prefix joined with "—Left" in every tag openBook builds.
     */
    private String pageFrom;

    public BookCityLeftProvider(String pageFrom) {
        this.pageFrom = pageFrom;
    }


    @Override
    public int getItemViewType() {
        return 3;
    }

    @Override
    public int getLayoutId() {
        return R.layout.book_city_page_left;
    }

    @Override
    public void convert(BaseViewHolder helper, BookCityEntity.DataBean item, int position) {
        // Only sections whose type equals 3 are drawn; any other type leaves the holder as it is.
        if (item.getType() != getItemViewType()) {
            return;
        }
        List<BookCityEntity.DataBean.DetailBean> list = item.getDetail();
        // All three slots are filled unconditionally below, so a section with fewer than three
        // entries is skipped outright; entries after the third are ignored.
        if (list.size() < 3) {
            return;
        }
        NavigationLayout navigationLayout = helper.getView(R.id.navigationLayout_page_left);
        navigationLayout.setLeftText(item.getLabel());
        //Left Image
        BookCityEntity.DataBean.DetailBean leftBookBean = list.get(0);
        ImageView leftBookImage = helper.getView(R.id.left_bookImage_imageView);
        // The left slot uses ic_book_loading_h as placeholder while both right slots use
        // ic_book_loading_v.
        Glide.with(helper.itemView.getContext()).load(AppConfig.IMAGE_BASE_URL + leftBookBean.getCover()).apply(new RequestOptions().placeholder(R.mipmap.ic_book_loading_h)).into(leftBookImage);
        // Special entries show their trimmed subtitle as the blurb. Other entries show the
        // description with every whitespace character removed, so "A good\n book" becomes
        // "Agoodbook".
        if (leftBookBean.getIs_special() == 1) {
            helper.setText(R.id.left_bookName_textView, leftBookBean.getName().trim()).
                    setText(R.id.left_about_textView, leftBookBean.getSubtitle().trim());
        } else {
            helper.setText(R.id.left_bookName_textView, leftBookBean.getName().trim()).
                    setText(R.id.left_about_textView, leftBookBean.getDescription().replaceAll("\\s*", ""));
        }
        leftBookImage.setOnClickListener((view) -> onLeftBookClick(helper, leftBookBean, position, view));

        //Right Image Top
        BookCityEntity.DataBean.DetailBean rightBookTopBean = list.get(1);
        ImageView rightBookImageTop = helper.getView(R.id.right_bookImage_top_imageView);
        Glide.with(helper.itemView.getContext()).load(AppConfig.IMAGE_BASE_URL + rightBookTopBean.getCover()).apply(new RequestOptions().placeholder(R.mipmap.ic_book_loading_v)).into(rightBookImageTop);
        if (rightBookTopBean.getIs_special() == 1) {
            helper.setText(R.id.right_bookName_top_textView, rightBookTopBean.getName().trim()).
                    setText(R.id.right_about_top_textView, rightBookTopBean.getSubtitle().trim());
        } else {
            helper.setText(R.id.right_bookName_top_textView, rightBookTopBean.getName().trim()).
                    setText(R.id.right_about_top_textView, rightBookTopBean.getDescription().replaceAll("\\s*", ""));
        }
        rightBookImageTop.setOnClickListener((view) -> onRightTopClick(helper, rightBookTopBean, position, view));

        //Right Image Bottom
        BookCityEntity.DataBean.DetailBean rightBookDownBean = list.get(2);
        ImageView rightBookImageDown = helper.getView(R.id.right_bookImage_down_imageView);
        Glide.with(helper.itemView.getContext()).load(AppConfig.IMAGE_BASE_URL + rightBookDownBean.getCover()).apply(new RequestOptions().placeholder(R.mipmap.ic_book_loading_v)).into(rightBookImageDown);
        if (rightBookDownBean.getIs_special() == 1) {
            helper.setText(R.id.right_bookName_down_textView, rightBookDownBean.getName().trim()).
                    setText(R.id.right_about_down_textView, rightBookDownBean.getSubtitle().trim());
        } else {
            helper.setText(R.id.right_bookName_down_textView, rightBookDownBean.getName().trim()).
                    setText(R.id.right_about_down_textView, rightBookDownBean.getDescription().replaceAll("\\s*", ""));
        }
        rightBookImageDown.setOnClickListener((view) -> onRightDownClick(helper, rightBookDownBean, position, view));
    }

    /**
     * All three handlers behave alike; which tile was tapped is not passed on.
     */
    private void onLeftBookClick(BaseViewHolder helper, BookCityEntity.DataBean.DetailBean item, int position, View view) {
        openBook(helper, item, position);
    }

    private void onRightTopClick(BaseViewHolder helper, BookCityEntity.DataBean.DetailBean item, int position, View view) {
        openBook(helper, item, position);
    }

    private void onRightDownClick(BaseViewHolder helper, BookCityEntity.DataBean.DetailBean item, int position, View view) {
        openBook(helper, item, position);
    }

    /**
     * Logs the positioned source first; pageFrom "Home" at row 2 gives "Home—Left-2", where
     * position is the row's adapter position shared by all three tiles. Special entries then log
     * to_special_detail and open SpecialDetailActivity with the id and name under the specail_id
     * and specail_title keys. Other entries log to_book_detail_new and the
     * book_city_to_book_detail label, then open BookDetailActivity with book_id and the positioned
     * book_from tag.
     */
    private void openBook(BaseViewHolder helper, BookCityEntity.DataBean.DetailBean item, int position) {
        Map<String, String> mapBean = new HashMap<>();
        mapBean.put("BookName", item.getName());
        mapBean.put("BookFrom", pageFrom + "—Left-" + position);
        AnalyticsManager.getInstance(helper.itemView.getContext()).trackEventWithParams("stat_to_book_detail_position", mapBean);

        Map<String, String> map = new HashMap<>();
        map.put("BookName", item.getName());
        map.put("BookFrom", pageFrom + "—Left");
        if (item.getIs_special() == 1) {
            AnalyticsManager.getInstance(helper.itemView.getContext()).trackEventWithParams("to_special_detail", map);
            Intent intent = new Intent(helper.itemView.getContext(), SpecialDetailActivity.class);
            intent.putExtra("specail_id", item.getId());
            intent.putExtra("specail_title", item.getName());
            helper.itemView.getContext().startActivity(intent);
        } else {
            AnalyticsManager.getInstance(helper.itemView.getContext()).trackEventWithParams("to_book_detail_new", map);
            AnalyticsManager.getInstance(helper.itemView.getContext()).trackEventWithLabel("book_city_to_book_detail", pageFrom + "—Left");
            Intent intent = new Intent(helper.itemView.getContext(), BookDetailActivity.class);
            intent.putExtra("book_id", item.getId());
            intent.putExtra("book_from", pageFrom + "—Left-" + position);
            helper.itemView.getContext().startActivity(intent);
        }
    }
}
