/*
 * Binds type-5 rows that show two entries side by side, each either a book or a topic. Both halves
 * load the cover with Glide and show the name. A topic also shows its subtitle, and a book its
 * description with all whitespace removed. A tap on either half goes to openBook, which logs
 * analytics and starts SpecialDetailActivity for a topic or BookDetailActivity for a book, with
 * the source built from sourceTag, "Double" and the row position.
 */
package com.web.ibook.ui.provider;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseViewHolder;
import com.web.ibook.R;
import com.web.ibook.entity.BookCityEntity;
import com.web.ibook.ui.activity.BookDetailActivity;
import com.web.ibook.ui.activity.SpecialDetailActivity;
import com.web.ibook.common.config.AppConfig;
import com.web.ibook.stat.AnalyticsManager;
import com.web.ibook.widget.NavigationLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 左右两本书(或专题)的双列布局
 */
public class DoublePageProvider extends BaseProvider<BookCityEntity.DataBean, BaseViewHolder> {

    private String sourceTag;

    public DoublePageProvider(String sourceTag) {
        this.sourceTag = sourceTag;
    }

    /**
     * 绑定数据
     */
    @Override
    public void convert(BaseViewHolder helper, BookCityEntity.DataBean dataBean, int position) {
        // Rows of any other type, or with anything but exactly two details, return before any view
        // is touched.
        if (dataBean.getType() != 5) return;

        List<BookCityEntity.DataBean.DetailBean> detailBeans = dataBean.getDetail();
        if (detailBeans.size() != 2) return;//左右各一个模块

        NavigationLayout navigationLayout = helper.getView(R.id.navigationLayout_page_double);
        navigationLayout.setLeftText(dataBean.getLabel());

        BookCityEntity.DataBean.DetailBean leftBookBean = detailBeans.get(0);
        ImageView leftImageView =helper.getView(R.id.left_bookImage_imageView);
        Glide.with(helper.itemView.getContext())
                .load(AppConfig.IMAGE_BASE_URL + leftBookBean.getCover())
                .apply(new RequestOptions().placeholder(R.mipmap.ic_book_loading_v))
                .into(leftImageView);
        // is_special == 1 marks a topic; any other value is treated as a book.
        if (leftBookBean.getIs_special() == 1) {//专题
            // 专题显示副标题
            helper.setText(R.id.left_bookName_textView, leftBookBean.getName().trim())
                    .setText(R.id.left_about_textView, leftBookBean.getSubtitle().trim());
        } else {
            helper.setText(R.id.left_bookName_textView, leftBookBean.getName().trim())
                    .setText(R.id.left_about_textView, leftBookBean.getDescription().replaceAll("\\s*", ""));
        }
        // The left and right listeners differ only in which bean they capture; both end in
        // openBook.
        helper.getView(R.id.left_bookImage_layout).setOnClickListener(v -> onLeftBookClick(helper, leftBookBean, position, v));

        BookCityEntity.DataBean.DetailBean rightBookBean = detailBeans.get(1);
        ImageView rightImageView = helper.getView(R.id.right_bookImage_imageView);
        Glide.with(helper.itemView.getContext())
                .load(AppConfig.IMAGE_BASE_URL + rightBookBean.getCover())
                .apply(new RequestOptions().placeholder(R.mipmap.ic_book_loading_v))
                .into(rightImageView);
        if (rightBookBean.getIs_special() == 1) {//专题
            // 专题显示副标题
            helper.setText(R.id.right_bookName_textView, rightBookBean.getName().trim())
                    .setText(R.id.right_about_textView, rightBookBean.getSubtitle().trim());
        } else {
            helper.setText(R.id.right_bookName_textView, rightBookBean.getName().trim())
                    .setText(R.id.right_about_textView, rightBookBean.getDescription().replaceAll("\\s*", ""));
        }
        helper.getView(R.id.right_bookImage_layout).setOnClickListener(v -> onRightBookClick(helper, rightBookBean, position, v));

    }

    private void onLeftBookClick(BaseViewHolder holder, BookCityEntity.DataBean.DetailBean bean, int position, View v) {
        openBook(holder, bean, position);
    }

    private void onRightBookClick(BaseViewHolder holder, BookCityEntity.DataBean.DetailBean bean, int position, View v) {
        openBook(holder, bean, position);
    }

    private void openBook(BaseViewHolder helper, BookCityEntity.DataBean.DetailBean bookBean, int position) {
        Map<String, String> map = new HashMap<>();
        map.put("BookName", bookBean.getName());
        // Example: sourceTag "专题" at position 3 gives "专题—Double-3"; the second map drops the "-3"
        // suffix.
        map.put("BookFrom", sourceTag + "—" + "Double" + "-" + position);
        AnalyticsManager.getInstance(helper.itemView.getContext()).trackEventWithParams("stat_to_book_detail_position", map);

        Map<String, String> map2 = new HashMap<>();
        map2.put("BookName", bookBean.getName());
        map2.put("BookFrom", sourceTag + "—" + "Double");
        // A topic logs one event and opens SpecialDetailActivity with its name as the title. A
        // book logs two events and opens BookDetailActivity with the positioned source string. The
        // extra keys are spelled "specail_id" and "specail_title", and the receiving activity must
        // read the same keys.
        if (bookBean.getIs_special() == 1) {
            AnalyticsManager.getInstance(helper.itemView.getContext()).trackEventWithParams("to_special_detail", map2);
            //专题
            Intent intent = new Intent(helper.itemView.getContext(), SpecialDetailActivity.class);
            intent.putExtra("specail_id", bookBean.getId());
            intent.putExtra("specail_title", bookBean.getName());
            helper.itemView.getContext().startActivity(intent);
        } else {//书籍
            AnalyticsManager.getInstance(helper.itemView.getContext()).trackEventWithParams("to_book_detail_new", map2);
            AnalyticsManager.getInstance(helper.itemView.getContext()).trackEventWithLabel("book_city_to_book_detail", sourceTag + "—" + "Double");
            Intent bookIntent = new Intent(helper.itemView.getContext(), BookDetailActivity.class);
            bookIntent.putExtra("book_id", bookBean.getId());
            bookIntent.putExtra("book_from", sourceTag + "—" + "Double" + "-" + position);
            helper.itemView.getContext().startActivity(bookIntent);
        }
    }

    @Override
    public int getItemViewType() {
        // Matches the type checked at the top of convert.
        return 5;//根据type渲染
    }

    @Override
    public int getLayoutId() {
        return R.layout.book_city_page_double;
    }
}
