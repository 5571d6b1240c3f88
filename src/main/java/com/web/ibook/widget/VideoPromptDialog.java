package com.web.ibook.widget;

import android.content.Context;

/**
 * Asks for a rewarded video before another spin of the wheel.
 */
public class VideoPromptDialog extends PromptDialog {

    public VideoPromptDialog(Context context) {
        super(context, "再转一次", "观看一段视频，即可再转一次转盘", "看视频");
    }
}
