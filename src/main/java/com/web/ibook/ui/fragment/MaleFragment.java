package com.web.ibook.ui.fragment;

/**
 * 男频: the gender cards for sp_sex 2.
 */
public class MaleFragment extends SelectFragment {

    @Override
    protected String getPageType() {
        return "男频";
    }

    @Override
    protected String getCardUrl() {
        return String.format(cardUrlFormat, 2, 0);
    }
}
