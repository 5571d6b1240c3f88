/*
 * Implements a MagicIndicator pager title as a centred TextView with 10dp side padding that
 * switches between two colours. setNormalColor applies its colour at once, while the selected
 * colour is used only when onSelected fires. Swipe progress in onLeave and onEnter is ignored, so
 * the colour jumps instead of blending.
 */
package com.web.ibook.widget;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import com.web.ibook.utils.common.DensityUtil;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

/**
 * Tab title whose text takes the selected colour while its page is current.
 */
public class ColorTitleView extends TextView implements IPagerTitleView {

    private int normalColor;
    /**
     * Stays 0 until setSelectedColor runs, and an int colour of 0 is fully transparent.
     */
    private int selectedColor;

    public ColorTitleView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        int padding = DensityUtil.dpToPx(10);
        setPadding(padding, 0, padding, 0);
    }

    public void setNormalColor(int normalColor) {
        this.normalColor = normalColor;
        setTextColor(normalColor);
    }

    public void setSelectedColor(int selectedColor) {
        this.selectedColor = selectedColor;
    }

    @Override
    public void onSelected(int index, int totalCount) {
        setTextColor(selectedColor);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        setTextColor(normalColor);
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
    }
}
