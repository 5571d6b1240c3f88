package com.web.ibook.ui.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.c_2;
import com.bumptech.glide.f.d_2;
import com.chad.library.a.a.a_2;
import com.chad.library.a.a.b_2;
import com.web.ibook.R;
import com.web.ibook.common.config.AppConfig;
import com.web.ibook.common.utils.DateUtils;
import com.web.ibook.entity.SpecialEntity;
import com.web.ibook.widget.LanguageTextView;

import java.util.List;

/**
 * The view fields are reassigned on every bind and only refer to the row last bound.
 */
public class SpecialAdapter extends a_2<SpecialEntity.DataBean.DetailBean,b_2> {

    private ImageView coverView;
    private LanguageTextView titleView;
    private LanguageTextView briefView;
    private LanguageTextView authorView;
    private LinearLayout categoriesView;

    public SpecialAdapter(List<SpecialEntity.DataBean.DetailBean> data) {
        super(R.layout.item_special, data);

    }

    @Override
    protected void a(b_2 helper, SpecialEntity.DataBean.DetailBean item) {

        coverView = (ImageView) helper.e(R.id.book_iv_cover);
        titleView = (LanguageTextView) helper.e(R.id.book_tv_name);
        briefView = (LanguageTextView) helper.e(R.id.book_tv_brief);
        authorView = (LanguageTextView) helper.e(R.id.book_tv_author);
        categoriesView = (LinearLayout) helper.e(R.id.book_tv_categories);

        d_2 options = new d_2();
        options.a(R.mipmap.ic_book_loading_h);
        options.b(R.mipmap.ic_book_loading_h);

        // The cover is always appended to imageBaseUrl. A null cover gives the base url followed
        // by "null".
        c_2.b(b).a(AppConfig.imageBaseUrl+item.getCover()).a(options).a(coverView);

        // A null name, description or author leaves whatever text a recycled view already shows.
        if(item.getName()!=null){
            titleView.setText(item.getName());
        }
        if(item.getDescription()!=null){
            // "\\s*" strips all whitespace, including spaces between words, so "A good book"
            // becomes "Agoodbook".
            String brief = item.getDescription().replaceAll("\\s*", "");
            briefView.setText(brief);
        }
        if(item.getAuthor()!=null){
            authorView.setText(item.getAuthor());
        }
        // Old tags are cleared first so that recycled rows do not pile them up.
        categoriesView.removeAllViews();
        if (item.getCategories()!= null) {
            for (int i = 0; i < item.getCategories().size(); i++) {
                // Shows at most two tags. For five categories only indices 0 and 1 are added, and
                // the return ends the whole bind.
                if (i > 1) return;
                categoriesView.addView(DateUtils.createTagView(b,((SpecialEntity.DataBean.DetailBean.CategoriesBean) item.getCategories().get(i)).getName(),6,1));
            }
        }
    }

}
