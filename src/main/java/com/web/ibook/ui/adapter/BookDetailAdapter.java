package com.web.ibook.ui.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.c_2;
import com.bumptech.glide.f.d_2;
import com.chad.library.a.a.a_2;
import com.chad.library.a.a.b_2;
import com.web.ibook.R;
import com.web.ibook.common.config.AppConfig;
import com.web.ibook.entity.BookDetailEntity;

import java.util.List;

/**
 * context is kept only for image loading.
 */
public class BookDetailAdapter extends a_2<BookDetailEntity.DataBean.RecommendationBean,b_2> {
    private Context context;

    public BookDetailAdapter(Context context,int layoutResId, List<BookDetailEntity.DataBean.RecommendationBean> data) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void a(b_2 helper, BookDetailEntity.DataBean.RecommendationBean item) {
        helper.a(R.id.item_book_detail_textView, item.getName());

        // relative cover paths are resolved against the image base url
        String url = item.getCover();
        if (url != null) {
            if (!url.startsWith("http://") && !url.startsWith("https://"))
                url= AppConfig.imageBaseUrl + item.getCover();
        }

        c_2.b(context).a(url).a(new d_2().a(R.mipmap.ic_book_loading_v))
                      .a((ImageView) helper.e(R.id.item_book_detail_imageView));
        helper.c(R.id.item_book_detail_imageView);
    }
}
