package com.web.ibook.view;

import com.web.ibook.entity.BookCityEntity;

import java.util.List;

/**
 * The book-city page that CityPresenter feeds.
 */
public interface BookCityView {
    void showTopics(List<BookCityEntity.DataBean> topics);

    void onLoadComplete();
}
