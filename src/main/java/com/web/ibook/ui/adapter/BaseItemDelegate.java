/*
 * Base for row renderers that inflate their own layout. createView inflates getLayoutId() without
 * attaching it to the parent and stores the result, and findView and getContext both read that
 * stored view.
 */
package com.web.ibook.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Inflates getLayoutId() and keeps the row view, so bindViews can look its children up.
 */
public abstract class BaseItemDelegate<T> implements ItemDelegate<T> {
    /**
     * Stays null until createView runs, so calling findView or getContext before that throws
     * NullPointerException.
     */
    private View view;

    protected abstract int getLayoutId();

    @Override
    public View createView(ViewGroup parent) {
        view = LayoutInflater.from(parent.getContext()).inflate(getLayoutId(), parent, false);
        return view;
    }

    protected View findView(int id) {
        return view.findViewById(id);
    }

    protected Context getContext() {
        return view.getContext();
    }

    @Override
    public void afterItemClick() {
    }
}
