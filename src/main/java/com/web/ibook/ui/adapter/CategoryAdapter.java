/*
 * Lists chapter titles in a plain row layout and supplies the labels for the fast-scroll bar.
 */
package com.web.ibook.ui.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.web.ibook.R;
import com.web.ibook.db.entity.BookChapterBean;
import com.web.ibook.widget.recyclerviewfastscroll.FastScrollSectionProvider;

import java.util.List;

public class CategoryAdapter extends BaseQuickAdapter<BookChapterBean,BaseViewHolder> implements FastScrollSectionProvider {
    public CategoryAdapter(List<BookChapterBean> data) {
        super(R.layout.item_category, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BookChapterBean item) {
        TextView textView = helper.getView(R.id.category_tv_chapter);
        textView.setText(item.getTitle());
    }

    /**
     * The fast-scroll label is the zero-based row index as text, so position 41 shows "41" rather
     * than the chapter title.
     */
    @Override
    public String getSectionName(int position) {
        return position+"";
    }
}
