package com.web.ibook;

import android.os.Looper;

import com.web.ibook.common.config.AppConfig;
import com.web.ibook.common.net.HttpManager;

import java.util.concurrent.Callable;

import bookserver.BookServer;

import static org.robolectric.Shadows.shadowOf;

/** Test helper: the content-server replacement on a free local port, and waiting on the paused main looper. */
public final class AppTestSupport {

    private AppTestSupport() {
    }

    /** Starts the replacement server once per sandbox and points the app's settings and shared client at it. */
    public static void startServer() throws Exception {
        if (!AppConfig.BASE_URL.contains(":" + AppConfig.DEFAULT_PORT + "/")) {
            return;
        }
        int port = BookServer.start(0);
        AppConfig.BASE_URL = "http://localhost:" + port + "/";
        AppConfig.READER_BASE_URL = AppConfig.BASE_URL;
        AppConfig.IMAGE_BASE_URL = AppConfig.BASE_URL + "cover/";
        HttpManager.getInstance().setBaseUrl(AppConfig.BASE_URL);
    }

    /** Runs the main looper until the condition holds or the time runs out; returns the condition. */
    public static boolean waitFor(Callable<Boolean> condition, long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return true;
            }
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
        return condition.call();
    }

    /** A finger drag by dy pixels down the middle of the view (dy < 0 drags up, e.g. to load more). */
    public static void pull(android.view.View view, float dy) {
        long t = android.os.SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f, y = view.getHeight() / 2f;
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + i * 10, android.view.MotionEvent.ACTION_MOVE, x, y + dy * i / 10, 0));
        }
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 120, android.view.MotionEvent.ACTION_UP, x, y + dy, 0));
    }
}
