/*
 * Binds one book of the shelf grid (view type 1): its cover, an update or recommend badge, its
 * title and the last chapter read. Local books get a fixed icon. A cover string holding an http or
 * https scheme is loaded as given, and any other cover string is appended to IMAGE_BASE_URL first.
 * A remote book with no cover shows the add tile instead of a cover.
 */
package com.web.ibook.ui.provider;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseViewHolder;
import com.web.ibook.R;
import com.web.ibook.common.config.AppConfig;
import com.web.ibook.db.entity.Book;

public class BookShelfProvider extends BaseProvider<Book, BaseViewHolder> {
    private String source;

    public BookShelfProvider(String source) {
        this.source = source;
    }

    @Override
    public int getItemViewType() {
        return 1;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_book_shelf;
    }


    @Override
    public void convert(BaseViewHolder helper, Book book, int position) {
        // Hidden books return before any view is touched.
        if (book.isHidden()){
            return;
        }
        // Reset on every bind because the null-cover branch below flips these two, and a reused
        // holder would otherwise keep showing the add tile.
        helper.getView(R.id.img_book_border).setVisibility(View.VISIBLE);
        helper.getView(R.id.img_book_add).setVisibility(View.GONE);
        if (book.isLocal()) {
            helper.setImageResource(R.id.img_book_cover,R.mipmap.ic_base_local_book);
        } else {
            if (book.getCover() != null){
                if (book.getCover().contains("http://") || book.getCover().contains("https://")){
                    Glide.with(context).load(book.getCover()).apply(new RequestOptions().placeholder(R.mipmap.ic_book_loading_v)).into((ImageView) helper.getView(R.id.img_book_cover));
                }else{
                    Glide.with(context).load(AppConfig.IMAGE_BASE_URL + book.getCover()).apply(new RequestOptions().placeholder(R.mipmap.ic_book_loading_v)).into((ImageView) helper.getView(R.id.img_book_cover));
                }
            }else{
                helper.getView(R.id.img_book_border).setVisibility(View.GONE);
                helper.getView(R.id.img_book_add).setVisibility(View.VISIBLE);
            }

        }
        // The badge is shown only for books with an update; a recommended one gets the recommend
        // icon instead of the update icon.
        if (book.hasUpdate()) {
            helper.setVisible(R.id.img_book_update, true);

            ImageView imageView = helper.getView(R.id.img_book_update);
            if (book.isRecommend()) {
                imageView.setImageResource(R.mipmap.ic_recommend);
            } else {
                imageView.setImageResource(R.mipmap.ic_update);
            }
        } else {
            helper.setVisible(R.id.img_book_update, false);
        }

        if (book.getTitle() != null) {
            helper.setText(R.id.book_title, book.getTitle());
        } else {
            helper.setText(R.id.book_title, "");
        }
        // The stored chapter is shown one higher, so 4 is formatted as 5 through the book_chapter
        // string; 0 or below leaves the label empty.
        if (book.getLastReadChapter() > 0) {
            helper.setText(R.id.book_chapter, context.getString(R.string.book_chapter, book.getLastReadChapter() + 1));
        } else {
            helper.setText(R.id.book_chapter, "");
        }
    }

}
