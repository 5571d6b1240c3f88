// Stand-in for a WeSDK feed-ad request: a load makes, on the main
// thread, the asked number of placeholder ads from the small vertical-image layout and reports them
// loaded and shown; nothing is fetched.
package com.we.sdk.core.api.ad.feedlist;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.we.sdk.core.api.ad.nativead.layout.NativeAdLayout;
import com.we.sdk.core.api.ad.nativeinteraction.InteractionArea;
import com.we.sdk.core.api.listener.AdListener;

import java.util.ArrayList;
import java.util.List;

public class FeedList {
    private final Context context;
    private int count = 1;
    private NativeAdLayout layout = NativeAdLayout.getSmallLayout();
    private InteractionArea interactionArea = InteractionArea.ALL;
    private AdListener listener;
    private final List<Feed> feeds = new ArrayList<>();

    public FeedList(Context context) {
        this.context = context;
    }

    /**
     * The id is ignored, so every id gives the same placeholder; the SDK loads ads for the unit
     * named.
     */
    public void setAdUnitId(String adUnitId) {
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setSmallVerticalImageAdLayout(NativeAdLayout layout) {
        this.layout = layout;
    }

    public void setInteractionArea(InteractionArea interactionArea) {
        this.interactionArea = interactionArea;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public List<Feed> getFeedList() {
        return feeds;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            feeds.clear();
            for (int i = 0; i < count; i++) {
                feeds.add(new Feed(layout.createView(context, interactionArea, v -> {
                    if (listener != null) {
                        listener.onAdClicked();
                    }
                })));
            }
            if (listener != null) {
                listener.onAdLoaded();
                listener.onAdShown();
            }
        });
    }
}
