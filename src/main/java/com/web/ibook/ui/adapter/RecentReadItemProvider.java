/*
 * Binds one recently read book: cover image, title, chapter and author. bindViews caches the four
 * views and must run before convert, which fills them. The cover loads through Glide from the
 * image server base URL with the record's cover path appended.
 */
package com.web.ibook.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.web.ibook.R;
import com.web.ibook.db.entity.BookRecordBean;
import com.web.ibook.common.config.AppConfig;
import com.web.ibook.widget.LanguageTextView;

public class RecentReadItemProvider extends BaseItemDelegate<BookRecordBean>{

    /**
     * Filled by bindViews; convert writes into these on every bind.
     */
    LanguageTextView bookNameView;
    TextView chapterView;
    TextView authorView;
    ImageView coverView;



    @Override
    public void bindViews() {
        bookNameView = (LanguageTextView) findView(R.id.item_reading_record_bookName_TextView);
        chapterView = (TextView) findView(R.id.item_reading_record_chapterText_TextView);
        authorView = (TextView) findView(R.id.item_reading_record_author_TextView);
        coverView = (ImageView) findView(R.id.item_reading_record_imageView);
    }

    @Override
    public void convert(BookRecordBean bookRecordBean, int position) {
        // The loading placeholder shows until Glide finishes, and stays if the load fails.
        Glide.with(getContext()).load(AppConfig.IMAGE_BASE_URL + bookRecordBean.getCover()).apply(new RequestOptions().placeholder(R.mipmap.ic_book_loading_h)).into(coverView);
        bookNameView.setText( bookRecordBean.getBookName());
        chapterView.setText( bookRecordBean.getChapterName());
        authorView.setText( bookRecordBean.getAuthor());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_recent_read_layout;
    }
}
