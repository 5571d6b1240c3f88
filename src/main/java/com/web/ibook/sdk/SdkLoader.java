/*
 * Registers the device with the push SDK behind a static flag under the class lock. The
 * registration callbacks ignore both the device token and any failure.
 */
package com.web.ibook.sdk;

import android.content.Context;

import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;

/**
 * Starts the push SDK once per process.
 */
public class SdkLoader {

    private static boolean loaded;

    public static synchronized void init(Context context) {
        if (loaded) {
            return;
        }
        // The flag is set before registering, so a failed registration is not tried again in this
        // process.
        loaded = true;
        PushAgent.getInstance(context).register(new IUmengRegisterCallback() {
            @Override
            public void onSuccess(String deviceToken) {
            }

            @Override
            public void onFailure(String code, String message) {
            }
        });
    }
}
