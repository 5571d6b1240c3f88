/*
 * Keeps a row's ItemDelegate and calls its bindViews once, at construction, before any binding.
 */
package com.web.ibook.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class BaseViewHolder<T> extends RecyclerView.ViewHolder {

    public ItemDelegate<T> delegate;

    public BaseViewHolder(View itemView, ItemDelegate<T> delegate) {
        super(itemView);
        this.delegate = delegate;
        delegate.bindViews();
    }
}
