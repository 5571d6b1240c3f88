/*
 * Binds cash records, choosing a title from category and type and showing the amount with a sign,
 * icon and color.
 */
package com.web.ibook.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.web.ibook.R;
import com.web.ibook.db.entity.CoinEntity;
import com.web.ibook.widget.LanguageTextView;

import java.math.BigDecimal;
import java.util.List;

/**
 * Cash record list. The title comes from category or type, and the amount is rounded to three
 * decimals.
 */
public class MoneyRecordAdapter extends BaseQuickAdapter<CoinEntity, BaseViewHolder> {

    private Context context;
    private List<CoinEntity> records;

    public MoneyRecordAdapter(Context context, int layoutId, List<CoinEntity> datas) {
        super(layoutId, datas);
        this.context = context;
        this.records = datas;
    }

    @Override
    protected void convert(BaseViewHolder helper, CoinEntity item) {
        LanguageTextView title = helper.getView(R.id.item_coin_title);
        TextView date = helper.getView(R.id.item_coin_date);
        TextView num = helper.getView(R.id.item_coin_num);
        ImageView imageView = helper.getView(R.id.image_coin);

        // Category 2 takes priority over type. Otherwise types 1, 2 and 3 choose a title, and any
        // other type leaves the title unchanged.
        if (item.getCategory() == 2) {
            title.setText(R.string.money_title_3);
        } else {
            if (item.getType() == 1) {
                title.setText(R.string.money_title_2);
            } else if (item.getType() == 2) {
                title.setText(R.string.money_title_1);
            } else if (item.getType() == 3) {
                title.setText(R.string.first_dollar);
            }
        }


        date.setText(item.getTime());

        // Only a strictly positive amount is shown as income; zero falls to the else branch and
        // shows "- 0.0".
        double numData = item.getAmount();
        if (numData > 0) {
            // BigDecimal rounds half-up to three places, for example 0.12345 becomes 0.123; the
            // double string drops trailing zeros, so 2 shows as "+ 2.0".
            num.setText("+ " + new BigDecimal(numData).setScale(3, BigDecimal.ROUND_HALF_UP).doubleValue());
            imageView.setImageResource(R.mipmap.money);
            num.setTextColor(Color.parseColor("#fe9c02"));
        } else {
            // The amount is negated before rounding, so -0.5 shows as "- 0.5".
            double showData = new BigDecimal(-numData).setScale(3, BigDecimal.ROUND_HALF_UP).doubleValue();
            imageView.setImageResource(R.mipmap.money);
            num.setTextColor(Color.parseColor("#bcbcbc"));
            num.setText("- " + showData);
        }
    }
}
