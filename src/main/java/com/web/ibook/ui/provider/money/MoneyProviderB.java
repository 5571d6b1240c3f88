package com.web.ibook.ui.provider.money;

import android.content.Context;

import com.chad.library.adapter.base.BaseViewHolder;
import com.web.ibook.R;
import com.web.ibook.entity.E_HOW_MK_MONEY;
import com.web.ibook.ui.provider.BaseProvider;

/**
 * How-to-make-money row: A way to earn (type 2); a tap opens its detail.
 */
public class MoneyProviderB extends BaseProvider<E_HOW_MK_MONEY, BaseViewHolder> {

    public MoneyProviderB(Context context) {
        this.context = context;
    }

    @Override
    public int getItemViewType() {
        return 2;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_money_way;
    }

    @Override
    public void convert(BaseViewHolder helper, E_HOW_MK_MONEY entity, int position) {
        helper.setText(R.id.item_money_title, entity.getTitle()).setText(R.id.item_money_text, entity.getText());
    }
}
