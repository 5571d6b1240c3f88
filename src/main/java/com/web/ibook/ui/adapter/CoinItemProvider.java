/*
 * Binds one coin record row: its title, its date, and a signed amount with an icon. bindViews must
 * run before convert, since convert writes into the views it caches. The record type chooses the
 * title string, and the sign of the gold value chooses the icon, color and prefix.
 */
package com.web.ibook.ui.adapter;

import android.graphics.Color;
import android.widget.ImageView;
import android.widget.TextView;

import com.web.ibook.R;
import com.web.ibook.db.entity.GoldRecordBean;
import com.web.ibook.widget.LanguageTextView;

public class CoinItemProvider extends BaseItemDelegate<GoldRecordBean>{
    /**
     * View fields are filled by bindViews and reused by every later convert call on this delegate.
     */
    LanguageTextView titleView ;
    TextView dateView ;
    TextView numView ;
    ImageView iconView;

    @Override
    public void bindViews() {
        titleView = (LanguageTextView) findView(R.id.item_coin_title);
        dateView = (TextView) findView(R.id.item_coin_date);
        numView = (TextView) findView(R.id.item_coin_num);
        iconView = (ImageView) findView(R.id.image_coin);
    }

    @Override
    public void convert( GoldRecordBean item,int position) {
        // Types 0 to 15 each map to one title string; any other type leaves the title as it was.
        switch (item.getType()) {
            case 0:
                titleView.setText(R.string.coin_read_title);
                break;
            case 1:
                titleView.setText(R.string.coin_read_reward_title);
                break;
            case 2:
                titleView.setText(R.string.coin_sign_title);
                break;
            case 3:
                titleView.setText(R.string.coin_sign_reward_title);
                break;
            case 4:
                titleView.setText(R.string.coin_share_title);
                break;
            case 5:
                titleView.setText(R.string.coin_share_reward_title);
                break;
            case 6:
                titleView.setText(R.string.coin_whell_title);
                break;
            case 7:
                titleView.setText(R.string.coin_whell_reward_title);
                break;
            case 8:
                titleView.setText(R.string.coin_no_ad_week);
                break;
            case 9:
                titleView.setText(R.string.coin_change_money);
                break;
            case 10:
                titleView.setText(R.string.coin_look_rule);
                break;
            case 11:
                titleView.setText(R.string.coin_look_reward_rule);
                break;
            case 12:
                titleView.setText(R.string.coin_look_coin);
                break;
            case 13:
                titleView.setText(R.string.coin_look_reward_coin);
                break;
            case 14:
                titleView.setText(R.string.coin_look_money);
                break;
            case 15:
                titleView.setText(R.string.coin_look_reward_money);
                break;
        }
        dateView.setText(item.getRecordTime());

        long numData = item.getGold();
        // Only a strictly positive amount counts as a gain; zero goes to the spend branch and
        // shows "- 0".
        if (numData > 0) {
            numView.setText("+ " + numData);
            iconView.setImageResource(R.mipmap.ic_coin_get);
            numView.setTextColor(Color.parseColor("#fe9c02"));
        } else {
            iconView.setImageResource(R.mipmap.ic_coin_use);
            numView.setTextColor(Color.parseColor("#bcbcbc"));
            // The value is negated for display, so -30 shows as "- 30" rather than "- -30".
            numView.setText("- " + -numData);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_coin_layout;
    }
}
