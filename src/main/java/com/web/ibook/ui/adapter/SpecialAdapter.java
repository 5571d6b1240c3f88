/*
 * Renders special-topic book entries with a title, a whitespace-stripped description, the author,
 * a cover and at most two category tags. The view fields are reassigned from the holder at the
 * start of every convert call, so they point to the row currently being bound and mean nothing
 * outside that call.
 */
package com.web.ibook.ui.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.web.ibook.R;
import com.web.ibook.common.config.AppConfig;
import com.web.ibook.common.util.DateUtils;
import com.web.ibook.entity.SpecialEntity;
import com.web.ibook.widget.LanguageTextView;

import java.util.List;

public class SpecialAdapter extends BaseQuickAdapter<SpecialEntity.DataBean.DetailBean,BaseViewHolder> {

    private ImageView coverView;
    private LanguageTextView titleView;
    private LanguageTextView briefView;
    private LanguageTextView authorView;
    private LinearLayout categoriesView;

    public SpecialAdapter(List<SpecialEntity.DataBean.DetailBean> data) {
        super(R.layout.item_special, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, SpecialEntity.DataBean.DetailBean item) {

        coverView = helper.getView(R.id.book_iv_cover);
        titleView = helper.getView(R.id.book_tv_name);
        briefView = helper.getView(R.id.book_tv_brief);
        authorView = helper.getView(R.id.book_tv_author);
        categoriesView = helper.getView(R.id.book_tv_categories);

        // The placeholder and the error image are the same drawable.
        RequestOptions options = new RequestOptions();
        options.placeholder(R.mipmap.ic_book_loading_h);
        options.error(R.mipmap.ic_book_loading_h);

        // The cover is always appended to IMAGE_BASE_URL. A null cover gives the base url followed
        // by "null".
        Glide.with(mContext).load(AppConfig.IMAGE_BASE_URL+item.getCover()).apply(options).into(coverView);

        // A null name, description or author clears whatever text a recycled view already shows.
        if(item.getName()!=null){
            titleView.setText(item.getName());
        }else{
            titleView.setText("");
        }
        if(item.getDescription()!=null){
            // All whitespace is stripped, so "x y" becomes "xy".
            String brief = item.getDescription().replaceAll("\\s*", "");
            briefView.setText(brief);
        }else{
            briefView.setText("");
        }
        if(item.getAuthor()!=null){
            authorView.setText(item.getAuthor());
        }else{
            authorView.setText("");
        }
        // Old tags are removed first because holders are reused. The return at i == 2 caps the
        // tags at two, and unlike BookItemDelegate every tag gets the same last argument, 1.
        categoriesView.removeAllViews();
        if (item.getCategories()!= null) {
            for (int i = 0; i < item.getCategories().size(); i++) {
                if (i > 1) return;
                categoriesView.addView(DateUtils.createTagView(mContext,item.getCategories().get(i).getName(),6,1));
            }
        }
    }

}
