/*
 * List adapter that renders every view type with a new BookItemDelegate, created once per holder.
 */
package com.web.ibook.ui.adapter;

import com.web.ibook.entity.BookList;

public class BookListAdapter extends BaseListAdapter<BookList.BookSummary> {
    @Override
    protected ItemDelegate<BookList.BookSummary> getItemDelegate(int viewType) {
        return new BookItemDelegate();
    }
}
