/*
 * Binds one search history string into a single title text view.
 */
package com.web.ibook.ui.adapter;

import android.widget.TextView;

import com.web.ibook.R;

public class SearchHistoryItemProvider extends BaseItemDelegate<String> {
    /**
     * Set by bindViews, which must run before convert writes the text.
     */
    private TextView titleView;

    @Override
    public void bindViews() {
        titleView = (TextView) findView(R.id.tvTitle);
    }

    @Override
    public void convert(String history, int position) {
        titleView.setText(history);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_search_history;
    }

}
