/*
 * Runs as a WorkManager worker that checks two conditions and, when both hold, posts a
 * notification that leads to SignActivity. The notification_switch preference defaults to on, so a
 * device that never stored it still gets reminders. The channel is created just before each post,
 * and the worker reports success whether or not anything was shown.
 */
package com.web.ibook.ui.work;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.web.ibook.R;
import com.web.ibook.ui.activity.SignActivity;
import com.web.ibook.utils.common.NotificationHelper;
import com.web.ibook.utils.common.PrefUtils;

/**
 * Hourly work: while today is not signed (and notifications are switched on) it posts the sign-in
 * reminder, which opens SignActivity.
 */
public class SignNotificationWork extends Worker {

    /**
     * A fixed id means each new reminder replaces the one already shown instead of stacking beside
     * it.
     */
    private static final int NOTIFICATION_ID = 1001;

    public SignNotificationWork(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }

    @NonNull
    @Override
    public Result doWork() {
        Context context = getApplicationContext();
        if (PrefUtils.getBoolean(context, "notification_switch", true) && !SignActivity.isSignedToday()) {
            NotificationHelper.init(context);
            // FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from the
            // application context, outside any existing task.
            Intent intent = new Intent(context, SignActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Request code 0 with FLAG_UPDATE_CURRENT reuses one pending intent across runs and
            // refreshes it. FLAG_IMMUTABLE stops whoever fires it from changing the intent.
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            // setAutoCancel removes the notification once the user taps it.
            NotificationManagerCompat.from(context).notify(NOTIFICATION_ID,
                    new NotificationCompat.Builder(context, NotificationHelper.CHANNEL_ID)
                            .setSmallIcon(R.mipmap.ic_launcher)
                            .setContentTitle("签到提醒")
                            .setContentText("今天还没有签到，快来签到领金币吧")
                            .setContentIntent(pendingIntent)
                            .setAutoCancel(true)
                            .build());
        }
        // Success is returned even when nothing was posted, so WorkManager does not retry this
        // run.
        return Result.success();
    }
}
