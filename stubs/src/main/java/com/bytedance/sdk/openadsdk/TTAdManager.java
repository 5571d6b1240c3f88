// Stand-in for the Pangle ad manager: asks for nothing, makes ad clients.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManager {
    public void requestPermissionIfNecessary(Context context) {
    }

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative();
    }

    public TTGlobalAppDownloadController getGlobalAppDownloadController(Context context) {
        return new TTGlobalAppDownloadController();
    }
}
