/*
 * Lists search keywords as plain strings, with a KeywordItemProvider for every view type.
 */
package com.web.ibook.ui.adapter;

public class KeywordAdapter extends BaseListAdapter<String> {
    @Override
    protected ItemDelegate<String> getItemDelegate(int viewType) {
        return new KeywordItemProvider();
    }

}
