/*
 * Renders the banner-ad row (view type 8) of the book-city lists and decides when to load it. Each
 * instance is tied to one page name. An ad loads only when that name matches the current tab index
 * from BookCityPageChangeEvent: 0 for a name containing "精选", 2 for "男频" and 1 for "女频". Loading
 * is tried when a row is bound and again on each tab change, into the container kept from the last
 * bind. The constructor registers on the default EventBus, so unregister must be called when the
 * provider is dropped.
 */
package com.web.ibook.ui.provider;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.chad.library.adapter.base.BaseViewHolder;
import com.web.ibook.R;
import com.web.ibook.ad.toutiao.BookBannerAd;
import com.web.ibook.config.AdFreeManager;
import com.web.ibook.entity.BookCityEntity;
import com.web.ibook.event.BookCityPageChangeEvent;
import com.web.ibook.common.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

public class AdProvider extends BaseProvider<BookCityEntity.DataBean, BaseViewHolder> {

    private List<String> loadedAdIds = new ArrayList<>();
    private ViewGroup adContainer;
    private Context hostContext;
    private String pageName;
    private int pageType = 0;
    private String pidName;
    private boolean adShown = false;

    public AdProvider(Context context, String pageName) {
        this.hostContext = context;
        this.pageName = pageName;
        // 注册事件监听, 反注册见unregister()
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
        // Only pages whose name contains "精选" get a pidName; on other pages it stays null and is
        // only logged.
        if (pageName.contains("精选")) {
            pidName = "book_B_Handpick";
        }
        LogUtil.debug("ADTypeProvider", "pidName---->" + pidName);
    }

    @Override
    public void convert(BaseViewHolder holder, BookCityEntity.DataBean dataBean, int position) {
        // The container is kept in a field so that a later page-change event can load into the
        // last bound row.
        adContainer = holder.getView(R.id.hard_pick_ad_layout);
        loadedAdIds.size();
        if (adShown) {return;}

        // "精选" is matched as a substring, while the other two names must be equal. Example: a "男频"
        // row bound while pageType is still 0 loads nothing until an event sets it to 2.
        if (pageName.contains("精选") && pageType == 0) {
            LogUtil.debug("ADTypeProvider", "convert/loadAD---->" + pageType);
            loadAd(adContainer);
        } else if (pageName.equals("男频") && pageType == 2) {
            LogUtil.debug("ADTypeProvider", "convert/loadAD---->" + pageType);
            loadAd(adContainer);
        } else if (pageName.equals("女频") && pageType == 1) {
            LogUtil.debug("ADTypeProvider", "convert/loadAD---->" + pageType);
            loadAd(adContainer);
        }
    }

    private void loadAd(final ViewGroup container) {
        // When ad-free, the container is hidden and no ad object is created.
        if(AdFreeManager.getInstance().isFree()){
            container.setVisibility(View.GONE);
            return;
        }
        if (pageName.contains("精选") && pageType == 0) {
            // hostContext is cast to Activity, so the constructor must receive an Activity or a
            // ClassCastException is thrown.
            new BookBannerAd().show(hostContext, (Activity) hostContext, (FrameLayout) container, "HANDPICK_AD_SLOT_ID");
        } else if (pageName.equals("男频") && pageType == 2) {
            new BookBannerAd().show(hostContext, (Activity) hostContext, (FrameLayout) container, "MALE_AD_SLOT_ID");
        } else if (pageName.equals("女频") && pageType == 1) {
            new BookBannerAd().show(hostContext, (Activity) hostContext, (FrameLayout) container, "FEMALE_AD_SLOT_ID");
        }
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onBooCityPageChange(BookCityPageChangeEvent event) {
        // Exceptions, such as a null adContainer before any row is bound, are caught and printed
        // so that event delivery continues.
        try {
            // pageType is stored before the early return, so a later convert still sees the
            // current tab.
            pageType = event.getPosition();
            if (loadedAdIds.size() > 0) {
                return;
            }
            if (pageName.contains("精选") && pageType == 0) {
                LogUtil.debug("ADTypeProvider", "onBooCityPageChange/loadAD---->" + pageType);
                loadAd(adContainer);
            } else if (pageName.equals("男频") && pageType == 2) {
                LogUtil.debug("ADTypeProvider", "onBooCityPageChange/loadAD---->" + pageType);
                loadAd(adContainer);
            } else if (pageName.equals("女频") && pageType == 1) {
                LogUtil.debug("ADTypeProvider", "onBooCityPageChange/loadAD---->" + pageType);
                loadAd(adContainer);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 反注册事件监听
    public void unregister() {
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
    }

    @Override
    public int getItemViewType() {
        // Matches the type-8 blank item that TopicFragment inserts at index 1.
        return 8;
    }

    @Override
    public int getLayoutId() {
        return R.layout.book_city_ad_layout;
    }
}
