package com.web.ibook.ui;

/**
 * View side of ChapterManager: loading state and the results of chapter sync and book delete.
 */
public interface ChapterView {
    void showLoading();

    void hideLoading();

    void onRefreshComplete();

    void onRefreshFail();

    void onDeleteSuccess();

    void onDeleteFail();
}
