/*
 * Binds a how-to-make-money entity into a list row. The provider reports view type 1 and the text
 * layout, and convert fills the title and text views from the entity. MoneyProviderB and
 * MoneyProviderC reuse this binding and change only the view type or the layout.
 */
package com.web.ibook.ui.provider.money;

import android.content.Context;

import com.chad.library.adapter.base.BaseViewHolder;
import com.web.ibook.R;
import com.web.ibook.entity.E_HOW_MK_MONEY;
import com.web.ibook.ui.provider.BaseProvider;

/**
 * How-to-make-money row: The intro row (type 1).
 */
public class MoneyProviderA extends BaseProvider<E_HOW_MK_MONEY, BaseViewHolder> {

    public MoneyProviderA(Context context) {
        this.context = context;
    }

    @Override
    public int getItemViewType() {
        return 1;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_money_text;
    }

    @Override
    public void convert(BaseViewHolder helper, E_HOW_MK_MONEY entity, int position) {
        // setText returns the holder, so both views are filled in one chained call from the same
        // entity.
        helper.setText(R.id.item_money_title, entity.getTitle()).setText(R.id.item_money_text, entity.getText());
    }
}
