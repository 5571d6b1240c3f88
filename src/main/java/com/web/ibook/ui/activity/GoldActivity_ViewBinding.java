/*
 * ButterKnife binding that ButterKnife.bind in GoldActivity.onCreate reaches. The constructor
 * looks up nine views by id in the inflated layout and stores them in the activity's fields, and
 * unbind clears the same nine fields. findRequiredViewAsType throws, naming the field, when an id
 * is missing from the layout or the view has another type, so gold_activity_ayout must contain
 * every id listed here.
 */
package com.web.ibook.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.web.ibook.R;
import com.web.ibook.widget.LanguageTextView;

public class GoldActivity_ViewBinding implements Unbinder {
  private GoldActivity target;

  public GoldActivity_ViewBinding(GoldActivity target, View source) {
    this.target = target;

    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.goldDetailTextView = Utils.findRequiredViewAsType(source, R.id.mineGold_goldDetail_TextView, "field 'goldDetailTextView'", LanguageTextView.class);
    target.myGoldTextView = Utils.findRequiredViewAsType(source, R.id.mineGold_myGold_textView, "field 'myGoldTextView'", LanguageTextView.class);
    target.conversionTextView = Utils.findRequiredViewAsType(source, R.id.mineGold_conversion_textView, "field 'conversionTextView'", LanguageTextView.class);
    target.reflectTextView = Utils.findRequiredViewAsType(source, R.id.mineGold_reflect_textView, "field 'reflectTextView'", LanguageTextView.class);
    // The view stored as goldEarnGoldTextView comes from the free-day id; it is the button whose
    // label and click switch at the exchange threshold.
    target.goldEarnGoldTextView = Utils.findRequiredViewAsType(source, R.id.mineGold_free_day_textView, "field 'goldEarnGoldTextView'", LanguageTextView.class);
    target.goldEarnWeekLayout = Utils.findRequiredViewAsType(source, R.id.mineGold_free_week_layout, "field 'goldEarnWeekLayout'", RelativeLayout.class);
    target.goldEarnDayLayout = Utils.findRequiredViewAsType(source, R.id.mineGold_free_day_layout, "field 'goldEarnDayLayout'", RelativeLayout.class);
    target.leftFreeTimeTxt = Utils.findRequiredViewAsType(source, R.id.left_free_time_txt, "field 'leftFreeTimeTxt'", LanguageTextView.class);
  }

  @Override
  public void unbind() {
    GoldActivity target = this.target;
    // target is cleared before the fields, so a second unbind call throws instead of nulling the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.goldDetailTextView = null;
    target.myGoldTextView = null;
    target.conversionTextView = null;
    target.reflectTextView = null;
    target.goldEarnGoldTextView = null;
    target.goldEarnWeekLayout = null;
    target.goldEarnDayLayout = null;
    target.leftFreeTimeTxt = null;
  }
}
