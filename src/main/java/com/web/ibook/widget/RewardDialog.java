package com.web.ibook.widget;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.web.ibook.R;

import java.math.BigDecimal;

/**
 * New-user cash gift. The buttons report to the DialogCallback with this dialog as data; the
 * callback dismisses it.
 */
public class RewardDialog extends Dialog {

    private final TextView amountView;
    private DialogCallback callback;

    public RewardDialog(Context context) {
        super(context, R.style.CommonDialog);
        setContentView(R.layout.dialog_prompt_layout);
        ((TextView) findViewById(R.id.dialog_title)).setText("新人红包");
        ((TextView) findViewById(R.id.dialog_message)).setText("恭喜您获得现金奖励");
        amountView = findViewById(R.id.dialog_amount);
        TextView action = findViewById(R.id.dialog_action);
        action.setText("去赚更多");
        action.setOnClickListener(v -> {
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
        amountView.setText(BigDecimal.valueOf(amount).stripTrailingZeros().toPlainString() + "元");
        amountView.setVisibility(TextView.VISIBLE);
        return this;
    }

    public RewardDialog setCallback(DialogCallback callback) {
        this.callback = callback;
        return this;
    }
}
