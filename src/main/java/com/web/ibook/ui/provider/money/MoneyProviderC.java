/*
 * Keeps the parent's text layout and binding, and changes only the view type the row reports, to
 * 3.
 */
package com.web.ibook.ui.provider.money;

import android.content.Context;

/**
 * How-to-make-money row: The closing note (type 3).
 */
public class MoneyProviderC extends MoneyProviderA {

    public MoneyProviderC(Context context) {
        super(context);
    }

    @Override
    public int getItemViewType() {
        return 3;
    }
}
