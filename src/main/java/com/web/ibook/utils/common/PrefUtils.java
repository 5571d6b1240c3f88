/*
 * Wraps one private SharedPreferences file with typed getters and setters, plus a few app-wide
 * reads: the language choice, the low-memory flag, total RAM and time formatting. Writes use
 * apply, so they return before reaching disk, while later reads in the same process already see
 * the new value. Helpers without a Context parameter read through BaseApplication's application
 * context.
 */
package com.web.ibook.utils.common;

import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;

import com.web.ibook.base.BaseApplication;
import com.web.ibook.common.util.DateUtils;
import com.web.ibook.device.DeviceMemoryDetector;

/**
 * The app's preferences, all in one file.
 */
public class PrefUtils {

    private static final String FILE = "ibook_prefs";

    /** true = traditional Chinese (LanguageTextView and the reader convert); false = the default, simplified. */
    public static final String KEY_TRADITIONAL = "traditional_chinese";

    /**
     * Every accessor goes through here, so all keys share one namespace. Reading a key with a
     * different type than it was written with throws ClassCastException.
     */
    private static SharedPreferences sp(Context ctx) {
        return ctx.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(Context ctx, String key, boolean def) {
        return sp(ctx).getBoolean(key, def);
    }

    public static void putBoolean(Context ctx, String key, boolean value) {
        sp(ctx).edit().putBoolean(key, value).apply();
    }

    public static int getInt(Context ctx, String key, int def) {
        return sp(ctx).getInt(key, def);
    }

    public static void putInt(Context ctx, String key, int value) {
        sp(ctx).edit().putInt(key, value).apply();
    }

    public static long getLong(Context ctx, String key, long def) {
        return sp(ctx).getLong(key, def);
    }

    public static void putLong(Context ctx, String key, long value) {
        sp(ctx).edit().putLong(key, value).apply();
    }

    public static float getFloat(Context ctx, String key, float def) {
        return sp(ctx).getFloat(key, def);
    }

    public static void putFloat(Context ctx, String key, float value) {
        sp(ctx).edit().putFloat(key, value).apply();
    }

    public static String getString(Context ctx, String key, String def) {
        return sp(ctx).getString(key, def);
    }

    public static void putString(Context ctx, String key, String value) {
        sp(ctx).edit().putString(key, value).apply();
    }

    /**
     * The default language means the traditional-Chinese flag is off or was never stored.
     */
    public static boolean isDefaultLanguage() {
        return !getBoolean(BaseApplication.getAppContext(), KEY_TRADITIONAL, false);
    }

    /** The low-memory flag that DeviceMemoryDetector writes. */
    public static boolean isLiteMode() {
        return getBoolean(BaseApplication.getAppContext(), DeviceMemoryDetector.lowMemoryKey, false);
    }

    /** Total RAM in whole GB, rounded up. */
    public static int getMemoryLevel() {
        ActivityManager am = (ActivityManager) BaseApplication.getAppContext().getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(info);
        // totalMem is in bytes. For example, 3.7 GB rounds up to 4, and exactly 4 GB stays 4.
        return (int) Math.ceil(info.totalMem / (1024.0 * 1024 * 1024));
    }

    public static String formatTime(long millis) {
        // Delegates to DateUtils with a date and 24-hour time pattern down to the second.
        return DateUtils.formatTime(millis, "yyyy-MM-dd HH:mm:ss");
    }

    public static String longToString(long value) {
        return String.valueOf(value);
    }
}
