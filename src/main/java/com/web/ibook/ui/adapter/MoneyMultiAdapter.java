/*
 * Shows a multi-type list of earning options, where each entry's own type selects the layout
 * provider. The constructor stores the context before initProviders(), because registerProviders
 * passes it to all three providers.
 */
package com.web.ibook.ui.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseViewHolder;
import com.web.ibook.entity.E_HOW_MK_MONEY;
import com.web.ibook.ui.provider.BaseBookCityProvider;
import com.web.ibook.ui.provider.money.MoneyProviderA;
import com.web.ibook.ui.provider.money.MoneyProviderB;
import com.web.ibook.ui.provider.money.MoneyProviderC;

import java.util.List;

public class MoneyMultiAdapter extends BaseBookCityProvider<E_HOW_MK_MONEY, BaseViewHolder> {
    private Context context;
    public MoneyMultiAdapter(Context context, List<E_HOW_MK_MONEY> data) {
        super(data);
        // Set before initProviders() so registerProviders has a context to hand to the providers.
        this.context = context;
        initProviders();
    }

    @Override
    protected int getItemType(E_HOW_MK_MONEY e) {
         // The entity's type is used directly as the view type, with no mapping.
         return e.getType();
    }


    @Override
    public void registerProviders() {
        providerDelegate.registerProvider(new MoneyProviderC(context));
        providerDelegate.registerProvider(new MoneyProviderA(context));
        providerDelegate.registerProvider(new MoneyProviderB(context));
    }

}
