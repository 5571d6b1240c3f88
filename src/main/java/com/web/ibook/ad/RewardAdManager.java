package com.web.ibook.ad;

import android.app.Activity;
import android.content.Context;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;

import java.util.ArrayList;
import java.util.List;

/**
 * Rewarded-video manager: keeps one preloaded video. When a shown video completes, every listener
 * added before it gets onReward once and is then dropped; a new video is loaded when it closes.
 */
public class RewardAdManager {

    private static final String CODE_ID = "YOUR_REWARD_AD_CODE_ID";
    private static RewardAdManager instance;

    private final TTAdNative adNative;
    private final List<RewardListener> listeners = new ArrayList<>();
    private TTFullScreenVideoAd video;

    public interface RewardListener {
        void onReward();
    }

    public static synchronized RewardAdManager getInstance(Context context) {
        if (instance == null) {
            instance = new RewardAdManager(context.getApplicationContext());
        }
        return instance;
    }

    private RewardAdManager(Context context) {
        adNative = TTAdSdk.getAdManager().createAdNative(context);
        loadAd();
    }

    private void loadAd() {
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(CODE_ID)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .setOrientation(1)
                .build();
        adNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                video = ad;
            }

            @Override
            public void onFullScreenVideoCached() {
            }
        });
    }

    public boolean isAdReady() {
        return video != null;
    }

    public void addListener(RewardListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(RewardListener listener) {
        listeners.remove(listener);
    }

    public void showAd(Activity activity) {
        TTFullScreenVideoAd ad = video;
        if (ad == null) {
            return;
        }
        video = null;
        ad.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
            @Override
            public void onAdShow() {
            }

            @Override
            public void onAdVideoBarClick() {
            }

            @Override
            public void onAdClose() {
                loadAd();
            }

            @Override
            public void onVideoComplete() {
                List<RewardListener> rewarded = new ArrayList<>(listeners);
                listeners.clear();
                for (RewardListener listener : rewarded) {
                    listener.onReward();
                }
            }

            @Override
            public void onSkippedVideo() {
            }
        });
        ad.showFullScreenVideoAd(activity);
    }
}
