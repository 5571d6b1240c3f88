package com.web.ibook.view;

/**
 * View side of the gold exchange (GoldActivity), driven by GoldExchangeTask.
 */
public interface GoldView {
    void showLoading();

    void dismissLoading();

    void onExchangeSuccess();

    void onExchangeFailed();
}
