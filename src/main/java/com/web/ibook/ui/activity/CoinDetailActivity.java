/*
 * Reads every gold record from GoldDao once, in initData, and shows them through CoinAdapter.
 * Records added while the screen is open appear only after it is reopened.
 */
package com.web.ibook.ui.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.web.ibook.R;
import com.web.ibook.base.BaseActivity;
import com.web.ibook.db.dao.GoldDao;
import com.web.ibook.db.entity.GoldRecordBean;
import com.web.ibook.ui.adapter.CoinAdapter;

import java.util.List;

/**
 * 金币明细: every gold record, newest first.
 */
public class CoinDetailActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_coin_detail;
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
        ((TextView) findViewById(R.id.main_title)).setText("金币明细");
        List<GoldRecordBean> records = GoldDao.getInstance().queryAll();
        RecyclerView recyclerView = findViewById(R.id.coin_detail_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        CoinAdapter adapter = new CoinAdapter();
        recyclerView.setAdapter(adapter);
        adapter.replaceItems(records);
        // An empty result shows the empty-state view instead of a blank list.
        findViewById(R.id.coin_detail_empty).setVisibility(records.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
