package com.web.ibook.ui.provider;

import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * Multi-type adapter: each item's getItemType picks the registered BaseProvider of that view
 * type, which gives the row layout, binds it and takes its clicks (the item click only while the
 * adapter has no item click listener of its own). Subclasses register their providers in
 * registerProviders, which initProviders runs once their constructor has stored what they need.
 */
public abstract class BaseBookCityProvider<T, V extends BaseViewHolder> extends BaseQuickAdapter<T, V> {

    protected ProviderDelegate providerDelegate;
    private boolean hasItemClickListener;

    public BaseBookCityProvider(List<T> data) {
        super(0, data);
    }

    protected abstract int getItemType(T t);

    public abstract void registerProviders();

    public void initProviders() {
        providerDelegate = new ProviderDelegate();
        registerProviders();
    }

    @Override
    protected int getDefItemViewType(int position) {
        return getItemType(getData().get(position));
    }

    @Override
    protected V onCreateDefViewHolder(ViewGroup parent, int viewType) {
        int layoutId = getProvider(viewType).getLayoutId();
        return createBaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));
    }

    @Override
    public void setOnItemClickListener(OnItemClickListener listener) {
        super.setOnItemClickListener(listener);
        hasItemClickListener = listener != null;
    }

    @Override
    protected void convert(V helper, T item) {
        BaseProvider<T, V> provider = getProvider(helper.getItemViewType());
        provider.context = helper.itemView.getContext();
        provider.data = getData();
        int position = getData().indexOf(item);
        provider.convert(helper, item, position);
        if (!hasItemClickListener) {
            helper.itemView.setOnClickListener(v -> provider.onItemClick(helper, item, position));
        }
        helper.itemView.setOnLongClickListener(v -> provider.onItemLongClick(helper, item, position));
    }

    @SuppressWarnings("unchecked")
    private BaseProvider<T, V> getProvider(int viewType) {
        BaseProvider<T, V> provider = providerDelegate.providers.get(viewType);
        if (provider == null) {
            throw new ProviderNullException("no provider for view type " + viewType);
        }
        return provider;
    }

    /**
     * The registry: one provider per view type.
     */
    public static class ProviderDelegate {
        private SparseArray<BaseProvider> providers = new SparseArray<>();

        public void registerProvider(BaseProvider provider) {
            providers.put(provider.getItemViewType(), provider);
        }
    }
}
