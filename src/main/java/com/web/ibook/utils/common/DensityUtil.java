/*
 * Converts dp and sp to whole pixels using the app's display metrics, rounding to the nearest
 * pixel. It also reads the screen height and the status-bar height.
 */
package com.web.ibook.utils.common;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;

import com.web.ibook.base.BaseApplication;

public class DensityUtil {

    public static int dpToPx(float dp) {
        // For example, 10dp at density 2.75 is 27.5, which rounds to 28px.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                BaseApplication.getAppResources().getDisplayMetrics()));
    }

    public static int spToPx(float sp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp,
                BaseApplication.getAppResources().getDisplayMetrics()));
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getStatusBarHeight() {
        Resources res = BaseApplication.getAppResources();
        // The status-bar height is looked up by name as a framework dimen. When no such resource
        // exists the id is 0 and the method returns 0.
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }
}
