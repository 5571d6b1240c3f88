/*
 * RecyclerView adapter base that keeps its items in a list and hands view creation and binding to
 * an ItemDelegate that subclasses choose per view type. onCreateViewHolder wraps the delegate's
 * view in a BaseViewHolder, and onBindViewHolder has that delegate fill the row, then installs
 * click and long-click handlers. Those handlers report the bound position to the optional
 * listeners and to the overridable onItemClick2 and onItemLongClick2 hooks.
 */
package com.web.ibook.ui.adapter;

import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseListAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected final List<T> items = new ArrayList<>();
    protected OnItemClickListener itemClickListener;
    protected OnItemLongClickListener itemLongClickListener;

    protected abstract ItemDelegate<T> getItemDelegate(int viewType);

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemDelegate<T> delegate = getItemDelegate(viewType);
        View view = delegate.createView(parent);
        return new BaseViewHolder(view, delegate);
    }


    /**
     * Holders that are not BaseViewHolder are rejected with IllegalArgumentException. The handlers
     * capture the position at bind time, so a row that moves without being rebound reports its old
     * position.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof BaseViewHolder) {
            BaseViewHolder baseHolder = (BaseViewHolder) holder;
            ItemDelegate<T> delegate = baseHolder.delegate;
            delegate.convert(getItem(position), position);//绑定数据
            holder.itemView.setOnClickListener((v) -> onItemClicked(position, delegate, v));
            holder.itemView.setOnLongClickListener((v) -> onItemLongClicked(position, v));
        } else {
            throw new IllegalArgumentException("The ViewHolder item must extend BaseViewHolder");
        }
    }

    /**
     * Runs the external listener first, then the delegate's afterItemClick, then the onItemClick2
     * hook, which runs whether or not a listener is set.
     */
    private void onItemClicked(final int position, ItemDelegate<T> delegate, View v) {
        if (itemClickListener != null) {
            itemClickListener.onItemClick(v, position);
        }
        delegate.afterItemClick();

        //点击事件
        onItemClick2(v,position);
    }
    /**
     * The onItemLongClick2 hook runs whether or not a listener is set, and the event counts as
     * consumed only when the listener returns true.
     */
    private boolean onItemLongClicked(int position, View v) {
        if (itemLongClickListener != null) {
            boolean consumed = itemLongClickListener.onItemLongClick(v, position);

            //长按事件
            onItemLongClick2(v,position);
            return consumed;
        }

        //长按事件
        onItemLongClick2(v,position);
        return false;
    }
    protected void onItemClick2(View v, int position) {
        //点击事件
    }
    protected void onItemLongClick2(View v, int position) {
        //长按事件
    }
    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    public void setItemLongClickListener(OnItemLongClickListener listener) {
        itemLongClickListener = listener;
    }


    /**
     * The list grows at once but the refresh is posted through a Handler bound to the calling
     * thread's Looper, so the caller needs a Looper; until the posted notifyDataSetChanged runs,
     * getItemCount already reports the larger size.
     */
    public void appendItems(List<T> data) {
        items.addAll(data);
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                notifyDataSetChanged();
            }
        });

    }

    public T getItem(int pos) {
        return items.get(pos);
    }

    public void replaceItems(List<T> data) {
        items.clear();
        items.addAll(data);
        notifyDataSetChanged();//更新界面
    }

    /**
     * Empties the list without any notify call.
     */
    public void clear() {
        items.clear();//清空数据源
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
    public interface OnItemLongClickListener {
        //设置长按事件接口
        boolean onItemLongClick(View v, int position);
    }
}
