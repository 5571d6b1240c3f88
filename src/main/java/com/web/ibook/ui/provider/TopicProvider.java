/*
 * Renders a type-4 row as its label above up to four book cells. Each cell loads its cover with
 * Glide and opens its detail on tap. The static openDetail also serves the banner: it sends a
 * topic to SpecialDetailActivity and anything else to BookDetailActivity. FooterProvider reuses
 * all of this under another view type.
 */
package com.web.ibook.ui.provider;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseViewHolder;
import com.web.ibook.R;
import com.web.ibook.common.config.AppConfig;
import com.web.ibook.entity.BookCityEntity;
import com.web.ibook.ui.activity.BookDetailActivity;
import com.web.ibook.ui.activity.SpecialDetailActivity;

import java.util.List;

/**
 * Type 4: a group of books (fewer than 10 on the topic page) under its label, up to four covers
 * in a row. A tap opens the topic or the book.
 */
public class TopicProvider extends BaseProvider<BookCityEntity.DataBean, BaseViewHolder> {
    /**
     * Passed to openDetail as the source name; protected so subclasses share it.
     */
    protected String pageType;

    public TopicProvider(String pageType) {
        this.pageType = pageType;
    }

    @Override
    public int getItemViewType() {
        return 4;
    }

    @Override
    public int getLayoutId() {
        return R.layout.book_city_topic_layout;
    }

    @Override
    public void convert(BaseViewHolder helper, BookCityEntity.DataBean entity, int position) {
        helper.setText(R.id.topic_label_textView, entity.getLabel() == null ? "" : entity.getLabel());
        LinearLayout booksLayout = helper.getView(R.id.topic_books_layout);
        // Cleared first because a recycled holder still carries the previous row's cells, which
        // would otherwise pile up.
        booksLayout.removeAllViews();
        List<BookCityEntity.DataBean.DetailBean> details = entity.getDetail();
        // With no details, only the label shows.
        if (details == null) return;
        // At most four cells: a row with 6 books shows its first 4, and one with 2 shows 2.
        for (int i = 0; i < details.size() && i < 4; i++) {
            BookCityEntity.DataBean.DetailBean bean = details.get(i);
            View cell = LayoutInflater.from(booksLayout.getContext()).inflate(R.layout.item_book_detail_layout, booksLayout, false);
            // Width 0 with weight 1 makes the cells share the layout's width in equal parts.
            cell.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            ((TextView) cell.findViewById(R.id.item_book_detail_textView)).setText(bean.getName());
            // The placeholder shows while the cover loads from IMAGE_BASE_URL plus the cover path.
            Glide.with(booksLayout.getContext()).load(AppConfig.IMAGE_BASE_URL + bean.getCover())
                    .apply(new RequestOptions().placeholder(R.mipmap.ic_book_loading_v))
                    .into((ImageView) cell.findViewById(R.id.item_book_detail_imageView));
            // bean is captured per cell, so each cell opens its own book.
            cell.setOnClickListener(v -> openDetail(v.getContext(), bean, pageType));
            booksLayout.addView(cell);
        }
    }

    /**
     * A topic (is_special 1) opens SpecialDetailActivity, a book opens BookDetailActivity.
     */
    public static void openDetail(Context context, BookCityEntity.DataBean.DetailBean bean, String from) {
        // Any value other than 1 is treated as a book.
        if (bean.getIs_special() == 1) {
            Intent intent = new Intent(context, SpecialDetailActivity.class);
            // The extra keys are used exactly as written here; changing them here alone changes
            // what the detail screen receives.
            intent.putExtra("specail_id", bean.getId());
            intent.putExtra("specail_title", bean.getName());
            context.startActivity(intent);
        } else {
            // from names the source page: "精选—Banner" from the 精选 banner, or the bare page type
            // from a cell.
            BookDetailActivity.open(context, bean.getId(), from);
        }
    }
}
