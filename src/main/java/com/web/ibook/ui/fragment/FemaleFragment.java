package com.web.ibook.ui.fragment;

/**
 * 女频: the gender cards for sp_sex 1.
 */
public class FemaleFragment extends SelectFragment {

    @Override
    protected String getPageType() {
        return "女频";
    }

    @Override
    protected String getCardUrl() {
        return String.format(cardUrlFormat, 1, 0);
    }
}
