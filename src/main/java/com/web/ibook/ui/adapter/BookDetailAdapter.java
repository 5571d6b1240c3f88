/*
 * Shows recommended books on a detail page: each row gets the book name and a cover loaded through
 * Glide. A click listener on the cover is registered with BaseQuickAdapter, so cover taps arrive
 * as child clicks.
 */
package com.web.ibook.ui.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.web.ibook.R;
import com.web.ibook.common.config.AppConfig;
import com.web.ibook.entity.BookDetailEntity;

import java.util.List;

public class BookDetailAdapter extends BaseQuickAdapter<BookDetailEntity.DataBean.RecommendationBean,BaseViewHolder> {
    private Context context;

    public BookDetailAdapter(Context context,int layoutResId, List<BookDetailEntity.DataBean.RecommendationBean> data) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, BookDetailEntity.DataBean.RecommendationBean item) {
        helper.setText(R.id.item_book_detail_textView, item.getName());

        // relative cover paths are resolved against the image base url
        String url = item.getCover();
        if (url != null) {
            if (!url.startsWith("http://") && !url.startsWith("https://"))
                url= AppConfig.IMAGE_BASE_URL + item.getCover();
        }

        Glide.with(context).load(url).apply(new RequestOptions().placeholder(R.mipmap.ic_book_loading_v))
                      .into((ImageView) helper.getView(R.id.item_book_detail_imageView));
        helper.addOnClickListener(R.id.item_book_detail_imageView);
    }
}
