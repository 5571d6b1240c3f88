/*
 * Lists a book's chapters for a table of contents and marks the chapter currently being read.
 * convert picks text and divider colors from two things: whether the chapter is current and the
 * night-mode flag. Index 0 of Theme is used for night and index 1 for day. getSectionName supplies
 * the fast-scroll label.
 */
package com.web.ibook.ui.adapter;

import android.support.v4.content.ContextCompat;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.web.ibook.R;
import com.web.ibook.widget.dialog.Theme;
import com.web.ibook.widget.page.Chapter;
import com.web.ibook.widget.recyclerviewfastscroll.FastScrollSectionProvider;

import java.util.List;

public class ChapterAdapter extends BaseQuickAdapter<Chapter, BaseViewHolder> implements FastScrollSectionProvider {
    /**
     * Read on each bind, so a change through setNightMode shows up on rows as they are bound
     * again.
     */
    private boolean nightMode;


    public ChapterAdapter(List<Chapter> data) {
        super(R.layout.item_category, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Chapter item) {
        TextView category = helper.getView(R.id.category_tv_chapter);
        // Selected state follows isCurrent so the layout's selector drawables can highlight the
        // current chapter.
        category.setSelected(item.isCurrent());
        category.setText(item.getTitle());
        if (item.isCurrent()) {
            // The current chapter takes the theme's selected color; the divider color depends only
            // on night mode.
            if (nightMode) {
                category.setTextColor(ContextCompat.getColor(mContext, Theme.values()[0].getSelectedColor()));
                helper.setBackgroundColor(R.id.divider, ContextCompat.getColor(mContext, R.color.divider_night));
            } else {
                category.setTextColor(ContextCompat.getColor(mContext, Theme.values()[1].getSelectedColor()));
                helper.setBackgroundColor(R.id.divider, ContextCompat.getColor(mContext, R.color.divider_day));
            }
        } else {
            // All other chapters take the theme's normal color.
            if (nightMode) {
                category.setTextColor(ContextCompat.getColor(mContext, Theme.values()[0].getNormalColor()));
                helper.setBackgroundColor(R.id.divider, ContextCompat.getColor(mContext, R.color.divider_night));
            } else {
                category.setTextColor(ContextCompat.getColor(mContext, Theme.values()[1].getNormalColor()));
                helper.setBackgroundColor(R.id.divider, ContextCompat.getColor(mContext, R.color.divider_day));
            }
        }
    }

    @Override
    public String getSectionName(int position) {
        // The fast-scroll bubble shows the raw adapter position, for example "12" for position 12.
        return position + "";
    }

    public void setNightMode(boolean nightMode) {
        this.nightMode = nightMode;
    }
}
