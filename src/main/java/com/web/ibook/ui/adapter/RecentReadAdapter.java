/*
 * Lists recently read books, with a new RecentReadItemProvider for every view type.
 */
package com.web.ibook.ui.adapter;

import com.web.ibook.db.entity.BookRecordBean;

public class RecentReadAdapter extends BaseListAdapter<BookRecordBean> {

    @Override
    protected ItemDelegate<BookRecordBean> getItemDelegate(int viewType) {
        return new RecentReadItemProvider();
    }
}
