/*
 * Binds BookCityFragment's four views, its title array and its two title colors from the inflated
 * layout, and clears the view references once on unbind.
 */
package com.web.ibook.ui.fragment;

import android.content.Context;
import android.content.res.Resources;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.web.ibook.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class BookCityFragment_ViewBinding implements Unbinder {
  private BookCityFragment target;

  public BookCityFragment_ViewBinding(BookCityFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent from the layout or the view has another
    // type, so a layout that drops one of these ids fails at binding time rather than later.
    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.book_city_MagicIndicator, "field 'magicIndicator'", MagicIndicator.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.bookClassify, "field 'viewPager'", ViewPager.class);
    target.mClassify = Utils.findRequiredViewAsType(source, R.id.classify, "field 'mClassify'", ImageView.class);
    target.search = Utils.findRequiredViewAsType(source, R.id.search, "field 'search'", ImageView.class);

    // Titles and colors are read through the view's context, so they follow that context's
    // configuration, such as its locale.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.bookCityTitle = res.getStringArray(R.array.book_city_title);
    target.indicator_title_select_color = ContextCompat.getColor(context, R.color.indicator_title_select_color);
    target.indicator_title_unselect_color = ContextCompat.getColor(context, R.color.indicator_title_unselect_color);
  }

  @Override
  public void unbind() {
    BookCityFragment target = this.target;
    // A second unbind throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the view fields are nulled; the title array and color ints stay on the fragment after
    // unbind.
    target.magicIndicator = null;
    target.viewPager = null;
    target.mClassify = null;
    target.search = null;
  }
}
