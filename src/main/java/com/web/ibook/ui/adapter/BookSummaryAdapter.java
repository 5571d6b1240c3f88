/*
 * Shows a grid or list of book summaries, each with its name and a cover image fetched from the
 * image server. Taps on the cover reach the adapter's item-child click listener.
 */
package com.web.ibook.ui.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.web.ibook.R;
import com.web.ibook.entity.BookList;
import com.web.ibook.common.config.AppConfig;

import java.util.List;

public class BookSummaryAdapter extends BaseQuickAdapter<BookList.BookSummary, BaseViewHolder> {

    private Context context;

    public BookSummaryAdapter(Context context, int layoutRes, List<BookList.BookSummary> data) {
        super(layoutRes, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, BookList.BookSummary item) {
        helper
                .setText(R.id.item_book_detail_textView,item.getName())
        ;

        // The cover URL is IMAGE_BASE_URL with the item's cover path appended; the placeholder
        // shows while the image loads and stays if loading fails.
        Glide.with(context).load(AppConfig.IMAGE_BASE_URL+item.getCover()).apply(new RequestOptions().placeholder(R.mipmap.ic_book_loading_v)).into((ImageView) helper.getView(R.id.item_book_detail_imageView));

        // Routes taps on the cover image to the adapter's item-child click listener rather than to
        // the whole-row click listener.
        helper.addOnClickListener(R.id.item_book_detail_imageView);
    }
}
