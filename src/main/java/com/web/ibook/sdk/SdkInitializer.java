/*
 * Guards ad SDK initialization with a static flag under the class lock, so concurrent callers
 * cannot both run it.
 */
package com.web.ibook.sdk;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;

/**
 * Starts the ad SDK once per process.
 */
public class SdkInitializer {

    private static boolean initialized;

    public static synchronized void init(Context context) {
        if (initialized) {
            return;
        }
        // The flag is set before the call, so a failing init is not retried.
        initialized = true;
        TTAdSdk.init(context, new TTAdConfig.Builder().appId("YOUR_PANGLE_APP_ID").appName("ibook").build());
    }
}
