/*
 * Lists bookmarks showing chapter name and saved text, and highlights the selected bookmark.
 * convert colors both text views and the divider from two things: the item's selected flag and the
 * night-mode flag. Index 0 of Theme is used for night and index 1 for day. getSectionName supplies
 * the fast-scroll label.
 */
package com.web.ibook.ui.adapter;

import android.support.v4.content.ContextCompat;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.web.ibook.R;
import com.web.ibook.db.entity.BookMarkBean;
import com.web.ibook.widget.dialog.Theme;
import com.web.ibook.widget.recyclerviewfastscroll.FastScrollSectionProvider;

import java.util.List;

public class MarkAdapter extends BaseQuickAdapter<BookMarkBean, BaseViewHolder> implements FastScrollSectionProvider {
    /**
     * Read on each bind, so changes through setNightMode reach rows as they are bound again.
     */
    private boolean nightMode;

    public MarkAdapter(List<BookMarkBean> data) {
        super(R.layout.item_mark, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BookMarkBean item) {
        TextView tvCategory = helper.getView(R.id.mark_tv_chapter);
        TextView tvContent = helper.getView(R.id.mark_tv_content);
        tvCategory.setText(item.getChapterName());
        tvContent.setText(item.getContent());
        // A selected bookmark takes the theme's selected color for both texts.
        if (item.isSelected()) {
            // The divider color depends only on night mode, not on selection.
            if (nightMode) {
                tvCategory.setTextColor(ContextCompat.getColor(mContext, Theme.values()[0].getSelectedColor()));
                tvContent.setTextColor(ContextCompat.getColor(mContext, Theme.values()[0].getSelectedColor()));
                helper.setBackgroundColor(R.id.divider,ContextCompat.getColor(mContext,R.color.divider_night));
            } else {
                tvCategory.setTextColor(ContextCompat.getColor(mContext, Theme.values()[1].getSelectedColor()));
                tvContent.setTextColor(ContextCompat.getColor(mContext, Theme.values()[1].getSelectedColor()));
                helper.setBackgroundColor(R.id.divider,ContextCompat.getColor(mContext,R.color.divider_day));
            }
        } else {
            // Unselected bookmarks take the theme's normal color.
            if (nightMode) {
                tvCategory.setTextColor(ContextCompat.getColor(mContext, Theme.values()[0].getNormalColor()));
                tvContent.setTextColor(ContextCompat.getColor(mContext, Theme.values()[0].getNormalColor()));
                helper.setBackgroundColor(R.id.divider,ContextCompat.getColor(mContext,R.color.divider_night));
            } else {
                tvCategory.setTextColor(ContextCompat.getColor(mContext, Theme.values()[1].getNormalColor()));
                tvContent.setTextColor(ContextCompat.getColor(mContext, Theme.values()[1].getNormalColor()));
                helper.setBackgroundColor(R.id.divider,ContextCompat.getColor(mContext,R.color.divider_day));
            }
        }
    }

    @Override
    public String getSectionName(int position) {
        // The fast-scroll bubble shows the position number, for example "4" for position 4.
        return position + "";
    }

    /**
     * Only stores the flag; rows pick it up the next time they are bound.
     */
    public void setNightMode(boolean nightMode) {
        this.nightMode = nightMode;
    }

}
