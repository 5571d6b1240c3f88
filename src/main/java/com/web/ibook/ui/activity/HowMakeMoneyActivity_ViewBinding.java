/*
 * ButterKnife binding that fills HowMakeMoneyActivity.recycler from the required view with id
 * recycler. unbind nulls it, and a second unbind throws because target is cleared first.
 */
package com.web.ibook.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.web.ibook.R;

public class HowMakeMoneyActivity_ViewBinding implements Unbinder {
  private HowMakeMoneyActivity target;

  public HowMakeMoneyActivity_ViewBinding(HowMakeMoneyActivity target, View source) {
    this.target = target;

    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    HowMakeMoneyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler = null;
  }
}
