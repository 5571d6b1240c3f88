package com.web.ibook.ui.adapter;

import android.view.View;
import android.view.ViewGroup;

/**
 * One row renderer of a BaseListAdapter; one instance per view holder.
 */
public interface ItemDelegate<T> {
    View createView(ViewGroup parent);

    void bindViews();

    void convert(T item, int position);

    void afterItemClick();
}
