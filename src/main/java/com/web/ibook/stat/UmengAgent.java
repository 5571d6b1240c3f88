/*
 * Static wrappers that pass their arguments straight to Umeng's UMConfigure and MobclickAgent.
 * initUmeng sets the SDK up for a phone device in the normal scenario, turns on capture of
 * uncaught exceptions and turns SDK logging off.
 */
package com.web.ibook.stat;

import android.app.Activity;
import android.content.Context;

import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.web.ibook.common.util.LogUtil;

import java.util.Map;

public class UmengAgent {

    private static String tag = "b";

    public static void initUmeng(Context ctx) {
        LogUtil.debug(tag, "");
        UMConfigure.init(ctx, UMConfigure.DEVICE_TYPE_PHONE, null);
        MobclickAgent.setScenarioType(ctx, MobclickAgent.EScenarioType.E_UM_NORMAL); // 普通统计场景
        // With this on, crashes from uncaught exceptions are also recorded by the SDK.
        MobclickAgent.setCatchUncaughtExceptions(true);
        UMConfigure.setLogEnabled(false); // 关闭Log
    }

    public static void onPageStart(String pageName) {
        MobclickAgent.onPageStart(pageName);
    }

    public static void onPageEnd(String pageName) {
        MobclickAgent.onPageEnd(pageName);
    }

    public static void onResume(Context context) {
        MobclickAgent.onResume(context);
    }

    public static void onPause(Activity context) {
        MobclickAgent.onPause(context);
    }

    public static void onEventWithParams(Context ctx, String iEventId, Map<String, String> params) {
        // A null or empty map drops the event entirely, rather than recording it without
        // attributes.
        if (params == null || params.isEmpty()) {
            return;
        }
        MobclickAgent.onEvent(ctx, iEventId, params);
    }

    public static void onEvent(Context ctx, String iEventId) {
        MobclickAgent.onEvent(ctx, iEventId);
    }

    public static void onEventWithLabel(Context ctx, String iEventId, String label) {
        MobclickAgent.onEvent(ctx, iEventId, label);
    }

    /**
     * du is passed through unchanged as the int value argument of onEventValue, together with the
     * attribute map.
     */
    public static void onEventWithValue(Context ctx, String iEventId, Map map, int du) {
        MobclickAgent.onEventValue(ctx, iEventId, map, du);
    }
}
