/*
 * Fills a shelf slot of view type 2 with a native feed ad instead of a book. Each convert call
 * takes the holder's book_shelf container, records a request event and starts a new one-ad
 * FeedList load. On success the listener swaps the container's contents for the ad view, whose
 * layout reuses the shelf item's title, cover and border ids so it looks like a book tile. Shown,
 * clicked and failed loads are each logged as their own event.
 */
package com.web.ibook.ui.provider;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.chad.library.adapter.base.BaseViewHolder;
import com.we.sdk.core.api.ad.feedlist.Feed;
import com.we.sdk.core.api.ad.feedlist.FeedList;
import com.we.sdk.core.api.ad.nativead.layout.NativeAdLayout;
import com.we.sdk.core.api.ad.nativeinteraction.InteractionArea;
import com.we.sdk.core.api.listener.AdError;
import com.we.sdk.core.api.listener.SimpleAdListener;
import com.web.ibook.R;
import com.web.ibook.stat.AnalyticsManager;
import com.web.ibook.db.entity.Book;

import java.util.List;

public class ShelfAdProvider extends BaseProvider<Book, BaseViewHolder> {
    private Context hostContext;
    private String source;
    private boolean adLoaded;
    private ViewGroup shelfContainer;

    public ShelfAdProvider(Context c, String source) {
        this.hostContext = c;
        this.source = source;
        // Asks the ad SDK to request any runtime permissions it needs, using the given context.
        TTAdSdk.getAdManager().requestPermissionIfNecessary(c);
    }

    @Override
    public int getItemViewType() {
        return 2;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_book_shelf_ad;
    }

    @Override
    public void convert(BaseViewHolder helper, Book book, int position) {
        // Overwritten on every bind; the load listener uses the container passed in, so a late
        // result fills the holder it was started for.
        shelfContainer = helper.getView(R.id.book_shelf);
        loadShelfAd(shelfContainer);
    }

    private void loadShelfAd(ViewGroup viewGroup) {
        AnalyticsManager.getInstance(hostContext).trackSimpleEvent("req_shelf_ad");

        final FeedList feedList = new FeedList(hostContext);
        feedList.setAdUnitId("YOUR_AD_UNIT_ID");
        // One ad per request, which is why onAdLoaded reads only index 0.
        feedList.setCount(1);

        NativeAdLayout adLayout = new NativeAdLayout.Builder()
                .setLayoutId(R.layout.item_book_shelf_ad)
                .setTitleId(R.id.book_title)
                .setAdChoicesLayoutId(R.id.ad_choice)
                .setMediaViewLayoutId(R.id.img_book_cover)
                .setMediaImageScaleType(ImageView.ScaleType.FIT_XY)
                .build();
        feedList.setSmallVerticalImageAdLayout(adLayout);
        feedList.setInteractionArea(InteractionArea.ALL);
        feedList.setAdListener(new SimpleAdListener() {
            @Override
            public void onAdLoaded() {
                ShelfAdProvider.this.adLoaded = true;
                // Removes the bound book layout or an earlier ad first, so the container ends up
                // holding a single ad view.
                viewGroup.removeAllViews();
                List<Feed> feeds = feedList.getFeedList();
                Feed feed = feeds.get(0);
                View view = feed.getView();
                // Shows the border and hides the add placeholder so the ad matches a normal book
                // tile.
                view.findViewById(R.id.img_book_border).setVisibility(View.VISIBLE);
                view.findViewById(R.id.img_book_add).setVisibility(View.GONE);
                viewGroup.addView(feed.getView());
            }

            @Override
            public void onAdShown() {
                AnalyticsManager.getInstance(hostContext).trackSimpleEvent("show_req_shelf_ad");
            }

            @Override
            public void onAdClicked() {
                AnalyticsManager.getInstance(hostContext).trackSimpleEvent("click_req_shelf_ad");
            }

            @Override
            public void onAdFailedToLoad(AdError adError) {
                AnalyticsManager.getInstance(hostContext).trackSimpleEvent("error_req_shelf_ad");
                ShelfAdProvider.this.adLoaded = false;

            }

            @Override
            public void onAdClosed() {

            }
        });
        feedList.loadAd();
    }
}
