/*
 * Lets the user claim a gold reward once per calendar day. A sign-in is a SignBean keyed by the
 * day's yyyy-MM-dd string, so isSignedToday is a single key lookup that any screen can call. sign
 * stores that bean and a gold record, and refresh redraws the gold total and the button from the
 * database after each change.
 */
package com.web.ibook.ui.activity;

import android.widget.TextView;

import com.web.ibook.R;
import com.web.ibook.base.BaseActivity;
import com.web.ibook.base.BaseApplication;
import com.web.ibook.common.util.DateUtils;
import com.web.ibook.config.TimesConfig;
import com.web.ibook.db.bean.SignBean;
import com.web.ibook.db.dao.GoldDao;
import com.web.ibook.db.entity.GoldRecordBean;
import com.web.ibook.utils.common.ToastUtils;

/**
 * Daily sign-in: once a day it stores the day's SignBean and a type-2 gold record of
 * TimesConfig.SIGN_GOLD.
 */
public class SignActivity extends BaseActivity {

    private TextView goldView;
    private TextView signButton;

    /** Whether today's sign-in is stored. */
    public static boolean isSignedToday() {
        // Loading by today's date string returns null until today's bean is inserted.
        return BaseApplication.getDaoSession().getSignBeanDao().load(today()) != null;
    }

    private static String today() {
        return DateUtils.formatTime(System.currentTimeMillis(), "yyyy-MM-dd");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_sign;
    }

    @Override
    public void initBeforeLayout() {
    }

    @Override
    public void initToolbar() {
    }

    @Override
    public void initData() {
        findViewById(R.id.back).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.main_title)).setText("每日签到");
        ((TextView) findViewById(R.id.sign_tip)).setText("每日签到可得" + TimesConfig.SIGN_GOLD + "金币");
        goldView = findViewById(R.id.sign_gold);
        signButton = findViewById(R.id.sign_button);
        signButton.setOnClickListener(v -> sign());
        refresh();
    }

    private void sign() {
        // Taps after signing do nothing; the button is also disabled once signed.
        if (isSignedToday()) {
            return;
        }
        // The day's bean is inserted before the gold record, so any later tap finds today signed
        // before a second reward can be written.
        BaseApplication.getDaoSession().getSignBeanDao().insert(new SignBean(today()));
        GoldRecordBean record = new GoldRecordBean();
        // The record has type 2 and acqConsume 0, and carries TimesConfig.SIGN_GOLD with the
        // current time.
        record.setType(2);
        record.setAcqConsume(0);
        record.setGold(TimesConfig.SIGN_GOLD);
        record.setRecordTime(DateUtils.formatTime(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"));
        GoldDao.getInstance().insert(record);
        ToastUtils.show("签到成功，获得" + TimesConfig.SIGN_GOLD + "金币");
        refresh();
    }

    private void refresh() {
        goldView.setText("我的金币：" + GoldDao.getInstance().getGold());
        boolean signed = isSignedToday();
        signButton.setText(signed ? "今日已签到" : "立即签到");
        // Once signed, the button stays disabled; a new day is noticed only on the next refresh.
        signButton.setEnabled(!signed);
    }
}
