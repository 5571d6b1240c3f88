/*
 * Shows the withdraw screen with the current cash balance. initData wires the back button and the
 * title once, and onResume reads the balance from CoinDataManager again each time the screen comes
 * to the front, so a balance changed on another screen is up to date on return.
 */
package com.web.ibook.ui.activity;

import android.widget.TextView;

import com.web.ibook.R;
import com.web.ibook.base.BaseActivity;
import com.web.ibook.db.dao.CoinDataManager;

import java.math.BigDecimal;

/**
 * 提现: shows the cash balance.
 */
public class WithDrawActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_withdraw;
    }

    @Override
    public void initBeforeLayout() {
    }

    @Override
    public void initToolbar() {
    }

    @Override
    public void initData() {
        findViewById(R.id.back).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.main_title)).setText("提现");
    }

    @Override
    protected void onResume() {
        super.onResume();
        double money = CoinDataManager.getInstance().getMoney();
        // Rounds half-up to three decimals, then drops trailing zeros: 1.2345 becomes 1.235 and
        // 2.5 stays 2.5. toPlainString keeps 10.0 as "10" instead of the "1E+1" that
        // stripTrailingZeros would otherwise print.
        String text = BigDecimal.valueOf(money).setScale(3, BigDecimal.ROUND_HALF_UP).stripTrailingZeros().toPlainString();
        ((TextView) findViewById(R.id.withdraw_balance)).setText(text + " 元");
    }
}
