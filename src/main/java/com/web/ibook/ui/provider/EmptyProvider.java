/*
 * Placeholder row for view type 1: convert binds nothing, so the row shows provide_empty_layout
 * exactly as inflated, whatever the item holds.
 */
package com.web.ibook.ui.provider;

import com.chad.library.adapter.base.BaseViewHolder;
import com.web.ibook.R;
import com.web.ibook.entity.BookCityEntity;

public class EmptyProvider extends BaseProvider<BookCityEntity.DataBean, BaseViewHolder> {


    @Override
    public int getItemViewType() {
        return 1;
    }

    @Override
    public int getLayoutId() {
        return R.layout.provide_empty_layout;
    }

    @Override
    public void convert(final BaseViewHolder helper, final BookCityEntity.DataBean entity, int position) {

    }
}
