/*
 * Binds the five image views of ResultShareDialog by id and nulls them on unbind;
 * ButterKnife.bind(this) in onCreate passes the dialog's window decor view as source, so
 * setContentView must run first.
 */
package com.web.ibook.widget;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.web.ibook.R;

public class ResultShareDialog_ViewBinding implements Unbinder {
  private ResultShareDialog target;

  public ResultShareDialog_ViewBinding(ResultShareDialog target, View source) {
    this.target = target;

    // Every view is required; a missing id or wrong type throws, so the share layout must contain
    // all five.
    target.cancel = Utils.findRequiredViewAsType(source, R.id.share_cancel, "field 'cancel'", ImageView.class);
    target.wechatRen = Utils.findRequiredViewAsType(source, R.id.share_wechat_ren, "field 'wechatRen'", ImageView.class);
    target.wechatQuan = Utils.findRequiredViewAsType(source, R.id.share_wechat_quan, "field 'wechatQuan'", ImageView.class);
    target.qq = Utils.findRequiredViewAsType(source, R.id.share_qq, "field 'qq'", ImageView.class);
    target.contextImageView = Utils.findRequiredViewAsType(source, R.id.share_contextImageView, "field 'contextImageView'", ImageView.class);
  }

  @Override
  public void unbind() {
    ResultShareDialog target = this.target;
    // A second unbind throws, since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cancel = null;
    target.wechatRen = null;
    target.wechatQuan = null;
    target.qq = null;
    target.contextImageView = null;
  }
}
