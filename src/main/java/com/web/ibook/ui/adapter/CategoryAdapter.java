package com.web.ibook.ui.adapter;

import android.widget.TextView;

import com.chad.library.a.a.a_2;
import com.chad.library.a.a.b_2;
import com.web.ibook.R;
import com.web.ibook.db.entity.BookChapterBean;
import com.web.ibook.widget.recyclerviewfastscroll.FastScrollSectionProvider;

import java.util.List;

public class CategoryAdapter extends a_2<BookChapterBean,b_2> implements FastScrollSectionProvider {
    public CategoryAdapter(List<BookChapterBean> data) {
        super(R.layout.item_category, data);
    }

    @Override
    protected void a(b_2 helper, BookChapterBean item) {
        TextView textView = (TextView) helper.e(R.id.category_tv_chapter);
        textView.setText(item.getTitle());
    }

    /**
     * The fast-scroll label is the zero-based position as text, for example "0" for the first
     * chapter, not the chapter title.
     */
    @Override
    public String getSectionName(int position) {
        return position+"";
    }
}
