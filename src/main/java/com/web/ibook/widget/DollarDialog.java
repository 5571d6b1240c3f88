package com.web.ibook.widget;

import android.content.Context;

/**
 * Shows the cash won on the wheel.
 */
public class DollarDialog extends PromptDialog {

    public DollarDialog(Context context) {
        super(context, "恭喜您获得现金", "", "开心收下");
    }
}
