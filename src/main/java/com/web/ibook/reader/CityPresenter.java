/*
 * Drives one book-city page. loadData clears the error layout, shows the loading layout if asked,
 * and cancels any earlier request, then subscribes a fresh observer to the bookCity call for the
 * given path. That observer writes rows or the error state into the view and layouts. The view
 * field also serves as the attached flag, so every callback checks it first, and detachView both
 * clears it and disposes the pending request.
 */
package com.web.ibook.reader;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.web.ibook.api.ReaderApi;
import com.web.ibook.common.net.HttpManager;
import com.web.ibook.common.net.RxObserver;
import com.web.ibook.common.net.SchedulerTransformer;
import com.web.ibook.entity.BookCityEntity;
import com.web.ibook.view.BookCityView;

import java.util.ArrayList;

/**
 * Loads one book-city path and hands its rows to the view; shows the loading layout while it
 * loads and the error layout (with its retry) on failure. Nothing reaches the view after
 * detachView.
 */
public class CityPresenter {
    private BookCityView view;
    private RelativeLayout errorLayout;
    private FrameLayout loadingLayout;
    /**
     * Holds only the latest request's observer, so a new load or detachView can dispose of it.
     */
    private RxObserver<BookCityEntity> observer;

    public CityPresenter(BookCityView view, RelativeLayout errorLayout, FrameLayout loadingLayout) {
        this.view = view;
        this.errorLayout = errorLayout;
        this.loadingLayout = loadingLayout;
    }

    public void loadData(boolean showLoading, String path) {
        // A detached presenter starts no request and leaves the layouts untouched.
        if (view == null) return;
        errorLayout.setVisibility(View.GONE);
        if (showLoading) loadingLayout.setVisibility(View.VISIBLE);
        // Disposing the previous observer keeps a slow earlier response from overwriting the rows
        // of a newer path.
        if (observer != null) observer.dispose();
        observer = new RxObserver<BookCityEntity>() {
            @Override
            protected void onSuccess(BookCityEntity entity) {
                if (view == null) return;
                loadingLayout.setVisibility(View.GONE);
                // A missing data list becomes an empty one, so the view clears its rows instead of
                // receiving null.
                view.showTopics(entity.getData() == null ? new ArrayList<>() : entity.getData());
            }

            @Override
            protected void showError(String errorMsg) {
                if (view == null) return;
                loadingLayout.setVisibility(View.GONE);
                errorLayout.setVisibility(View.VISIBLE);
                view.onLoadComplete();
            }

            @Override
            protected void onFinish() {
                if (view != null) view.onLoadComplete();
            }
        };
        HttpManager.getInstance().createApi(ReaderApi.class).bookCity(path)
                .compose(SchedulerTransformer.getInstance().<BookCityEntity>transformer())
                .subscribe(observer);
    }

    public void detachView() {
        // The callbacks check this null to stop touching the view; disposing ends the pending
        // request itself.
        view = null;
        if (observer != null) observer.dispose();
    }
}
