/*
 * Puts the splash container view into SplashWhenFgActivity by its id and clears it again on
 * unbind; findRequiredViewAsType fails when the id is absent or the view is not a RelativeLayout.
 */
package com.web.ibook.ui.activity;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.web.ibook.R;

public class SplashWhenFgActivity_ViewBinding implements Unbinder {
    private SplashWhenFgActivity target;

    public SplashWhenFgActivity_ViewBinding(SplashWhenFgActivity splashActivity, View view) {
        this.target = splashActivity;
        splashActivity.mSplashContainer = Utils.findRequiredViewAsType(view, R.id.fg_splash_container, "field 'mSplashContainer'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        SplashWhenFgActivity splashActivity = this.target;
        // target is cleared by the first unbind, so a second call throws.
        if (splashActivity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        splashActivity.mSplashContainer = null;
    }
}
