// Stand-in for the WeSDK loader: a splash request shows a placeholder
// (the word 广告 and a countdown) in the container, reports it loaded and shown, and closes it after
// 3 seconds or on a tap; nothing is fetched.
package com.we.sdk.core.api;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.we.sdk.core.api.listener.AdListener;

import java.util.HashMap;
import java.util.Map;

public class WeAdLoader {
    private static final Map<String, Handler> SPLASHES = new HashMap<>();

    public static void loadSplashAd(Activity activity, String adUnitId, final ViewGroup container, final AdListener listener) {
        destroyAd(adUnitId);
        final Handler handler = new Handler(Looper.getMainLooper());
        SPLASHES.put(adUnitId, handler);
        final TextView view = new TextView(activity);
        view.setGravity(Gravity.CENTER);
        view.setTextSize(32);
        final int[] seconds = {3};
        final Runnable close = () -> {
            handler.removeCallbacksAndMessages(null);
            container.removeView(view);
            listener.onAdClosed();
        };
        final Runnable tick = new Runnable() {
            @Override
            public void run() {
                if (seconds[0] == 0) {
                    close.run();
                    return;
                }
                view.setText("广告 " + seconds[0]--);
                handler.postDelayed(this, 1000);
            }
        };
        view.setOnClickListener(v -> {
            listener.onAdClicked();
            close.run();
        });
        handler.post(() -> {
            container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            listener.onAdLoaded();
            listener.onAdShown();
            tick.run();
        });
    }

    public static void destroyAd(String adUnitId) {
        Handler handler = SPLASHES.remove(adUnitId);
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }
}
