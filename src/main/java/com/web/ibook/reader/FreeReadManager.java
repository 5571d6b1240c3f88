/*
 * Tracks a timed free-reading period that is kept in shared preferences, so it survives restarts.
 * startFreeRead stores an end timestamp and clears the elapsed time. startCountDown resumes a
 * CountDownTimer for whatever time remains, and each tick saves the elapsed time and checks the
 * wall clock. When the timer runs out or the wall clock passes the end, resetFreeRead clears the
 * stored state and notifies the listener. A single instance holds the timer and the listener.
 */
package com.web.ibook.reader;

import android.content.Context;
import android.os.CountDownTimer;

import com.web.ibook.base.BaseApplication;
import com.web.ibook.common.util.LogUtil;
import com.web.ibook.utils.common.PrefUtils;
import com.web.ibook.sdk.SdkInitializer;

import java.lang.ref.WeakReference;

public class FreeReadManager {

    // free reading lasts 5 minutes
    private long freeReadDuration = 300000;

    /**
     * Loaded from preferences at each start and used only to size the new timer.
     */
    private long elapsedMs;
    private FreeReadCountDown timer;

    private static FreeReadManager instance;
    private Context context;
    private WeakReference<FreeReadListener> listenerRef;

    private FreeReadManager(Context context) {
        this.context = context;
    }

    /**
     * Only the application context is kept, so passing an Activity does not hold that Activity.
     */
    public static FreeReadManager getInstance(Context context) {
        synchronized (FreeReadManager.class) {
            if (instance == null) {
                initInstance(context);
            }
        }
        return instance;
    }

    private static void initInstance(Context context) {
        synchronized (SdkInitializer.class) {
            if (instance == null) {
                instance = new FreeReadManager(context.getApplicationContext());
            }
        }
    }

    public void setListener(FreeReadListener listener) {
        // A weak reference lets a listener such as a screen be collected; the callback is then
        // skipped quietly.
        listenerRef = new WeakReference<>(listener);
    }

    /**
     * Zeroes all three keys; with an end time of 0, any later expiry check reports expired until
     * startFreeRead runs again.
     */
    private void resetFreeRead() {
        PrefUtils.putBoolean(BaseApplication.getAppContext(), "sp_has_free_read", false);
        PrefUtils.putLong(BaseApplication.getAppContext(), "sp_ad_free_time", 0L);
        PrefUtils.putLong(BaseApplication.getAppContext(), "sp_end_free_read", 0L);

        if (listenerRef != null && listenerRef.get() != null)
            listenerRef.get().onFreeReadEnd();
    }


    public void startCountDown() {
        LogUtil.debug("CountDownTask", "start");
        // The expiry check comes first; for example, if the stored end has already passed, the
        // state is reset and no timer starts.
        if (isFreeReadExpired())
            return;
        // Resumes only while a period is active; a cancelled earlier timer is replaced, so two
        // never run at once.
        if (PrefUtils.getBoolean(BaseApplication.getAppContext(), "sp_has_free_read", false)) {
            if (timer != null) {
                timer.cancel();
            }
            elapsedMs = PrefUtils.getLong(BaseApplication.getAppContext(), "sp_ad_free_time", 0L);
            LogUtil.debug("CountDownTask", "start has read:" + elapsedMs);
            // Remaining time is the duration minus the time already read; for example, 300000 −
            // 120000 gives a 180000 ms timer ticking every 5000 ms.
            timer = new FreeReadCountDown(freeReadDuration - elapsedMs,5000);
            timer.start();
        }
    }

    private boolean isFreeReadExpired() {
        // Compares with the wall clock, so time counts even while the app is closed or the timer
        // is stopped; a stored end of 0 always counts as expired.
        if (System.currentTimeMillis() - getEndTime() >= 0) {
            LogUtil.debug("CountDownTask", "系统时间到了");
            resetFreeRead();
            return true;
        }
        return false;
    }

    public void stopCountDown() {
        LogUtil.debug("CountDownTask", "end");

        if (timer != null) {
            timer.cancel();
        }
    }

    public void startFreeRead() {
        PrefUtils.putBoolean(BaseApplication.getAppContext(), "sp_has_free_read", true);
        PrefUtils.putLong(BaseApplication.getAppContext(), "sp_ad_free_time", 0L);
        PrefUtils.putLong(BaseApplication.getAppContext(), "sp_end_free_read", System.currentTimeMillis() + freeReadDuration);
    }

    public long getEndTime() {
        return PrefUtils.getLong(BaseApplication.getAppContext(), "sp_end_free_read", 0L);
    }

    /**
     * Reads only the flag, which stays true past the end time until some check runs resetFreeRead.
     */
    public static boolean isFreeReading() {
        return PrefUtils.getBoolean(BaseApplication.getAppContext(), "sp_has_free_read", false);
    }

    class FreeReadCountDown extends CountDownTimer {


        public FreeReadCountDown(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            LogUtil.debug("CountDownTask", "onFinish:");
            resetFreeRead();
        }

        @Override
        public void onTick(long millisUntilFinished) {
            LogUtil.debug("CountDownTask", "onTick:" + millisUntilFinished);
            // Elapsed time is saved on each 5-second tick, so a resume starts from the last saved
            // value and may count up to one interval again.
            PrefUtils.putLong(BaseApplication.getAppContext(), "sp_ad_free_time", freeReadDuration - millisUntilFinished);

            // If the wall-clock end has passed, resetFreeRead has already run, and cancel stops
            // further ticks and any onFinish.
            if (isFreeReadExpired())
                cancel();
        }
    }

    public interface FreeReadListener {
        public void onFreeReadEnd();
    }
}
