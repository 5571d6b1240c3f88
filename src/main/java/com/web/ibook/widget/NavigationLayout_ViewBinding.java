/*
 * Binds the three child views of a NavigationLayout to its fields by id and clears them again on
 * unbind; ButterKnife.bind(this) in NavigationLayout uses the layout itself as the source view.
 */
package com.web.ibook.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.web.ibook.R;

public class NavigationLayout_ViewBinding implements Unbinder {
  private NavigationLayout target;

  public NavigationLayout_ViewBinding(NavigationLayout target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is missing from the source or the view has another
    // type, so the inflated layout must contain all three.
    target.leftTextTextView = Utils.findRequiredViewAsType(source, R.id.leftText_textView, "field 'leftTextTextView'", TextView.class);
    target.rightTextTextView = Utils.findRequiredViewAsType(source, R.id.rightText_textView, "field 'rightTextTextView'", TextView.class);
    target.leftIconImageView = Utils.findRequiredViewAsType(source, R.id.leftIcon_imageView, "field 'leftIconImageView'", ImageView.class);
  }

  @Override
  public void unbind() {
    NavigationLayout target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.leftTextTextView = null;
    target.rightTextTextView = null;
    target.leftIconImageView = null;
  }
}
