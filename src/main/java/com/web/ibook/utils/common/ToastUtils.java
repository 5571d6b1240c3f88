/*
 * Shows short toasts through the application context, so callers need no activity. The resource
 * overload resolves the string first.
 */
package com.web.ibook.utils.common;

import android.widget.Toast;

import com.web.ibook.base.BaseApplication;

public class ToastUtils {

    public static void show(int resId) {
        show(BaseApplication.getAppContext().getString(resId));
    }

    public static void show(String text) {
        Toast.makeText(BaseApplication.getAppContext(), text, Toast.LENGTH_SHORT).show();
    }
}
