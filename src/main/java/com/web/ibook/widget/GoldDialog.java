package com.web.ibook.widget;

import android.content.Context;

/**
 * Shows the gold won on the wheel.
 */
public class GoldDialog extends PromptDialog {

    public GoldDialog(Context context) {
        super(context, "恭喜", "", "开心收下");
    }
}
