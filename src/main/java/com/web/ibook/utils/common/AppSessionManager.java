/*
 * Counts started activities in a set to tell when the app leaves the foreground and when it comes
 * back. attach must run from an activity before anything is tracked. onActivityStopped marks the
 * app as in the background once the set empties, and the next onActivityStarted that refills it
 * launches SplashWhenFgActivity unless the user is ad-free. The other lifecycle callbacks do
 * nothing.
 */
package com.web.ibook.utils.common;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.web.ibook.config.AdFreeManager;
import com.web.ibook.ui.activity.SplashWhenFgActivity;

import java.util.HashSet;
import java.util.Set;

/**
 * Follows the app's started activities (a stop whose start came before attach is ignored). When the app comes back to the foreground it shows the
 * splash ad (SplashWhenFgActivity), unless the user is ad-free.
 */
public class AppSessionManager implements Application.ActivityLifecycleCallbacks {

    private static final AppSessionManager INSTANCE = new AppSessionManager();
    private boolean attached;
    private final Set<Activity> started = new HashSet<>();
    private boolean inBackground;

    public static AppSessionManager getInstance() {
        return INSTANCE;
    }

    public void attach(Activity activity) {
        // The guard registers the callbacks only once, however many activities call attach.
        if (!attached) {
            attached = true;
            activity.getApplication().registerActivityLifecycleCallbacks(this);
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // add returns false for an activity already in the set, so a repeated start is not
        // counted. A size of 1 means this is the first visible activity after all of them had
        // stopped.
        if (started.add(activity) && started.size() == 1 && inBackground) {
            inBackground = false;
            // A return that begins on the splash screen itself does not launch a second copy of
            // it.
            if (!(activity instanceof SplashWhenFgActivity) && !AdFreeManager.getInstance().isFree()) {
                activity.startActivity(new Intent(activity, SplashWhenFgActivity.class));
            }
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // A stop caused by a configuration change such as rotation does not count as going to the
        // background, because the activity is recreated right away.
        if (started.remove(activity) && started.isEmpty() && !activity.isChangingConfigurations()) {
            inBackground = true;
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
