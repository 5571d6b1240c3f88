package com.web.ibook.widget;

import android.content.Context;

/**
 * Shows the ad-free time won on the wheel; its button offers a video for one more reward.
 */
public class ADRemoveDialog extends PromptDialog {

    public ADRemoveDialog(Context context) {
        super(context, "恭喜", "", "看视频再领奖励");
    }
}
