/*
 * Defines one row type of a multi-type list. The view type and layout id pick the row and convert
 * binds an item. The click hooks default to a no-op and false, and the public data and context
 * fields are not set here.
 */
package com.web.ibook.ui.provider;

import android.content.Context;

import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public abstract class BaseProvider<T, V extends BaseViewHolder> {
    /**
     * @return 返回列表项类型
     */
    public abstract int getItemViewType();

    /**
     * @return 返回列表项布局文件ID
     */
    public abstract int getLayoutId();

    /**
     * 绑定数据
     */
    public abstract void convert(V helper, T entity, int position);

    /**
     * 列表项点击事件
     */
    public void onItemClick(V helper, T data, int position) {
    }

    /**
     * 列表项长按事件
     */
    public boolean onItemLongClick(V helper, T data, int position) {
        return false;
    }

    public List<T> data;
    public Context context;
}
