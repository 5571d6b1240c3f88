/*
 * Fills a book row from a BookSummary for BaseListAdapter lists. bindViews looks up the cover,
 * name, brief, author and category views once per holder, and convert fills them on every bind.
 * Covers load through Glide with the same loading image as placeholder and error, and at most two
 * category tags are drawn.
 */
package com.web.ibook.ui.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.web.ibook.R;
import com.web.ibook.common.config.AppConfig;
import com.web.ibook.common.util.DateUtils;
import com.web.ibook.entity.BookList;
import com.web.ibook.widget.LanguageTextView;

public class BookItemDelegate extends BaseItemDelegate<BookList.BookSummary> {
    private ImageView coverView;
    private LanguageTextView nameView;
    private LanguageTextView briefView;
    private LanguageTextView authorView;
    private LinearLayout categoriesView;

    @Override
    protected int getLayoutId() {
        return R.layout.item_book;
    }
    @Override
    public void bindViews() {
        coverView = (ImageView) findView(R.id.book_iv_cover);
        nameView = (LanguageTextView) findView(R.id.book_tv_name);
        briefView = (LanguageTextView) findView(R.id.book_tv_brief);
        authorView = (LanguageTextView) findView(R.id.book_tv_author);
        categoriesView = (LinearLayout) findView(R.id.book_tv_categories);
    }

    /**
     * Relies on bindViews having run already, which BaseViewHolder's constructor ensures.
     */
    @Override
    public void convert(BookList.BookSummary item, int pos) {
        RequestOptions options = new RequestOptions();
        options.placeholder(R.mipmap.ic_book_loading_v);
        options.error(R.mipmap.ic_book_loading_v);


        // The cover is always appended to IMAGE_BASE_URL. A null cover gives the base url followed
        // by "null".
        Glide.with(getContext()).load(AppConfig.IMAGE_BASE_URL+item.getCover()).apply(options).into(coverView);

        // A null name, description or author clears the text the row showed for an earlier item.
        if(item.getName()!=null){
            nameView.setText(item.getName());
        }else{
            nameView.setText("");
        }
        if(item.getDescription()!=null){
            // Removes all whitespace, including line breaks inside the text, so "a b\nc" shows as
            // "abc".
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
        // Tags are cleared first because the row is reused. The loop returns at i == 2, so only
        // categories 0 and 1 become tags, with 2 and 3 as the last argument respectively.
        categoriesView.removeAllViews();
        if (item.getCategories()!= null) {
            for (int i = 0; i < item.getCategories().size(); i++) {
                if (i > 1) return;
                categoriesView.addView(DateUtils.createTagView(getContext(),item.getCategories().get(i).getName(),6,i+2));
            }
        }
    }
}
