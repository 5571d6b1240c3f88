/*
 * Builds the dialog from dialog_prompt_layout with the CommonDialog style and keeps the text views
 * so the setters can change them later. The constructor is package-private, so only subclasses in
 * this package create it, each fixing its title, message and button label. Subclasses such as
 * RewardDialog may replace the button and close handlers after super returns.
 */
package com.web.ibook.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.web.ibook.R;

/**
 * One-button dialog with a title, a message and an optional amount; the wheel's result and prompt
 * dialogs are built on it. The button dismisses the dialog and then runs the listener, the close
 * icon only dismisses it.
 */
public class PromptDialog extends Dialog {

    public interface Listener {
        void onAction();
    }

    private final TextView titleView;
    private final TextView messageView;
    private final TextView amountView;
    private Listener listener;

    PromptDialog(Context context, String title, String message, String action) {
        super(context, R.style.CommonDialog);
        setContentView(R.layout.dialog_prompt_layout);
        titleView = findViewById(R.id.dialog_title);
        messageView = findViewById(R.id.dialog_message);
        amountView = findViewById(R.id.dialog_amount);
        TextView actionView = findViewById(R.id.dialog_action);
        titleView.setText(title);
        messageView.setText(message);
        actionView.setText(action);
        actionView.setOnClickListener(this::onActionClick);
        findViewById(R.id.dialog_close).setOnClickListener(v -> dismiss());
    }

    /**
     * Dismissing first means anything the listener opens appears with this dialog already gone.
     */
    private void onActionClick(View v) {
        dismiss();
        // With no listener set, the button only closes the dialog.
        if (listener != null) {
            listener.onAction();
        }
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void setDialogCancelable(boolean cancelable) {
        setCancelable(cancelable);
    }

    public void setDialogCanceledOnTouchOutside(boolean cancel) {
        setCanceledOnTouchOutside(cancel);
    }

    public void setTitleText(String title) {
        titleView.setText(title);
    }

    public void setMessage(String message) {
        messageView.setText(message);
    }

    public void setCoinAmount(String amount) {
        // Setting an amount is what reveals the amount view; nothing in this class hides it again.
        amountView.setText(amount);
        amountView.setVisibility(View.VISIBLE);
    }
}
