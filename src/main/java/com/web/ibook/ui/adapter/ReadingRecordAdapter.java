/*
 * Lists reading-history entries with cover, title, chapter and author. Taps and long presses on a
 * row's root layout go to the adapter's item-child listeners. Taps on the delete view go to an
 * OnDeleteClickListener set by the caller.
 */
package com.web.ibook.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.web.ibook.R;
import com.web.ibook.db.entity.BookRecordBean;
import com.web.ibook.common.config.AppConfig;

import java.util.List;

public class ReadingRecordAdapter extends BaseQuickAdapter<BookRecordBean, BaseViewHolder> {

    private Context context;
    private List<BookRecordBean> items;

    public ReadingRecordAdapter(Context context, int layoutRes, List<BookRecordBean> items) {
        super(layoutRes, items);
        this.context = context;
        this.items = items;
    }

    /**
     * Receives the tapped view and the row's adapter position at tap time.
     */
    public interface OnDeleteClickListener {
        void onDeleteClick(View v,int position);
    }
    /**
     * May be null. Taps are dropped until setOnDeleteClickListener is called, and the click
     * handler reads this field on each tap, so it can be replaced later.
     */
    private OnDeleteClickListener listener;

    public void setOnDeleteClickListener(OnDeleteClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void convert(BaseViewHolder helper, BookRecordBean item) {

        helper
                .setText(R.id.item_reading_record_bookName_TextView, item.getBookName())
                .setText(R.id.item_reading_record_chapterText_TextView, item.getChapterName())
                .setText(R.id.item_reading_record_author_TextView, item.getAuthor())
        ;

        // The cover URL is IMAGE_BASE_URL plus the record's cover path; the horizontal loading
        // placeholder shows until the image arrives.
        Glide.with(context).load(AppConfig.IMAGE_BASE_URL + item.getCover()).apply(new RequestOptions().placeholder(R.mipmap.ic_book_loading_h)).into((ImageView) helper.getView(R.id.item_reading_record_imageView));
        // Both listeners share the root layout id, so the caller tells a tap from a long press
        // through the two separate adapter callbacks.
        helper.addOnClickListener(R.id.item_reading_record_root_layout);
        helper.addOnLongClickListener(R.id.item_reading_record_root_layout);

        View tv_delete = helper.getView(R.id.tv_delete);

        // The click listener is attached only once per delete view; it reads the holder's
        // position at click time, so recycling and earlier deletes do not shift it.
        if (!tv_delete.hasOnClickListeners()) {
            tv_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // getAdapterPosition can be -1 (RecyclerView.NO_POSITION) if the row is
                        // tapped while it is being removed.
                        listener.onDeleteClick(v, helper.getAdapterPosition());
                    }
                }
            });
        }
    }
}
