/*
 * Multi-type list for a book-city page in which each DataBean's type selects the provider that
 * renders it. The constructor stores context and pageType before running initProviders, and
 * registerProviders creates ten providers, handing pageType to all but the empty one. The ad
 * provider is also kept in a field so releaseProvider can unregister it.
 */
package com.web.ibook.ui.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseViewHolder;
import com.web.ibook.entity.BookCityEntity;
import com.web.ibook.ui.provider.AdProvider;
import com.web.ibook.ui.provider.BaseBookCityProvider;
import com.web.ibook.ui.provider.BigListProvider;
import com.web.ibook.ui.provider.BookCityGridProvider;
import com.web.ibook.ui.provider.BookCityLeftProvider;
import com.web.ibook.ui.provider.DoublePageProvider;
import com.web.ibook.ui.provider.EmptyProvider;
import com.web.ibook.ui.provider.FooterProvider;
import com.web.ibook.ui.provider.HeaderProvider;
import com.web.ibook.ui.provider.RecommendBannerProvider;
import com.web.ibook.ui.provider.TopicProvider;

import java.util.List;

public class BookCityAdapter extends BaseBookCityProvider<BookCityEntity.DataBean,BaseViewHolder> {
    private Context context;
    /**
     * Set only inside registerProviders and kept so releaseProvider can unregister it.
     */
    private AdProvider adProvider;
    private String pageType;

    /**
     * context and pageType are assigned before initProviders is called. registerProviders reads
     * both.
     */
    public BookCityAdapter(Context context, List<BookCityEntity.DataBean> data,String pageType) {
        super(data);
        this.context = context;
        this.pageType = pageType;
        initProviders();
    }

    /**
     * Types 2 through 9 and 16 pass through unchanged; any other value, including 1 and unlisted
     * types, falls back to view type 1. For example, an entity of type 12 is rendered as type 1.
     */
    @Override
    protected int getItemType(BookCityEntity.DataBean entity) {
        if (entity.getType() == 2) {
            return 2;
        } else if (entity.getType() == 3) {
            return 3;
        } else if (entity.getType() == 4) {
            return 4;
        } else if (entity.getType() == 5) {
            return 5;
        } else if (entity.getType() == 6) {
            return 6;
        } else if (entity.getType() == 7) {
            return 7;
        } else if (entity.getType() == 8) {
            return 8;
        } else if (entity.getType() == 9) {
            return 9;
        } else if (entity.getType() == 16) {
            return 16;
        }
        return 1;
    }

    /**
     * EmptyProvider is the only provider built without pageType, and AdProvider is the only one
     * that also receives the context.
     */
    @Override
    public void registerProviders() {
        providerDelegate.registerProvider(new RecommendBannerProvider(pageType));
        providerDelegate.registerProvider(new BookCityGridProvider(pageType));
        providerDelegate.registerProvider(new TopicProvider(pageType));
        providerDelegate.registerProvider(new DoublePageProvider(pageType));
        providerDelegate.registerProvider(new BookCityLeftProvider(pageType));
        providerDelegate.registerProvider(new BigListProvider(pageType));
        adProvider = new AdProvider(context,pageType);
        providerDelegate.registerProvider(adProvider);
        providerDelegate.registerProvider(new EmptyProvider());
        providerDelegate.registerProvider(new FooterProvider(pageType));
        providerDelegate.registerProvider(new HeaderProvider(pageType));
    }
    /**
     * adProvider is null until registerProviders has run, so an earlier call throws
     * NullPointerException.
     */
    public void releaseProvider(){
        adProvider.unregister();
    }
}
