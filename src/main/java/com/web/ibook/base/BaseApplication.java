package com.web.ibook.base;

import android.app.Application;
import android.content.Context;
import android.content.res.Resources;

import com.appsflyer.AppsFlyerLib;
import com.web.ibook.db.greendao.AppDaoMaster;
import com.web.ibook.db.greendao.AppDaoSession;
import com.web.ibook.stat.AnalyticsManager;

/**
 * The manifest's application. It keeps the static accessors the code uses, starts the analytics
 * SDKs and opens the one greenDAO session.
 */
public class BaseApplication extends Application {

    private static BaseApplication instance;
    private static AppDaoSession daoSession;
    public static int screenDpi;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        screenDpi = getResources().getDisplayMetrics().densityDpi;
        AnalyticsManager.getInstance(this).initAnalytics();
        AppsFlyerLib.getInstance().startTracking(this, "YOUR_APPSFLYER_DEV_KEY");
        daoSession = new AppDaoMaster(new AppDaoMaster.DevOpenHelper(this).getWritableDb()).newSession();
    }

    public static BaseApplication getInstance() {
        return instance;
    }

    public static Context getAppContext() {
        return instance;
    }

    public static Resources getAppResources() {
        return instance.getResources();
    }

    public static AppDaoSession getDaoSession() {
        return daoSession;
    }
}
