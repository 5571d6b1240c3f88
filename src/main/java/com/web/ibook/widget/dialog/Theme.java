/*
 * Holds, for each reader theme, seven resource ids: a text and background colour, a second text
 * and background pair, selected and normal colours, and an optional background drawable. The
 * constants' order fixes their ordinals, which the class comment ties to night at 0 and day at 1.
 */
package com.web.ibook.widget.dialog;

import com.web.ibook.R;

/**
 * Reader colour themes. Entry 0 is the night theme and entry 1 the default day theme; an entry
 * may also carry a background image.
 */
public enum Theme {
    NIGHT(R.color.read_night_text, R.color.read_night_bg, R.color.read_night_text, R.color.read_night_bg,
            R.color.read_night_selected, R.color.read_night_normal, 0),
    DAY(R.color.read_day_text, R.color.read_day_bg, R.color.read_day_text, R.color.read_day_bg,
            R.color.read_day_selected, R.color.read_day_normal, 0),
    /**
     * GREEN and PAPER have their own text and background colours but take the second text colour
     * and the selected and normal colours from the day set.
     */
    GREEN(R.color.read_green_text, R.color.read_green_bg, R.color.read_day_text, R.color.read_green_bg,
            R.color.read_day_selected, R.color.read_day_normal, 0),
    PAPER(R.color.read_paper_text, R.color.read_paper_bg, R.color.read_day_text, R.color.read_paper_bg,
            R.color.read_day_selected, R.color.read_day_normal, R.drawable.read_bg_paper);

    private final int textColor;
    private final int bgColor;
    private final int plainTextColor;
    private final int plainBgColor;
    private final int selectedColor;
    private final int normalColor;
    /**
     * Drawable resource id, 0 meaning none.
     */
    private final int bgImage;

    Theme(int textColor, int bgColor, int plainTextColor, int plainBgColor, int selectedColor, int normalColor, int bgImage) {
        this.textColor = textColor;
        this.bgColor = bgColor;
        this.plainTextColor = plainTextColor;
        this.plainBgColor = plainBgColor;
        this.selectedColor = selectedColor;
        this.normalColor = normalColor;
        this.bgImage = bgImage;
    }

    public int getTextColor() {
        return textColor;
    }

    public int getBgColor() {
        return bgColor;
    }

    public int getPlainTextColor() {
        return plainTextColor;
    }

    public int getPlainBgColor() {
        return plainBgColor;
    }

    public int getSelectedColor() {
        return selectedColor;
    }

    public int getNormalColor() {
        return normalColor;
    }

    /**
     * True only for PAPER, the one entry with a non-zero drawable id.
     */
    public boolean hasBgImage() {
        return bgImage != 0;
    }

    public int getBgImage() {
        return bgImage;
    }
}
