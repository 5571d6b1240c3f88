package com.web.ibook.ui.provider.money;

import android.content.Context;

import com.web.ibook.R;

/**
 * How-to-make-money row: A way to earn (type 2); a tap opens its detail.
 */
public class MoneyProviderB extends MoneyProviderA {

    public MoneyProviderB(Context context) {
        super(context);
    }

    @Override
    public int getItemViewType() {
        return 2;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_money_way;
    }
}
