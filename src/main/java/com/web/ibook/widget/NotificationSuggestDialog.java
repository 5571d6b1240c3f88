/*
 * A dialog with a cancel and an ok button, built in the constructor from an inflated layout and
 * shown centered at 85% of the screen width. Each button first dismisses the dialog and then calls
 * the listener set for it, if any. Listeners are read at click time, so they can be set any time
 * before the click.
 */
package com.web.ibook.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.web.ibook.R;
import com.web.ibook.utils.common.DensityUtil;

public class NotificationSuggestDialog extends Dialog {

    private View.OnClickListener cancelClickListener;
    private View.OnClickListener okClickListener;
    private Context context;

    @BindView(R.id.notification_cancel_btn)
    ImageButton mCancelButton;
    @BindView(R.id.notification_ok_btn)
    Button mOkButton;

    public NotificationSuggestDialog(Context context) {
        this(context, 0);
        this.context = context;
    }


    public NotificationSuggestDialog(Context context, int themeResId) {
        super(context, R.style.CommonDialog);
        // context must be set before initViews, which inflates with it; setupWindow reads it again
        // later in onCreate.
        this.context = context;
        initViews();
    }

    public void setCancelListener(View.OnClickListener cancelListener) {
        cancelClickListener = cancelListener;
    }

    public void setOkListener(View.OnClickListener okListener) {
        okClickListener = okListener;
    }

    private void initViews() {
        LayoutInflater inflater = LayoutInflater.from(context);
        // With a null root the XML root's layout attributes are dropped; setContentView then gives
        // the view match-parent parameters inside the window.
        View contentView = inflater.inflate(R.layout.dialog_notification_suggest_layout, null);
        ButterKnife.bind(this, contentView);
        setContentView(contentView);
        mCancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing first means the callback always runs after the dialog has been
                // dismissed.
                dismiss();
                if (null != cancelClickListener) {
                    cancelClickListener.onClick(v);
                }
            }
        });
        mOkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (null != okClickListener) {
                    okClickListener.onClick(v);
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupWindow();
    }

    private void setupWindow() {

        Window window = getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // Width is 85% of the display width, truncated: a 1080 px display gives 918 px. Height
        // follows the content, and y stays 0 with centered gravity.
        layoutParams.width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.85);
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.y = DensityUtil.dpToPx(0.0F);
        window.setAttributes(layoutParams);
        window.setGravity(Gravity.CENTER);
    }

}
