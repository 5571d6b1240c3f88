package com.web.ibook.ui.provider;

import com.chad.library.a.a.b_2;
import com.web.ibook.R;
import com.web.ibook.entity.BookCityEntity;

/**
 * Type 1 rows use a fixed layout; convert binds nothing.
 */
public class EmptyProvider extends BaseProvider<BookCityEntity.DataBean, b_2> {


    @Override
    public int getItemViewType() {
        return 1;
    }

    @Override
    public int getLayoutId() {
        return R.layout.provide_empty_layout;
    }

    @Override
    public void convert(final b_2 helper, final BookCityEntity.DataBean entity, int position) {

    }
}
