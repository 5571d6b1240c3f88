/*
 * Loads one native banner ad into a caller's container and reports request, failure, show and
 * click events to analytics. The label for these events is picked from the ad unit id. show
 * configures a fresh NativeAd with a small layout and the shared listener, then requests it. When
 * loading finishes, the listener swaps the container's children for the ad view.
 */
package com.web.ibook.ad.toutiao;

import android.app.Activity;
import android.content.Context;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.we.sdk.core.api.ad.nativead.NativeAd;
import com.we.sdk.core.api.ad.nativead.layout.NativeAdLayout;
import com.we.sdk.core.api.ad.nativeinteraction.InteractionArea;
import com.we.sdk.core.api.listener.AdError;
import com.we.sdk.core.api.listener.AdListener;
import com.web.ibook.stat.AnalyticsManager;

import java.lang.ref.WeakReference;

/**
 * 广告位：横幅广告
 */
public class BookBannerAd {

    private NativeAd nativeAd;//原生横幅
    /**
     * Held weakly so this object does not keep the container's view tree alive; if the container
     * has been collected, a loaded ad is never attached.
     */
    private WeakReference<FrameLayout> adContainer;
    private Context context;
    private Activity activity;
    private String adUnitId;
    /**
     * Stays as set unless show matches a known unit id, so an unmatched or null id keeps whatever
     * label an earlier call set.
     */
    private String statKey = "";

    private AdListener adListener = new AdListener() {
        @Override
        public void onAdLoaded() {
            // Clears the container first so repeated loads leave only the newest ad view in it.
            if (adContainer != null && adContainer.get() != null) {
                adContainer.get().removeAllViews();
                adContainer.get().addView(nativeAd.getAdView());
            }

        }

        @Override
        public void onAdFailedToLoad(AdError adError) {
            AnalyticsManager.getInstance(context).trackEventWithLabel("error_req_banner_ad",statKey);
        }

        @Override
        public void onAdShown() {
            AnalyticsManager.getInstance(context).trackEventWithLabel("show_req_banner_ad",statKey);
        }

        @Override
        public void onAdClicked() {
            AnalyticsManager.getInstance(context).trackEventWithLabel("click_req_banner_ad",statKey);
        }

        @Override
        public void onAdClosed() {

        }
    };

    public void show(Context context, Activity activity, FrameLayout adContainter, String adUnitId) {
        this.adContainer = new WeakReference<>(adContainter);
        // A new NativeAd is made on each call, so the ready check in requestAd looks at this new
        // object, not one from an earlier show.
        this.nativeAd = new NativeAd(activity);
        this.context = context;
        this.activity = activity;
        // 按广告位设置统计标签
        if(adUnitId!=null){
            if(adUnitId.equals("YOUR_AD_UNIT_ID_GOLD_BANNER")){
                this.statKey = "样例书屋_金币_Banner";
            }else if(adUnitId.equals("YOUR_AD_UNIT_ID_DETAIL_BANNER")){
                this.statKey = "样例书屋_详情_Banner";
            }else if(adUnitId.equals("YOUR_AD_UNIT_ID_STORE_FEATURED_BANNER")){
                this.statKey = "样例书屋_书城精选_Banner";
            }else if(adUnitId.equals("YOUR_AD_UNIT_ID_STORE_MALE_BANNER")){
                this.statKey = "样例书屋_书城男频_Banner";
            }else if(adUnitId.equals("YOUR_AD_UNIT_ID_STORE_FEMALE_BANNER")){
                this.statKey = "样例书屋_书城女频_Banner";
            }
        }
        this.adUnitId = adUnitId;
        TTAdSdk.getAdManager().requestPermissionIfNecessary(context);
        nativeAd.setAdUnitId(adUnitId);
        NativeAdLayout layout = NativeAdLayout.getSmallLayout();
        // Only the call-to-action view reacts to taps with this small layout.
        nativeAd.setInteractionArea(InteractionArea.CALL_TO_ACTION);
        nativeAd.setNativeAdLayout(layout);
        // The listener is attached before requestAd so that load callbacks reach it.
        nativeAd.setAdListener(adListener);
        requestAd();
    }

    /**
     * Private, so show is the only trigger. A ready ad is not reloaded and is not counted again.
     */
    private void requestAd() {
        if (nativeAd.isReady()) {
            return;
        }
        AnalyticsManager.getInstance(context).trackEventWithLabel("req_banner_ad",statKey);
        nativeAd.loadAd();
    }

}
