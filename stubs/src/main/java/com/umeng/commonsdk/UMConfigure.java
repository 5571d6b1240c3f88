// Stand-in for Umeng common UMConfigure: the Umeng jars
// fail JVM bytecode verification (class files without stack map frames), so they cannot load in the
// test JVM. Nothing is configured or sent.
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;

    public static void init(Context context, int deviceType, String pushSecret) {
    }

    public static void setLogEnabled(boolean enabled) {
    }
}
