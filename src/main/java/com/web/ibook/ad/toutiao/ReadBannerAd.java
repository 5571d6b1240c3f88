/*
 * Places a native banner at the bottom of the reading page. load builds a fresh NativeAd with a
 * custom small layout, puts its view into the caller's container right away, and then requests the
 * ad. The listener only logs on load, and reports failures and shows to analytics under a fixed
 * label; clicks are not reported. destroy releases the ad.
 */
package com.web.ibook.ad.toutiao;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.we.sdk.core.api.ad.nativead.NativeAd;
import com.we.sdk.core.api.ad.nativead.layout.NativeAdLayout;
import com.we.sdk.core.api.ad.nativeinteraction.InteractionArea;
import com.we.sdk.core.api.listener.AdError;
import com.we.sdk.core.api.listener.AdListener;
import com.web.ibook.R;
import com.web.ibook.common.util.LogUtil;
import com.web.ibook.stat.AnalyticsManager;

import java.lang.ref.WeakReference;

/**
 * 广告位：横幅广告
 * 位置：阅读页面底部banner
 */
public class ReadBannerAd {

    private NativeAd nativeAd;//原生横幅
    private WeakReference<FrameLayout> adContainer;
    private Context context;
    private Activity activity;
    private String adUnitId;
    /**
     * One fixed label for every event from this class, unlike BookBannerAd, which picks a label
     * for each ad unit.
     */
    private String statKey = "阅读页面底部banner";

    private AdListener adListener = new AdListener() {
        @Override
        public void onAdLoaded() {
            // The view is already in the container from load, so a finished load is only logged
            // here.
            if (adContainer != null && adContainer.get() != null) {
                LogUtil.debug("ToutiaoReadBanner","onAdLoaded");
            }

        }

        @Override
        public void onAdFailedToLoad(AdError adError) {
            AnalyticsManager.getInstance(context).trackEventWithLabel("error_req_banner_ad",statKey);
        }

        @Override
        public void onAdShown() {
            LogUtil.debug("ToutiaoReadBanner","onAdShown");
            LogUtil.debug("ToutiaoReadBanner","getDrawingCache  banner shown");

            AnalyticsManager.getInstance(context).trackEventWithLabel("show_req_banner_ad",statKey);

        }

        @Override
        public void onAdClicked() {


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
                .setLayoutId(R.layout.we_native_ad_small_read)  // 广告的主布局
                .setAdChoicesLayoutId(R.id.we_ad_adchoices)         // AdChoics广告标识
                .setBodyId(R.id.we_ad_desc)                         // 描述
                .setMediaViewLayoutId(R.id.we_ad_image_zone)        // 图片展示区域
                .setTitleId(R.id.we_ad_title)                       // 标题
                .setMediaImageScaleType(ImageView.ScaleType.FIT_XY) // 设置图片缩放类型
                .setCallToActionId(R.id.we_ad_btn)                  // 点击区域
                .build();
        nativeAd.setInteractionArea(InteractionArea.ALL);
        nativeAd.setNativeAdLayout(layout);
        nativeAd.setAdListener(adListener);
        // The container is dereferenced directly, so adContainter must be non-null. It is made
        // visible and emptied before the ad view goes in, so only this banner's view stays in it.
        adContainer.get().setVisibility(View.VISIBLE);
        adContainer.get().removeAllViews();
        adContainer.get().addView(nativeAd.getAdView());
        requestAd();

    }

    /**
     * Public so callers can retry; it requires load to have run. A ready ad skips both the log
     * line and the req_banner_ad event.
     */
    public void requestAd() {
        if (nativeAd.isReady()) {
            return;
        }
        LogUtil.debug("ToutiaoReadBanner","loadBannerAd");
        AnalyticsManager.getInstance(context).trackEventWithLabel("req_banner_ad",statKey);
        nativeAd.loadAd();
    }

    public void destroy() {

        // Guards against destroy being called before load.
        if (nativeAd != null) {
            nativeAd.destroy();
        }


    }



}
