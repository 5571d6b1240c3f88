/*
 * Shows the current gold balance and its cash value, and on a tap converts the whole balance.
 * exchange writes two records: a negative gold record that brings the balance to zero, and a cash
 * record worth gold divided by GOLD_PER_YUAN. refresh then rereads the balance to redraw both
 * texts.
 */
package com.web.ibook.ui.activity;

import android.widget.TextView;

import com.web.ibook.R;
import com.web.ibook.base.BaseActivity;
import com.web.ibook.common.util.DateUtils;
import com.web.ibook.db.dao.CoinDataManager;
import com.web.ibook.db.dao.GoldDao;
import com.web.ibook.db.entity.CoinEntity;
import com.web.ibook.db.entity.GoldRecordBean;
import com.web.ibook.util.common.GoldFormatter;
import com.web.ibook.utils.common.ToastUtils;

/**
 * Exchanges all gold for cash at GoldFormatter.GOLD_PER_YUAN: a type-9 gold spend and a cash
 * record of the same worth.
 */
public class CoinToMoneyActivity extends BaseActivity {

    private TextView goldView;
    private TextView moneyView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_coin_to_money;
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
        ((TextView) findViewById(R.id.main_title)).setText("兑换现金");
        goldView = findViewById(R.id.coin_to_money_gold);
        moneyView = findViewById(R.id.coin_to_money_money);
        findViewById(R.id.coin_to_money_button).setOnClickListener(v -> exchange());
        refresh();
    }

    private void exchange() {
        long gold = GoldDao.getInstance().getGold();
        // A zero or negative balance is refused with a toast, so no zero or negative amounts are
        // recorded.
        if (gold <= 0) {
            ToastUtils.show("金币不足");
            return;
        }
        // Both records share one timestamp, so the gold spend and the cash gain carry the same
        // time.
        String time = DateUtils.formatTime(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss");
        GoldRecordBean record = new GoldRecordBean();
        record.setType(9);
        record.setAcqConsume(1);
        // Stored negated as a spend, so 300 gold is saved as -300.
        record.setGold(-gold);
        record.setRecordTime(time);
        GoldDao.getInstance().insert(record);
        CoinEntity cash = new CoinEntity();
        // The cast makes this a floating division, so a balance that is not a whole multiple of
        // GOLD_PER_YUAN keeps its fraction instead of being cut down.
        cash.setAmount(gold / (double) GoldFormatter.GOLD_PER_YUAN);
        cash.setType(4);
        cash.setCategory(2);
        cash.setTime(time);
        CoinDataManager.getInstance().insert(cash);
        ToastUtils.show("兑换成功");
        refresh();
    }

    private void refresh() {
        long gold = GoldDao.getInstance().getGold();
        goldView.setText("我的金币：" + gold);
        moneyView.setText("可兑换现金" + GoldFormatter.toMoneyText(gold));
    }
}
