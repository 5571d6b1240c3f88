// Stand-in for a WeSDK native ad: getAdView is a container that a
// load fills, on the main thread, with the placeholder ad of the given layout, reporting it loaded and
// shown; nothing is fetched.
package com.we.sdk.core.api.ad.nativead;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.we.sdk.core.api.ad.nativead.layout.NativeAdLayout;
import com.we.sdk.core.api.ad.nativeinteraction.InteractionArea;
import com.we.sdk.core.api.listener.AdListener;

public class NativeAd {
    private final Activity activity;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private FrameLayout adView;
    private InteractionArea interactionArea = InteractionArea.ALL;
    private NativeAdLayout layout = NativeAdLayout.getSmallLayout();
    private AdListener listener;
    private boolean ready;

    public NativeAd(Activity activity) {
        this.activity = activity;
    }

    /**
     * The id is ignored, so every id gives the same placeholder; the SDK loads ads for the unit
     * named.
     */
    public void setAdUnitId(String adUnitId) {
    }

    public void setInteractionArea(InteractionArea interactionArea) {
        this.interactionArea = interactionArea;
    }

    public void setNativeAdLayout(NativeAdLayout layout) {
        this.layout = layout;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public View getAdView() {
        if (adView == null) {
            adView = new FrameLayout(activity);
        }
        return adView;
    }

    public boolean isReady() {
        return ready;
    }

    public void loadAd() {
        handler.post(() -> {
            getAdView();
            adView.removeAllViews();
            adView.addView(layout.createView(activity, interactionArea, v -> {
                if (listener != null) {
                    listener.onAdClicked();
                }
            }));
            ready = true;
            if (listener != null) {
                listener.onAdLoaded();
                listener.onAdShown();
            }
        });
    }

    public void destroy() {
        handler.removeCallbacksAndMessages(null);
        ready = false;
    }
}
