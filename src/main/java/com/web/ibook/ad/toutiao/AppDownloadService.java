/*
 * Handles download-control intents for the ad SDK's app downloads. Each start command reads an
 * action code, a download id and a status key from the extras. Depending on the action, it
 * dismisses the download's notification, passes a status change to the SDK's global download
 * controller, or removes the task. Nothing is kept between commands.
 */
package com.web.ibook.ad.toutiao;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTGlobalAppDownloadController;

public class AppDownloadService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported, so this service is driven only through started intents.
        throw new UnsupportedOperationException("Not yet implemented");
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        handleIntent(intent);
        return super.onStartCommand(intent, flags, startId);
    }

    private void handleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        // Missing extras fall back to action 0, id -1 and key -1, so an intent without "action"
        // dismisses notification -1.
        int action = intent.getIntExtra("action", 0);
        long id = intent.getLongExtra("id", -1);
        int status_key = intent.getIntExtra("internalStatusKey", -1);
        TTGlobalAppDownloadController controller = TTAdSdk.getAdManager().getGlobalAppDownloadController(getApplicationContext());
        // When the SDK returns no controller, no action runs, including the notification cancels.
        if (controller == null) {
            return;
        }
        switch (action) {
            case 0:
                cancelNotification(id);
                break;
            case 1:
                controller.changeDownloadStatus(status_key, id);
                break;
            case 2:
                controller.changeDownloadStatus(status_key, id);
                break;
            case 3:
                cancelNotification(id);
                controller.changeDownloadStatus(status_key, id);
                break;
            case 4:
                controller.removeDownloadTask(id);
                cancelNotification(id);
                break;
        }
    }

    /**
     * 取消通知栏
     * @param downloadInfoId 下载信息id
     */
    private void cancelNotification(long downloadInfoId) {
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) {
            return;
        }
        // The long id is narrowed to int, so it only matches a notification posted with that same
        // int id.
        manager.cancel((int) downloadInfoId);
    }

}
