/*
 * ButterKnife binding for HotRecommendActivity: it looks up the grid and the refresh layout as
 * required views and wires the back button to onBackAction. unbind clears both fields and removes
 * the click listener.
 */
package com.web.ibook.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.web.ibook.R;

public class HotRecommendActivity_ViewBinding implements Unbinder {
  private HotRecommendActivity target;

  /**
   * Kept so unbind can remove the listener installed on it.
   */
  private View backView;

  public HotRecommendActivity_ViewBinding(final HotRecommendActivity target, View source) {
    this.target = target;

    View view;
    target.mRecommendRecyclerView = Utils.findRequiredViewAsType(source, R.id.hot_recommend_recycler_view, "field 'mRecommendRecyclerView'", RecyclerView.class);
    target.mRecommendListRefreshLayout = Utils.findRequiredViewAsType(source, R.id.hot_recommend_list_refresh_layout, "field 'mRecommendListRefreshLayout'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.hot_recommend_back, "method 'onBackAction'");
    backView = view;
    // ButterKnife's debouncing listener drops repeat clicks that arrive before the first has been
    // processed, so a quick double tap calls onBackAction once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackAction();
      }
    });
  }

  @Override
  public void unbind() {
    HotRecommendActivity target = this.target;
    // Clearing target first makes a second unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecommendRecyclerView = null;
    target.mRecommendListRefreshLayout = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
