/*
 * Creates the single channel the sign-in reminder uses. SignNotificationWork calls init before
 * each post.
 */
package com.web.ibook.utils.common;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

/**
 * The notification channel that the sign-in reminder posts to.
 */
public class NotificationHelper {

    public static final String CHANNEL_ID = "sign_remind";

    public static void init(Context context) {
        // Channels exist only from Android O onward; older versions post without one. Creating a
        // channel that already exists changes nothing, so init can run every time.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            nm.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "签到提醒",
                    NotificationManager.IMPORTANCE_DEFAULT));
        }
    }
}
