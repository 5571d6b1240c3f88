/*
 * Binds one keyword string into a single language-aware text view.
 */
package com.web.ibook.ui.adapter;

import com.web.ibook.R;
import com.web.ibook.widget.LanguageTextView;

public  class KeywordItemProvider extends BaseItemDelegate<String> {
    /**
     * Cached by bindViews, which must run before convert.
     */
    private LanguageTextView titleView;

    @Override
    public void bindViews() {
        titleView = (LanguageTextView) findView(R.id.keyword_tv_name);
    }

    @Override
    public void convert(String bookKeyword, int position) {
         titleView.setText(bookKeyword);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_keyword;
    }
}
