package com.web.ibook.base;

import android.app.Application;
import android.content.Context;
import android.content.res.Resources;

import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;
import com.web.ibook.db.greendao.AppDaoMaster;
import com.web.ibook.db.greendao.AppDaoSession;
import com.web.ibook.stat.AnalyticsManager;
import com.web.ibook.utils.common.PrefUtils;

import java.util.Map;

/**
 * The manifest's application. It keeps the static accessors the code uses, starts the analytics
 * SDKs and opens the one greenDAO session. AppsFlyer's install attribution sets the "organic"
 * preference that the screens read.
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
        AppsFlyerLib.getInstance().init("YOUR_APPSFLYER_DEV_KEY", conversionListener, this);
        AppsFlyerLib.getInstance().startTracking(this, "YOUR_APPSFLYER_DEV_KEY");
        daoSession = new AppDaoMaster(new AppDaoMaster.DevOpenHelper(this).getWritableDb()).newSession();
    }

    /** Stores "organic": false for a "Non-organic" install, true for any other; a failure stores nothing. */
    private final AppsFlyerConversionListener conversionListener = new AppsFlyerConversionListener() {
        @Override
        public void onInstallConversionDataLoaded(Map<String, String> data) {
            PrefUtils.putBoolean(BaseApplication.this, "organic", !"Non-organic".equals(data.get("af_status")));
        }

        @Override
        public void onInstallConversionFailure(String error) {
        }

        @Override
        public void onAppOpenAttribution(Map<String, String> data) {
        }

        @Override
        public void onAttributionFailure(String error) {
        }
    };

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
