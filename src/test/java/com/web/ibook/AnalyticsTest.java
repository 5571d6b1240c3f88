/*
 * Checks where analytics events go and when the foreground splash opens. Robolectric shadows
 * replace MobclickAgent and AppsFlyerLib and append each call to EVENTS as a string, so a test
 * compares the exact sequence sent to both services.
 */
package com.web.ibook;

import android.content.Context;
import android.content.Intent;

import com.appsflyer.AppsFlyerLib;
import com.umeng.analytics.MobclickAgent;
import com.web.ibook.config.AdFreeManager;
import com.web.ibook.stat.AnalyticsManager;
import com.web.ibook.ui.activity.FeedBackActivity;
import com.web.ibook.ui.activity.MainActivity;
import com.web.ibook.ui.activity.SplashWhenFgActivity;
import com.web.ibook.utils.common.AppSessionManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {AnalyticsTest.Umeng.class, AnalyticsTest.AppsFlyer.class})
public class AnalyticsTest {
    /** Events as they reach Umeng ("um:") and AppsFlyer ("af:"). */
    static final List<String> EVENTS = new ArrayList<>();

    // Shapes recorded: um:id, um:id|label, and um:id followed by the map's toString.
    @Implements(MobclickAgent.class)
    public static class Umeng {
        @Implementation
        public static void onEvent(Context c, String id) {
            EVENTS.add("um:" + id);
        }

        @Implementation
        public static void onEvent(Context c, String id, String label) {
            EVENTS.add("um:" + id + "|" + label);
        }

        @Implementation
        public static void onEvent(Context c, String id, Map<String, String> params) {
            EVENTS.add("um:" + id + params);
        }
    }

    @Implements(AppsFlyerLib.class)
    public static class AppsFlyer {
        /**
         * A null params map is appended as the text null.
         */
        @Implementation
        public void trackEvent(Context c, String id, Map<String, Object> params) {
            EVENTS.add("af:" + id + params);
        }
    }

    @Before
    public void setUp() {
        // EVENTS is static, so it is emptied before each test.
        EVENTS.clear();
    }

    @Test
    public void splashOnReturnToForegroundUnlessAdFree() throws Exception {
        AppTestSupport.startServer();
        AppSessionManager session = AppSessionManager.getInstance();
        // The session manager is reached through getInstance, so its private attached, started and
        // inBackground fields are reset by reflection to a known state before activities are
        // built.
        ReflectionHelpers.setField(session, "attached", false);
        ((java.util.Set<?>) ReflectionHelpers.getField(session, "started")).clear();
        ReflectionHelpers.setField(session, "inBackground", false);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // Drains every intent started during the main activity's setup, so later checks see only
        // new ones.
        while (AppTestSupport.next() != null) {
        }
        // A stop reported for an activity that was never started, followed by a new activity
        // starting, must not start the splash.
        session.onActivityStopped(Robolectric.buildActivity(FeedBackActivity.class).get());
        ActivityController<FeedBackActivity> other = Robolectric.buildActivity(FeedBackActivity.class).setup();
        assertNull(AppTestSupport.next());
        other.pause().stop();
        // With every activity stopped, restarting the main one counts as a return to the
        // foreground and starts SplashWhenFgActivity.
        main.pause().stop().restart();
        Intent splash = AppTestSupport.next();
        assertEquals(SplashWhenFgActivity.class.getName(), splash.getComponent().getClassName());

        EVENTS.clear();
        ActivityController<SplashWhenFgActivity> ad = Robolectric.buildActivity(SplashWhenFgActivity.class, splash).setup();
        // Concatenating null gives strings such as af:ad_i_openappnull, matching what the
        // AppsFlyer shadow records for a call without params.
        assertEquals(Arrays.asList("um:ad_i_openapp", "af:ad_i_openapp" + null, "um:ad_i_openapp_show",
                "af:ad_i_openapp_show" + null), EVENTS);
        // Four seconds of main-looper time pass, after which the splash has finished itself.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertTrue(ad.get().isFinishing());

        // With an ad-free window open, the same return to the foreground starts nothing.
        AdFreeManager.getInstance().setFreeDays(1, System.currentTimeMillis());
        main.pause().stop().restart();
        assertNull(AppTestSupport.next());
    }

    @Test
    public void labelsGoToUmengOnlyAndEmptyParamsToAppsFlyerOnly() {
        AnalyticsManager analytics = AnalyticsManager.getInstance(RuntimeEnvironment.getApplication());
        Map<String, String> params = new HashMap<>();
        params.put("k", "v");
        analytics.trackEventWithLabel("l", "x");
        analytics.trackEventWithTag("t", "tag", "y");
        analytics.trackEventWithParams("p", params);
        analytics.trackEventWithParams("e", Collections.emptyMap());
        analytics.trackEventWithParams("n", null);
        // Labelled and tagged events reach Umeng only, with the tag argument left out; a non-empty
        // map goes to both services, an empty map to AppsFlyer only, and a null map to neither.
        assertEquals(Arrays.asList("um:l|x", "um:t|y", "um:p{k=v}", "af:p{k=v}", "af:e{}"), EVENTS);
    }
}
