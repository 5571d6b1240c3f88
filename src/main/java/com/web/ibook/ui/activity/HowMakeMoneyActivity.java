/*
 * Lists every E_HOW_MK_MONEY constant, in declaration order, as rows of a MoneyMultiAdapter.
 * Tapping a row whose type is 2 opens HowMakeMoneyDetailActivity with the row position as the
 * "index" extra, and other rows do nothing. The toolbar home item closes the screen.
 */
package com.web.ibook.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.web.ibook.R;
import com.web.ibook.base.BaseActivity;
import com.web.ibook.entity.E_HOW_MK_MONEY;
import com.web.ibook.ui.adapter.MoneyMultiAdapter;

import java.util.Arrays;

public class HowMakeMoneyActivity extends BaseActivity {


  @BindView(R.id.recycler)
  RecyclerView recycler;

  MoneyMultiAdapter adapter;


  @Override
  public int getLayoutId() {
    return R.layout.how_make_money_layout;
  }

  @Override
  public void initBeforeLayout() {

  }

  @Override
  public void initToolbar() {
    toolbar.setNavigationIcon(R.mipmap.ic_back);
  }

  @Override
  public boolean onOptionsItemSelected(final MenuItem item) {
    if (item.getItemId() == android.R.id.home) {
      this.finish();
      return true;
    }
    return super.onOptionsItemSelected(item);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  public void initData() {


    recycler.setLayoutManager(new LinearLayoutManager(this));
    // The adapter's list and values() share one order, which onItemClick relies on.
    adapter = new MoneyMultiAdapter(this, Arrays.asList(E_HOW_MK_MONEY.values()));
    adapter.setOnItemClickListener(this::onItemClick);
    recycler.setAdapter(adapter);
  }

  private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
    // position indexes values() directly: tapping the third row checks the third constant and, if
    // its type is 2, sends index 2.
    if (E_HOW_MK_MONEY.values()[position].getType() == 2) {
      Intent intent = new Intent(this, HowMakeMoneyDetailActivity.class);
      intent.putExtra("index", position);
      startActivity(intent);
    }


  }


}
