/*
 * Handles a tapped push notification: the push SDK calls onMessage with an intent whose body extra
 * holds JSON, which is parsed into PushPayload. On the UI thread it opens MainActivity, copies the
 * goto target, book id and book name from the payload's extra object into intent extras, and then
 * finishes itself.
 */
package com.web.ibook.ui.activity;

import android.content.Intent;
import android.util.Log;

import com.google.gson.annotations.SerializedName;
import com.umeng.message.UmengNotifyClickActivity;
import com.web.ibook.utils.common.JsonUtils;

public class UPushNotifyActivity extends UmengNotifyClickActivity {

    @Override
    public void onMessage(final Intent pushIntent) {
        super.onMessage(pushIntent);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String msg = pushIntent.getStringExtra("body");
                Log.d("UPushNotifyActivity", msg);
                Intent intent = new Intent(UPushNotifyActivity.this, MainActivity.class);
                PushPayload payload = JsonUtils.fromJson(msg, PushPayload.class);
                // When the parse yields null or the JSON has no extra object, MainActivity still
                // opens, just without the three extras.
                if (payload != null && payload.extra != null) {
                    intent.putExtra("upush_arg_goto", payload.extra.gotoTarget);
                    intent.putExtra("upush_book_id", payload.extra.bookId);
                    intent.putExtra("upush_book_name", payload.extra.bookName);
                }
                UPushNotifyActivity.this.startActivity(intent);
                UPushNotifyActivity.this.finish();
            }
        });
    }

    public static class PushPayload {

        @SerializedName("extra")
        public PushArgs extra;

        public static class PushArgs {
            @SerializedName("upush_arg_goto")
            public String gotoTarget;
            @SerializedName("upush_book_id")
            public String bookId;
            @SerializedName("upush_book_name")
            public String bookName;
        }

    }
}
