/*
 * Shows one E_HOW_MK_MONEY constant's title and text, chosen by the intent's index extra. With no
 * extra, index 0 selects the first constant.
 */
package com.web.ibook.ui.activity;

import android.widget.TextView;

import com.web.ibook.R;
import com.web.ibook.base.BaseActivity;
import com.web.ibook.entity.E_HOW_MK_MONEY;

/**
 * The detail of one way to earn: E_HOW_MK_MONEY.values()[extra "index"].
 */
public class HowMakeMoneyDetailActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_how_make_money_detail;
    }

    @Override
    public void initBeforeLayout() {
    }

    @Override
    public void initToolbar() {
    }

    @Override
    public void initData() {
        // The extra is an ordinal into values(), so reordering the constants changes which entry
        // each index shows.
        E_HOW_MK_MONEY item = E_HOW_MK_MONEY.values()[getIntent().getIntExtra("index", 0)];
        findViewById(R.id.back).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.main_title)).setText(item.getTitle());
        ((TextView) findViewById(R.id.how_make_money_detail_text)).setText(item.getText());
    }
}
