/*
 * Lists past search terms, with a SearchHistoryItemProvider for every view type.
 */
package com.web.ibook.ui.adapter;

public class SearchHistoryAdapter extends BaseListAdapter<String> {

    @Override
    protected ItemDelegate<String> getItemDelegate(int viewType) {
        return new SearchHistoryItemProvider();
    }
}
