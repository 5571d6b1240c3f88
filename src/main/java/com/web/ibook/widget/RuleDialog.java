package com.web.ibook.widget;

import android.content.Context;

/**
 * Shows a rules text given as a string resource.
 */
public class RuleDialog extends PromptDialog {

    public RuleDialog(Context context, int textRes) {
        super(context, "活动规则", context.getString(textRes), "我知道了");
    }
}
