/*
 * Loads a native banner for the bottom of a chapter into a caller's container, using a custom
 * small layout whose views the builder maps by id. load configures a fresh NativeAd and requests
 * it. Once the ad loads, the listener swaps the container's children for the ad view; it also
 * reports failures, shows and clicks. requestAd can be called again later, and destroy releases
 * the ad.
 */
package com.web.ibook.ad.toutiao;

import android.app.Activity;
import android.content.Context;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.we.sdk.core.api.ad.nativead.NativeAd;
import com.we.sdk.core.api.ad.nativead.layout.NativeAdLayout;
import com.we.sdk.core.api.ad.nativeinteraction.InteractionArea;
import com.we.sdk.core.api.listener.AdError;
import com.we.sdk.core.api.listener.AdListener;
import com.web.ibook.R;
import com.web.ibook.stat.AnalyticsManager;

import java.lang.ref.WeakReference;

/**
 * 广告位：横幅广告
 * 位置：章节底部
 */
public class ChapterEndBannerAd {

    private NativeAd nativeAd;//原生横幅
    private WeakReference<FrameLayout> adContainer;
    private Context context;
    private Activity activity;
    private String adUnitId;
    /**
     * Never reassigned in this class, so all events here share one label.
     */
    private String statKey = "";


    private AdListener adListener = new AdListener() {
        @Override
        public void onAdLoaded() {
            // Does nothing when the container has been collected, since only a weak reference is
            // kept.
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

    public void load(Context context, Activity activity, FrameLayout adContainter, String adUnitId) {
        this.adContainer = new WeakReference<>(adContainter);
        this.nativeAd = new NativeAd(activity);
        this.context = context;
        this.activity = activity;
        this.adUnitId = adUnitId;
        TTAdSdk.getAdManager().requestPermissionIfNecessary(context);
        nativeAd.setAdUnitId(adUnitId);

        NativeAdLayout layout = new NativeAdLayout
                .Builder()
                .setLayoutId(R.layout.we_native_ad_small_chapter_end)  // 广告的主布局
                .setAdChoicesLayoutId(R.id.we_ad_adchoices)         // AdChoics广告标识
                .setBodyId(R.id.we_ad_desc)                         // 描述
                .setMediaViewLayoutId(R.id.we_ad_image_zone)        // 图片展示区域
                .setTitleId(R.id.we_ad_title)                       // 标题
                .setMediaImageScaleType(ImageView.ScaleType.FIT_XY) // 设置图片缩放类型
                .setCallToActionId(R.id.we_ad_btn)                  // 点击区域
                .build();
        // Unlike BookBannerAd, the whole ad view takes taps, not only the button.
        nativeAd.setInteractionArea(InteractionArea.ALL);
        nativeAd.setNativeAdLayout(layout);
        nativeAd.setAdListener(adListener);
        requestAd();

    }

    /**
     * Public so callers can retry; load must run first, since nativeAd is created there. A ready
     * ad returns early without counting a request; otherwise one req_banner_ad event is logged for
     * each load.
     */
    public void requestAd() {
        if (nativeAd.isReady()) {
            return;
        }
        AnalyticsManager.getInstance(context).trackEventWithLabel("req_banner_ad",statKey);
        nativeAd.loadAd();
    }

    public void destroy() {
        // Guards the case where load never ran and no NativeAd exists yet.
        if (nativeAd != null) {
            nativeAd.destroy();
        }
    }

}
