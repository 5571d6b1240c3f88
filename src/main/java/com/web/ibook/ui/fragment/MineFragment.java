/*
 * Builds the "mine" tab once in onViewCreated. Click targets open other screens, the recent-reads
 * list opens a book's detail, and three switches write preferences. refresh reads gold, cash and
 * recent records into views found in onViewCreated, so it needs onViewCreated to have run first.
 * The gender switch also posts a BusEvent after storing the new value.
 */
package com.web.ibook.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.web.ibook.R;
import com.web.ibook.base.BaseFragment;
import com.web.ibook.db.dao.CoinDataManager;
import com.web.ibook.db.dao.DbManager;
import com.web.ibook.db.dao.GoldDao;
import com.web.ibook.event.BusEvent;
import com.web.ibook.ui.activity.BookDetailActivity;
import com.web.ibook.ui.activity.DollarActivity;
import com.web.ibook.ui.activity.FeedBackActivity;
import com.web.ibook.ui.activity.GoldActivity;
import com.web.ibook.ui.activity.HowMakeMoneyActivity;
import com.web.ibook.ui.adapter.RecentReadAdapter;
import com.web.ibook.utils.common.NotificationHelper;
import com.web.ibook.utils.common.PrefUtils;

import org.greenrobot.eventbus.EventBus;

import java.math.BigDecimal;

/**
 * The "mine" tab: gold and cash (opening GoldActivity / DollarActivity), recent reads, how to make
 * money, feedback, and the notification, traditional-Chinese and gender switches.
 */
public class MineFragment extends BaseFragment {

    /**
     * goldView, moneyView and recentAdapter are set in onViewCreated and written by refresh.
     */
    private TextView goldView;
    private TextView moneyView;
    private RecentReadAdapter recentAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        goldView = view.findViewById(R.id.mine_gold_text);
        moneyView = view.findViewById(R.id.mine_money_text);
        view.findViewById(R.id.mine_gold_layout).setOnClickListener(v -> open(GoldActivity.class));
        view.findViewById(R.id.mine_money_layout).setOnClickListener(v -> open(DollarActivity.class));
        view.findViewById(R.id.mine_how_make_money).setOnClickListener(v -> open(HowMakeMoneyActivity.class));
        view.findViewById(R.id.mine_feedback).setOnClickListener(v -> open(FeedBackActivity.class));

        RecyclerView recent = view.findViewById(R.id.mine_recent_recycler);
        recent.setLayoutManager(new LinearLayoutManager(getActivity()));
        recent.setNestedScrollingEnabled(false);
        recentAdapter = new RecentReadAdapter();
        // Looks the item up in the adapter, whose items refresh replaces. It passes "最近阅读" as the
        // source name, as RecentReadFragment does.
        recentAdapter.setItemClickListener((v, position) -> BookDetailActivity.open(getActivity(), recentAdapter.getItem(position).getBookId(), "最近阅读"));
        recent.setAdapter(recentAdapter);

        CompoundButton notification = view.findViewById(R.id.mine_notification_switch);
        // Reads as on when the preference has never been written.
        notification.setChecked(PrefUtils.getBoolean(getActivity(), "notification_switch", true));
        notification.setOnCheckedChangeListener((button, checked) -> {
            PrefUtils.putBoolean(getActivity(), "notification_switch", checked);
            // Only switching on calls NotificationHelper.init; switching off just stores false.
            if (checked) {
                NotificationHelper.init(getActivity());
            }
        });
        CompoundButton language = view.findViewById(R.id.mine_language_switch);
        // Checked means the language is not the default. Toggling stores the checked state under
        // KEY_TRADITIONAL.
        language.setChecked(!PrefUtils.isDefaultLanguage());
        language.setOnCheckedChangeListener((button, checked) ->
                PrefUtils.putBoolean(getActivity(), PrefUtils.KEY_TRADITIONAL, checked));
        // The reader's gender (sp_sex: 1 female, 2 male); the book-city pages reload on BusEvent.
        CompoundButton sex = view.findViewById(R.id.mine_sex_switch);
        // An unset value reads as 1, so the switch starts unchecked; checked stands for 2.
        sex.setChecked(PrefUtils.getInt(getActivity(), "sp_sex", 1) == 2);
        sex.setOnCheckedChangeListener((button, checked) -> {
            // The preference is written before the event is posted. A subscriber that reads sp_sex
            // on the event, as SelectFragment.getCardUrl does, therefore gets the new value.
            PrefUtils.putInt(getActivity(), "sp_sex", checked ? 2 : 1);
            EventBus.getDefault().post(new BusEvent());
        });
    }

    private void open(Class<?> screen) {
        startActivity(new Intent(getActivity(), screen));
    }

    @Override
    protected void refresh() {
        // Gold is shown as a plain integer string, with no label.
        goldView.setText(String.valueOf(GoldDao.getInstance().getGold()));
        double money = CoinDataManager.getInstance().getMoney();
        // Uses the same rounding as the withdraw screen: three decimals, half-up, with trailing
        // zeros removed. So 1.23456 shows as 1.235 and 0.1 as 0.1.
        moneyView.setText(BigDecimal.valueOf(money).setScale(3, BigDecimal.ROUND_HALF_UP).stripTrailingZeros().toPlainString());
        // The adapter's items are replaced as a whole on each refresh, so deleted records
        // disappear too.
        recentAdapter.replaceItems(DbManager.getInstance().getRecords());
    }
}
