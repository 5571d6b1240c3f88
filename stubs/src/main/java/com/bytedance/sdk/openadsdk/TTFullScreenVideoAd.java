// Stand-in for a Pangle full-screen video ad: shows a full-screen
// placeholder over the activity, which closes after 5 seconds or on a tap; closing reports the video
// complete, then closed.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

public class TTFullScreenVideoAd {
    private FullScreenVideoAdInteractionListener listener;

    public interface FullScreenVideoAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onSkippedVideo();
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showFullScreenVideoAd(Activity activity) {
        final TextView view = new TextView(activity);
        view.setText("广告");
        view.setTextSize(32);
        view.setGravity(Gravity.CENTER);
        view.setBackgroundColor(Color.BLACK);
        view.setTextColor(Color.WHITE);
        activity.addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        final Handler handler = new Handler(Looper.getMainLooper());
        // Closing sends onVideoComplete and then onAdClose even after an early tap, and this stub
        // never calls onSkippedVideo or onAdVideoBarClick; Pangle plays a video and reports a skip
        // or a bar click when they happen.
        final Runnable close = () -> {
            if (view.getParent() == null) {
                return;
            }
            handler.removeCallbacksAndMessages(null);
            ((ViewGroup) view.getParent()).removeView(view);
            if (listener != null) {
                listener.onVideoComplete();
                listener.onAdClose();
            }
        };
        view.setOnClickListener(v -> close.run());
        handler.postDelayed(close, 5000);
        if (listener != null) {
            listener.onAdShow();
        }
    }
}
