/*
 * Shows the user's gold balance, its money equivalent and any remaining ad-free time, and lets the
 * user either exchange gold or go earn more. refreshGoldInfo reads the balance from GoldDao into
 * goldAmount on every onResume and after a successful exchange, and the exchange click compares
 * that cached value with exchangeThreshold. A GoldExchangeTask created in initData performs the
 * exchange. It reports back through the GoldView methods implemented here, which show or hide the
 * loading alert and toast the result. The task is detached in onDestroy.
 */
package com.web.ibook.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.web.ibook.R;
import com.web.ibook.base.BaseActivity;
import com.web.ibook.config.AdFreeManager;
import com.web.ibook.view.GoldView;
import com.web.ibook.db.dao.GoldDao;
import com.web.ibook.util.common.GoldFormatter;
import com.web.ibook.utils.common.ToastUtils;
import com.web.ibook.util.constant.StatConstants;
import com.web.ibook.reader.GoldExchangeTask;
import com.web.ibook.stat.AnalyticsManager;
import com.web.ibook.widget.LanguageTextView;

/**
 * 我的金币
 */
public class GoldActivity extends BaseActivity implements GoldView {

    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.mineGold_goldDetail_TextView)
    LanguageTextView goldDetailTextView;
    @BindView(R.id.mineGold_myGold_textView)
    LanguageTextView myGoldTextView;
    @BindView(R.id.mineGold_conversion_textView)
    LanguageTextView conversionTextView;
    @BindView(R.id.mineGold_reflect_textView)
    LanguageTextView reflectTextView;

    @BindView(R.id.mineGold_free_day_textView)
    LanguageTextView goldEarnGoldTextView;
    @BindView(R.id.mineGold_free_week_layout)
    RelativeLayout goldEarnWeekLayout;
    @BindView(R.id.mineGold_free_day_layout)
    RelativeLayout goldEarnDayLayout;
    @BindView(R.id.left_free_time_txt)
    LanguageTextView leftFreeTimeTxt;

    /**
     * Gold needed for one exchange. The button label, the click branch and the amount passed to
     * exchangeGold all use this value.
     */
    private long exchangeThreshold = 30000L;
    /**
     * Balance cached by the last refreshGoldInfo; the button label and the click branch both read
     * it, so they agree until the next refresh.
     */
    private long goldAmount;

    private GoldExchangeTask presenter;

    @Override
    public int getLayoutId() {
        return R.layout.gold_activity_ayout;
    }

    @Override
    public void initBeforeLayout() {

    }

    @Override
    public void initToolbar() {

    }

    @Override
    public void initData() {
        presenter = new GoldExchangeTask(this);
        initListeners();
    }

    private void onBackClick(View view) {
        finish();
    }

    private void initListeners() {
        back.setOnClickListener(this::onBackClick);
        goldDetailTextView.setOnClickListener(this::onDetailClick);
        goldEarnGoldTextView.setOnClickListener(this::onExchangeClick);
        reflectTextView.setOnClickListener(this::onWithdrawClick);
    }

    private void onDetailClick(View view) {
        AnalyticsManager.getInstance(this).trackSimpleEvent("stat_mineGold_goldDetail_click");
        startActivity(new Intent(this, CoinDetailActivity.class));
    }

    private void onExchangeClick(View view) {
        AnalyticsManager.getInstance(this).trackSimpleEvent("stat_mineGold_free_week_click");
        // With the default threshold of 30000, a balance of 29999 opens MainActivity with
        // "showTab" set to 2. A balance of 30000 or more asks the presenter to exchange exactly
        // 30000 gold, with 1 as the second argument.
        if (goldAmount < exchangeThreshold) {
            AnalyticsManager.getInstance(this).trackEventWithLabel("click_task", "金币——免一天广告权益");
            Intent intent = new Intent(this, MainActivity.class);
            intent.putExtra("showTab", 2);
            startActivity(intent);
        } else {
            AnalyticsManager.getInstance(this).trackEventWithLabel(StatConstants.EVENT_GOLD_EXCHANGE, "金币——免一天广告权益");
            presenter.exchangeGold(exchangeThreshold, 1);
        }
    }

    private void onWithdrawClick(View view) {
        AnalyticsManager.getInstance(this).trackSimpleEvent("stat_mineGold_withdraw_click");
        startActivity(new Intent(this, CoinToMoneyActivity.class));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-reading on each resume picks up balance changes made while this screen was in the
        // background.
        refreshGoldInfo();
    }

    private void refreshGoldInfo() {
        goldAmount = GoldDao.getInstance().getGold();
        myGoldTextView.setText("" + goldAmount);
        conversionTextView.setText(GoldFormatter.toMoneyText(goldAmount));
        if (goldAmount < exchangeThreshold) {
            goldEarnGoldTextView.setText("赚金币");
        } else {
            goldEarnGoldTextView.setText("兑换");
        }
        String freeRemaining = AdFreeManager.getInstance().getFreeRemainingText();
        // Compares against the text "null", not a null reference: that text hides the row, and any
        // other text is shown after the prefix.
        if (!freeRemaining.equals("null")) {
            leftFreeTimeTxt.setVisibility(View.VISIBLE);
            leftFreeTimeTxt.setText("免广告剩余: " + freeRemaining);
        } else {
            leftFreeTimeTxt.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the GoldExchangeTask created in initData.
        presenter.detach();
    }

    @Override
    public void showLoading() {
        showLoadingAlert();
    }

    @Override
    public void dismissLoading() {
        dismissLoadingAlert();
    }

    @Override
    public void onExchangeSuccess() {
        ToastUtils.show("兑换成功");
        // Success reloads the balance, so both labels and the next click branch use the new
        // amount.
        refreshGoldInfo();
    }

    @Override
    public void onExchangeFailed() {
        // Failure leaves goldAmount and the labels as they were.
        ToastUtils.show("兑换失败");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields through GoldActivity_ViewBinding; initListeners dereferences
        // those fields.
        ButterKnife.bind(this);
    }
}
