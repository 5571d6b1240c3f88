/*
 * Binds BookShelfFragment's nine views, its title array and its two title colors from the inflated
 * layout, and on unbind nulls the nine view fields once.
 */
package com.web.ibook.ui.fragment;

import android.content.Context;
import android.content.res.Resources;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.web.ibook.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class BookShelfFragment_ViewBinding implements Unbinder {
  private BookShelfFragment target;

  public BookShelfFragment_ViewBinding(BookShelfFragment target, View source) {
    this.target = target;

    // Every lookup throws if the layout lacks the id or holds a different view type, so the shelf
    // layout must contain all nine ids, including the four ad images and the ad root layout.
    target.search = Utils.findRequiredViewAsType(source, R.id.search, "field 'search'", ImageView.class);
    target.mTask = Utils.findRequiredViewAsType(source, R.id.sign, "field 'mTask'", ImageView.class);
    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.book_shelf_MagicIndicator, "field 'magicIndicator'", MagicIndicator.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.bookShelf, "field 'viewPager'", ViewPager.class);
    target.doumengHongbaoImageView = Utils.findRequiredViewAsType(source, R.id.doumeng_hongbao_imageView, "field 'doumengHongbaoImageView'", ImageView.class);
    target.doumengTipsImageView = Utils.findRequiredViewAsType(source, R.id.doumeng_tips_imageView, "field 'doumengTipsImageView'", ImageView.class);
    target.doumengDescImageView = Utils.findRequiredViewAsType(source, R.id.doumeng_desc_imageView, "field 'doumengDescImageView'", ImageView.class);
    target.doumengEnterImageView = Utils.findRequiredViewAsType(source, R.id.doumeng_enter_imageView, "field 'doumengEnterImageView'", ImageView.class);
    target.doumegAdRootLayout = Utils.findRequiredViewAsType(source, R.id.doumeg_ad_root_layout, "field 'doumegAdRootLayout'", ConstraintLayout.class);

    // Titles and colors are read through the view's context, so they reflect that context's
    // configuration, such as its locale.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.bookShelfTitle = res.getStringArray(R.array.book_shelf_title);
    target.indicator_title_select_color = ContextCompat.getColor(context, R.color.indicator_title_select_color);
    target.indicator_title_unselect_color = ContextCompat.getColor(context, R.color.indicator_title_unselect_color);
  }

  @Override
  public void unbind() {
    BookShelfFragment target = this.target;
    // A second unbind throws IllegalStateException, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the view fields are nulled; the title array, the color ints and the fragment's handler
    // and animators are left untouched here.
    target.search = null;
    target.mTask = null;
    target.magicIndicator = null;
    target.viewPager = null;
    target.doumengHongbaoImageView = null;
    target.doumengTipsImageView = null;
    target.doumengDescImageView = null;
    target.doumengEnterImageView = null;
    target.doumegAdRootLayout = null;
  }
}
