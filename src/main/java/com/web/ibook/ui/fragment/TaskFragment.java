/*
 * Builds the task tab's entries in onViewCreated: sign-in, the wheel, sharing and the how-to page.
 * refresh writes the gold total and today's sign-in state into views found there, so it depends on
 * onViewCreated having run. Closing the share dialog calls refresh, so both lines are read again
 * after sharing.
 */
package com.web.ibook.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.web.ibook.R;
import com.web.ibook.base.BaseFragment;
import com.web.ibook.db.dao.GoldDao;
import com.web.ibook.ui.activity.HowMakeMoneyActivity;
import com.web.ibook.ui.activity.SignActivity;
import com.web.ibook.ui.activity.WheelActivity;
import com.web.ibook.utils.common.NetworkUtils;
import com.web.ibook.utils.common.ToastUtils;
import com.web.ibook.widget.ResultShareDialog;

/**
 * The task tab (non-organic users): sign-in, the wheel, share for gold and how to make money.
 */
public class TaskFragment extends BaseFragment {

    /**
     * goldView and signView are found in onViewCreated; refresh rewrites their text.
     */
    private TextView goldView;
    private TextView signView;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_task;
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        goldView = view.findViewById(R.id.task_gold_text);
        signView = view.findViewById(R.id.task_sign);
        signView.setOnClickListener(v -> startActivity(new Intent(getActivity(), SignActivity.class)));
        view.findViewById(R.id.task_wheel).setOnClickListener(v -> {
            // The wheel opens only when a network is available; otherwise a toast shows and the
            // tab stays.
            if (NetworkUtils.isNetworkAvailable()) {
                startActivity(new Intent(getActivity(), WheelActivity.class));
            } else {
                ToastUtils.show(R.string.network_error);
            }
        });
        view.findViewById(R.id.task_share).setOnClickListener(v -> {
            ResultShareDialog dialog = new ResultShareDialog(getActivity())
                    .setShareText("好书推荐，快来一起读吧")
                    .setImageResId(R.mipmap.share_image);
            // Dismissing the dialog, by any route, refreshes the gold and sign-in lines.
            dialog.setOnDismissListener(d -> refresh());
            dialog.show();
        });
        view.findViewById(R.id.task_how_make_money).setOnClickListener(
                v -> startActivity(new Intent(getActivity(), HowMakeMoneyActivity.class)));
    }

    @Override
    protected void refresh() {
        goldView.setText("我的金币：" + GoldDao.getInstance().getGold());
        // The label follows SignActivity.isSignedToday, so it changes only when refresh runs.
        signView.setText(SignActivity.isSignedToday() ? "每日签到（今日已签到）" : "每日签到（去签到）");
    }
}
