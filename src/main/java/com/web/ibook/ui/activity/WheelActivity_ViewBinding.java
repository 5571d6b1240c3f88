/*
 * Binds WheelActivity's view fields and click handling by resource id. Four plain fields are
 * looked up and cast; the money and coin labels are set as fields and also given click listeners,
 * and four more views only get listeners. Every listener is a DebouncingOnClickListener that
 * forwards to onViewClicked, and each such view is kept in a field so that unbind can detach it.
 * unbind may run only once: it clears the activity's fields, removes all six listeners and drops
 * the view references.
 */
package com.web.ibook.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.web.ibook.R;
import com.web.ibook.widget.WheelSurfView;

public class WheelActivity_ViewBinding implements Unbinder {
    /**
     * Activity whose fields are set; unbind nulls it, which is how a repeat unbind is detected.
     */
    private WheelActivity target;

    /**
     * Views that received click listeners, kept only so that unbind can detach them.
     */
    private View coinView;
    private View coinIconView;
    private View moneyView;
    private View moneyLayoutView;
    private View moneyIconView;
    private View coinLayoutView;

    public WheelActivity_ViewBinding(final WheelActivity wheelActivity, View source) {
        this.target = wheelActivity;
        wheelActivity.rule = Utils.findRequiredViewAsType(source, R.id.rule, "field 'rule'", ImageView.class);
        wheelActivity.textNum = Utils.findRequiredViewAsType(source, R.id.text_num, "field 'textNum'", TextView.class);
        wheelActivity.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
        wheelActivity.wheelSurfView = Utils.findRequiredViewAsType(source, R.id.wheelSurfView, "field 'wheelSurfView'", WheelSurfView.class);
        // findRequiredView plus castView is used because this one view serves both as the tvMoney
        // field and as a click source.
        View view = Utils.findRequiredView(source, R.id.money, "field 'tvMoney' and method 'onViewClicked'");
        wheelActivity.tvMoney = Utils.castView(view, R.id.money, "field 'tvMoney'", TextView.class);
        this.moneyView = view;
        // The debouncing listener ignores further clicks until its re-enable has been posted, so a
        // quick double tap calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                wheelActivity.onViewClicked(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.coin, "field 'tvCoin' and method 'onViewClicked'");
        wheelActivity.tvCoin = Utils.castView(view, R.id.coin, "field 'tvCoin'", TextView.class);
        this.coinView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                wheelActivity.onViewClicked(view);
            }
        });
        // These four views are only click targets; the activity has no field for them.
        view = Utils.findRequiredView(source, R.id.money_l, "method 'onViewClicked'");
        this.moneyLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                wheelActivity.onViewClicked(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.money_icon, "method 'onViewClicked'");
        this.moneyIconView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                wheelActivity.onViewClicked(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.coin_l, "method 'onViewClicked'");
        this.coinLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                wheelActivity.onViewClicked(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.coin_icon, "method 'onViewClicked'");
        this.coinIconView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                wheelActivity.onViewClicked(view);
            }
        });
    }

    @Override
    public void unbind() {
        WheelActivity wheelActivity = this.target;
        // target is null after the first unbind, so a repeat call throws.
        if (wheelActivity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        wheelActivity.rule = null;
        wheelActivity.textNum = null;
        wheelActivity.back = null;
        wheelActivity.wheelSurfView = null;
        wheelActivity.tvMoney = null;
        wheelActivity.tvCoin = null;

        // Each listener holds the activity through wheelActivity, so detaching it before dropping
        // the view releases that reference.
        this.moneyView.setOnClickListener(null);
        this.moneyView = null;
        this.coinView.setOnClickListener(null);
        this.coinView = null;
        this.moneyLayoutView.setOnClickListener(null);
        this.moneyLayoutView = null;
        this.moneyIconView.setOnClickListener(null);
        this.moneyIconView = null;
        this.coinLayoutView.setOnClickListener(null);
        this.coinLayoutView = null;
        this.coinIconView.setOnClickListener(null);
        this.coinIconView = null;
    }
}
