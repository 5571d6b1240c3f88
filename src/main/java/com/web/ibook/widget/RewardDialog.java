/*
 * Replaces both of PromptDialog's click handlers so neither button dismisses the dialog by itself,
 * and turns off back-key cancel, which leaves closing to the callback. setAmount and setCallback
 * return this so calls can be chained.
 */
package com.web.ibook.widget;

import android.content.Context;

import com.web.ibook.R;

import java.math.BigDecimal;

/**
 * New-user cash gift. The buttons report to the DialogCallback with this dialog as data; the
 * callback dismisses it.
 */
public class RewardDialog extends PromptDialog {

    private DialogCallback callback;

    public RewardDialog(Context context) {
        super(context, "新人红包", "恭喜您获得现金奖励", "去赚更多");
        findViewById(R.id.dialog_action).setOnClickListener(v -> {
            // Without a callback, a tap on either button does nothing.
            if (callback != null) {
                callback.onConfirm(this);
            }
        });
        findViewById(R.id.dialog_close).setOnClickListener(v -> {
            if (callback != null) {
                callback.onCancel(this);
            }
        });
        setCancelable(false);
    }

    public RewardDialog setAmount(double amount) {
        // stripTrailingZeros drops surplus zeros, and toPlainString avoids exponent form. For
        // example, 5.0 shows as 5元, and 10.0, which strips to 1E+1, prints as 10元.
        setCoinAmount(BigDecimal.valueOf(amount).stripTrailingZeros().toPlainString() + "元");
        return this;
    }

    public RewardDialog setCallback(DialogCallback callback) {
        this.callback = callback;
        return this;
    }
}
