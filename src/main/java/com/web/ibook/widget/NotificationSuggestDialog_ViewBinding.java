/*
 * Binds the cancel and ok buttons of NotificationSuggestDialog from the inflated content view
 * passed to ButterKnife.bind, and nulls them again on unbind.
 */
package com.web.ibook.widget;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.web.ibook.R;

public class NotificationSuggestDialog_ViewBinding implements Unbinder {
  private NotificationSuggestDialog target;

  public NotificationSuggestDialog_ViewBinding(NotificationSuggestDialog target, View source) {
    this.target = target;

    // Both views are required; a missing id or wrong view type makes the lookup throw.
    target.mCancelButton = Utils.findRequiredViewAsType(source, R.id.notification_cancel_btn, "field 'mCancelButton'", ImageButton.class);
    target.mOkButton = Utils.findRequiredViewAsType(source, R.id.notification_ok_btn, "field 'mOkButton'", Button.class);
  }

  @Override
  public void unbind() {
    NotificationSuggestDialog target = this.target;
    // unbind works once per binding; a second call throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCancelButton = null;
    target.mOkButton = null;
  }
}
