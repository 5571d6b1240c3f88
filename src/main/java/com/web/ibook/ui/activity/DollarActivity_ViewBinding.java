/*
 * ButterKnife's binding class for DollarActivity: the constructor copies five required views from
 * the inflated layout into the activity's fields, and unbind sets them back to null.
 */
package com.web.ibook.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.web.ibook.R;
import com.web.ibook.widget.LanguageTextView;
import com.web.ibook.widget.SlideRecyclerView;

public class DollarActivity_ViewBinding implements Unbinder {
  private DollarActivity target;

  public DollarActivity_ViewBinding(DollarActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, if the id is absent from the layout or the
    // view has another type.
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.dollorTextView = Utils.findRequiredViewAsType(source, R.id.dollor_textView, "field 'dollorTextView'", LanguageTextView.class);
    target.withdrawTextView = Utils.findRequiredViewAsType(source, R.id.withdraw_textView, "field 'withdrawTextView'", LanguageTextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.money_recyclerView, "field 'recyclerView'", SlideRecyclerView.class);
    target.emptyRootLayout = Utils.findRequiredViewAsType(source, R.id.rl_empty_data_view, "field 'emptyRootLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    DollarActivity target = this.target;
    // target is cleared before the fields, so a second unbind throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.dollorTextView = null;
    target.withdrawTextView = null;
    target.recyclerView = null;
    target.emptyRootLayout = null;
  }
}
