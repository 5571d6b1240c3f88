/*
 * Renders type-9 rows as a section heading using book_city_header_layout. The adapter picks this
 * provider by getItemViewType and calls convert for each such row.
 */
package com.web.ibook.ui.provider;

import com.chad.library.adapter.base.BaseViewHolder;
import com.web.ibook.R;
import com.web.ibook.entity.BookCityEntity;

/**
 * Type 9: a section heading showing the row's label.
 */
public class HeaderProvider extends BaseProvider<BookCityEntity.DataBean, BaseViewHolder> {
    public HeaderProvider(String pageType) {
    }

    @Override
    public int getItemViewType() {
        return 9;
    }

    @Override
    public int getLayoutId() {
        return R.layout.book_city_header_layout;
    }

    @Override
    public void convert(BaseViewHolder helper, BookCityEntity.DataBean entity, int position) {
        // A null label is replaced by an empty string before it is set on the view.
        helper.setText(R.id.header_label_textView, entity.getLabel() == null ? "" : entity.getLabel());
    }
}
