/*
 * Lists coin records, using a new CoinItemProvider for every view type.
 */
package com.web.ibook.ui.adapter;

import com.web.ibook.db.entity.GoldRecordBean;

public class CoinAdapter extends BaseListAdapter<GoldRecordBean> {

    @Override
    protected ItemDelegate<GoldRecordBean> getItemDelegate(int viewType) {
        return new CoinItemProvider();
    }
}
