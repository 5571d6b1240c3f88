/*
 * Shows recommendation items as a title plus a cover, using the same view ids as the book detail
 * rows, and registers the cover for BaseQuickAdapter child-click callbacks.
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
import com.web.ibook.entity.XJEntity;

import java.util.List;

public class RecommendAdapter extends BaseQuickAdapter<XJEntity.RecommendItem,BaseViewHolder> {
    private Context context;

    public RecommendAdapter(Context context, int layoutResId, List<XJEntity.RecommendItem> data) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, XJEntity.RecommendItem item) {
        helper.setText(R.id.item_book_detail_textView, item.getTitle());

        // relative cover paths are resolved against the image base url
        String url = item.getCover_url();
        if (url != null) {
            if (!url.startsWith("http://") && !url.startsWith("https://"))
                url= AppConfig.IMAGE_BASE_URL + item.getCover_url();
        }

        Glide.with(context).load(url).apply(new RequestOptions().placeholder(R.mipmap.ic_book_loading_v))
                      .into((ImageView) helper.getView(R.id.item_book_detail_imageView));
        helper.addOnClickListener(R.id.item_book_detail_imageView);
    }
}
