package com.web.ibook;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.web.ibook.common.config.AppConfig;
import com.web.ibook.common.net.HttpManager;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Callable;

import com.sun.net.httpserver.HttpServer;

import org.robolectric.RuntimeEnvironment;

import bookserver.BookServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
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

    /** A local server, started, that answers every request with this UTF-8 body. */
    public static HttpServer serve(String body) throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", ex -> {
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, bytes.length);
            ex.getResponseBody().write(bytes);
            ex.close();
        });
        server.start();
        return server;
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

    /** The row at this adapter position, once the list has laid it out. */
    public static View row(RecyclerView list, int position) throws Exception {
        assertTrue(waitFor(() -> list.findViewHolderForAdapterPosition(position) != null, 3000));
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The next activity the app started, or null. */
    public static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The next started activity is of this class. */
    public static void assertOpened(Class<?> cls) {
        assertEquals(cls.getName(), next().getComponent().getClassName());
    }

    /** The first started activity of this class, skipping the others before it. */
    public static Intent next(Class<?> type) {
        Intent intent;
        while ((intent = next()) != null) {
            if (intent.getComponent() != null && intent.getComponent().getClassName().equals(type.getName())) return intent;
        }
        throw new AssertionError("not started: " + type.getSimpleName());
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
