package com.web.ibook.device;

import android.content.Context;
import android.os.Build;

import com.web.ibook.utils.common.PrefUtils;

/**
 * A rough device-performance score from CPU cores, RAM and the Android version.
 */
public class DeviceScoreCalculator {

    public static int calculateScore(Context context) {
        int cores = Runtime.getRuntime().availableProcessors();
        return cores * 10 + PrefUtils.getMemoryLevel() * 10 + Math.max(0, Build.VERSION.SDK_INT - 18);
    }
}
