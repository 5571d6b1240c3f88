/*
 * Lists shelf books in a multi-type list where regular books and ad entries each get their own
 * provider. getItemType maps each Book to a view type from its ad flag. The constructor stores
 * context and query, then calls initProviders(); registerProviders builds both providers from
 * those two fields.
 */
package com.web.ibook.ui.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseViewHolder;
import com.web.ibook.db.entity.Book;
import com.web.ibook.ui.provider.BaseBookCityProvider;
import com.web.ibook.ui.provider.BookShelfProvider;
import com.web.ibook.ui.provider.ShelfAdProvider;

import java.util.List;

public class BookMultiAdapter extends BaseBookCityProvider<Book, BaseViewHolder> {

    private Context context;
    private String query;
    private ShelfAdProvider adProvider;

    public BookMultiAdapter(Context context, List<Book> data, String query) {
        // context and query are assigned after super(data) but before initProviders(), because
        // registerProviders reads both fields.
        super(data);
        this.context = context;
        this.query = query;
        initProviders();
    }

    @Override
    protected int getItemType(Book book) {
        // Regular books get type 1 and ads get type 2.
        if (book.isAd() == false) {
            return 1;
        } else if(book.isAd() == true){
            return 2;
        }else {
            return 1;
        }
    }

    @Override
    public void registerProviders() {
        providerDelegate.registerProvider(new BookShelfProvider(query));      //书籍布局
        adProvider = new ShelfAdProvider(context, query);
        providerDelegate.registerProvider(adProvider); //广告布局
    }

}
