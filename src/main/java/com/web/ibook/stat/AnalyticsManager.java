/*
 * Forwards page, lifecycle and event tracking to UmengAgent, and also sends two of the event
 * methods to AppsFlyer. getInstance lazily creates one shared object. On every call it also resets
 * the stored context to the application context of the one passed in, and that stored context is
 * what initAnalytics and the Umeng event calls use.
 */
package com.web.ibook.stat;

import android.app.Activity;
import android.content.Context;

import com.appsflyer.AppsFlyerLib;
import com.web.ibook.base.BaseApplication;

import java.util.HashMap;
import java.util.Map;

public class AnalyticsManager {
    private static AnalyticsManager instance = null;
    private Context appContext;

    public static AnalyticsManager getInstance(Context ctx) {
        // The unlocked null check avoids synchronising on every call. initInstance repeats the
        // check under the class lock so two threads cannot both create an instance.
        if (instance == null) {
            initInstance();
        }
        instance.setContext(ctx);
        return instance;
    }

    // 防止多线程产生多个instance
    private synchronized static void initInstance() {
        if (instance == null) {
            instance = new AnalyticsManager();
        }
    }

    // 防止外部实例
    private AnalyticsManager() {
    }

    // 设置上下文
    private void setContext(Context ctx) {
        // Storing the application context, not the given one, keeps an Activity passed here from
        // being held by the singleton.
        appContext = ctx.getApplicationContext();
    }

    /**
     * 初始化分析sdk
     */
    public void initAnalytics() {
        UmengAgent.initUmeng(appContext);
    }

    /**
     * 发送页面统计数据
     *
     * @param pageName 页面名称
     */
    public void onPageStart(String pageName) {
        UmengAgent.onPageStart(pageName);
    }

    public void onPageEnd(String pageName) {
        UmengAgent.onPageEnd(pageName);
    }

    public void onResume(Activity activity) {
        UmengAgent.onResume(activity);
    }

    public void onPause(Activity activity) {
        UmengAgent.onPause(activity);
    }

    /**
     * 发送自定义事件
     *
     * @param iEventId 事件id
     */
    public void trackEventWithParams(String iEventId, Map<String, String> params) {
        UmengAgent.onEventWithParams(appContext, iEventId, params);
        // Umeng records the event only for a non-empty map, while AppsFlyer gets it for any
        // non-null map. So an empty map reaches AppsFlyer alone, and null reaches neither. The
        // copy widens the values to Object for the AppsFlyer call.
        if (params != null) {
            Map<String, Object> tempParams = new HashMap<>(params);
            AppsFlyerLib.getInstance().trackEvent(BaseApplication.getAppContext(), iEventId, tempParams);
        }
    }

    /**
     * 发送自定义事件
     *
     * @param iEventId 事件id
     */
    public void trackSimpleEvent(String iEventId) {
        UmengAgent.onEvent(appContext, iEventId);
        // Unlike trackEventWithParams, AppsFlyer always gets this event, with a null value map,
        // using the BaseApplication context rather than appContext.
        AppsFlyerLib.getInstance().trackEvent(BaseApplication.getAppContext(), iEventId, null);
    }

    public void trackEventWithLabel(String iEventId, String label) {
        UmengAgent.onEventWithLabel(appContext, iEventId, label);
    }

    public void trackEventWithTag(String iEventId, String tagName, String tagLabel) {
        UmengAgent.onEventWithLabel(appContext, iEventId, tagLabel);
    }
}
