/*
 * Shows the user's cash balance and the list of coin records, or an empty-state panel when there
 * are none. initData wires the back, withdraw and empty-state click handlers and queries all
 * CoinEntity rows once. onResume re-reads the balance from CoinDataManager each time the screen
 * returns, so the balance line is refreshed while the record list keeps its first query. The
 * withdraw click opens WithDrawActivity. The empty-state link opens MainActivity with the
 * "showTab" extra set to 2. Both clicks log an analytics event labelled with this screen.
 */
package com.web.ibook.ui.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.web.ibook.R;
import com.web.ibook.base.BaseActivity;
import com.web.ibook.db.entity.CoinEntity;
import com.web.ibook.db.dao.CoinDataManager;
import com.web.ibook.stat.AnalyticsManager;
import com.web.ibook.ui.adapter.MoneyRecordAdapter;
import com.web.ibook.widget.LanguageTextView;
import com.web.ibook.widget.SlideRecyclerView;
import com.web.ibook.widget.SpaceItemDecoration;

import java.math.BigDecimal;
import java.util.List;

/**
 * 我的现金
 *
 */
public class DollarActivity extends BaseActivity {

    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.dollor_textView)
    LanguageTextView dollorTextView;
    @BindView(R.id.withdraw_textView)
    LanguageTextView withdrawTextView;
    @BindView(R.id.money_recyclerView)
    SlideRecyclerView recyclerView;
    @BindView(R.id.rl_empty_data_view)
    RelativeLayout emptyRootLayout;


    // 现金余额
    private double balance;
    /**
     * Read once in initViews; null or empty selects the empty-state panel instead of the list.
     */
    private List<CoinEntity> coinList;
    /**
     * Created only when coinList has rows, so it stays null on the empty path.
     */
    private MoneyRecordAdapter coinAdapter;
    @Override
    public int getLayoutId() {
        return R.layout.activity_dollor_layout;
    }

    @Override
    public void initBeforeLayout() {

    }

    @Override
    public void initToolbar() {

    }

    @Override
    public void initData() {
        initViews();
    }

    private void onBackClick(View view){
        finish();
    }

    private void initViews() {

        back.setOnClickListener(this::onBackClick);
        withdrawTextView.setOnClickListener(this::onWithdrawClick);
        coinList = CoinDataManager.getInstance().queryAll();
        TextView title = emptyRootLayout.findViewById(R.id.tv_empty_title);
        TextView go = emptyRootLayout.findViewById(R.id.tv_empty_go);
        TextView goCity = emptyRootLayout.findViewById(R.id.tv_empty_data);
        title.setText(R.string.no_money_title);
        go.setText(R.string.no_record_tip);
        goCity.setText(R.string.go_city);
        goCity.setOnClickListener(this::onEmptyGoClick);
        // Null and zero size are treated alike: the empty panel shows, the list is hidden, and no
        // layout manager, adapter or decoration is attached.
        if(coinList == null || coinList.size() == 0){
            emptyRootLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            emptyRootLayout.setVisibility(View.GONE);
            recyclerView.setLayoutManager(new LinearLayoutManager(DollarActivity.this));
            coinAdapter = new MoneyRecordAdapter(DollarActivity.this, R.layout.item_coin_layout, coinList);
            coinAdapter.openLoadAnimation(MoneyRecordAdapter.SLIDEIN_BOTTOM);
            recyclerView.setAdapter(coinAdapter);
            recyclerView.addItemDecoration(new SpaceItemDecoration(DollarActivity.this));
        }
    }

    private void onWithdrawClick(View view) {
        AnalyticsManager.getInstance(this).trackEventWithLabel("click_withdraw", "我的现金");
        startActivity(new Intent(this, WithDrawActivity.class));
    }

    private void onEmptyGoClick(View view) {
        navigateToTaskCenter();
    }

    private void navigateToTaskCenter() {
        AnalyticsManager.getInstance(this).trackEventWithLabel("click_task", "我的现金");
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("showTab", 2);
        startActivity(intent);
    }


    @Override
    protected void onResume() {
        super.onResume();
        balance = CoinDataManager.getInstance().getMoney();

        // Zero gets fixed text, so it prints as "0 元" instead of the "0.0 元" that double's
        // toString would give.
        if (balance == 0) {
            dollorTextView.setText("0 元");
        } else {
            // The exact binary value of the double is rounded half-up to 3 decimals and turned
            // back into a double, whose toString drops trailing zeros: 2.5 becomes 2.500 and
            // prints as "2.5 元", and 1.23456 prints as "1.235 元". A balance of 0.0004 rounds to
            // 0.000 and prints "0.0 元", unlike the zero branch.
            BigDecimal bigDecimal = new BigDecimal(balance);
            // 结果保留 3 位小数
            bigDecimal = bigDecimal.setScale(3, BigDecimal.ROUND_HALF_UP);
            double result = bigDecimal.doubleValue() ;
            dollorTextView.setText(result + " 元");
        }
    }

}
