/*
 * Shows a splash ad and finishes the activity when the ad closes or fails to load, or when three
 * seconds pass with no ad loaded. The timeout is a delayed handler message with what 1, and both
 * adLoaded and the removal of pending messages cancel it. A close that arrives while the activity
 * is paused is kept in pendingAction and run on the next onResume, so the activity only finishes
 * while it is in the foreground.
 */
package com.web.ibook.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.we.sdk.core.api.WeAdLoader;
import com.we.sdk.core.api.listener.AdError;
import com.we.sdk.core.api.listener.AdListener;
import com.web.ibook.R;
import com.web.ibook.utils.handler.MessageHandler;
import com.web.ibook.stat.AnalyticsManager;

public class SplashWhenFgActivity extends Activity implements MessageHandler.Callback {

    @BindView(R.id.fg_splash_container)
    RelativeLayout mSplashContainer;
    /**
     * True between onPause and onResume; onAdClosed reads it to choose between finishing now and
     * deferring.
     */
    private boolean paused = false;
    /**
     * Deferred close set by onAdClosed and cleared once it has run, either at once or from
     * onResume.
     */
    private Runnable pendingAction = null;
    private final MessageHandler handler = new MessageHandler(this);
    /**
     * Set when the ad loads or fails, after which handleMessage ignores the timeout message.
     */
    private boolean adLoaded = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fg_splash_layout);
        ButterKnife.bind(this);
        AnalyticsManager.getInstance(this).trackSimpleEvent("ad_i_openapp");
        // close the splash if no ad has loaded within 3 seconds
        handler.sendEmptyMessageDelayed(1, 3000L);
        WeAdLoader.loadSplashAd(this, "YOUR_SPLASH_AD_UNIT_ID", mSplashContainer, new AdListener() {
            @Override
            public void onAdLoaded() {
                adLoaded = true;
                // Passing null drops every pending message and callback, including the
                // three-second timeout, so a loaded ad is not closed early.
                handler.removeCallbacksAndMessages(null);
            }

            @Override
            public void onAdShown() {
                AnalyticsManager.getInstance(SplashWhenFgActivity.this).trackSimpleEvent("ad_i_openapp_show");
            }

            @Override
            public void onAdClicked() {
                AnalyticsManager.getInstance(SplashWhenFgActivity.this).trackSimpleEvent("ad_i_openapp_click");
            }

            @Override
            public void onAdClosed() {
                pendingAction = new Runnable() {
                    public void run() {
                        closeSplash();
                    }
                };
                if (!paused) {
                    pendingAction.run();
                    pendingAction = null;
                }
            }

            @Override
            public void onAdFailedToLoad(AdError adError) {
                AnalyticsManager.getInstance(SplashWhenFgActivity.this).trackSimpleEvent("ad_i_openapp_error");
                adLoaded = true;
                handler.removeCallbacksAndMessages(null);
                closeSplash();
            }
        });
    }

    protected void onResume() {
        super.onResume();
        paused = false;
        if (pendingAction != null) {
            pendingAction.run();
            pendingAction = null;
        }
    }

    protected void onPause() {
        super.onPause();
        paused = true;
    }

    protected void onDestroy() {
        super.onDestroy();
        WeAdLoader.destroyAd("YOUR_SPLASH_AD_UNIT_ID");
    }

    /**
     * Left empty so the back key cannot leave the splash; only the ad callbacks or the timeout
     * finish it.
     */
    public void onBackPressed() {
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1 && !adLoaded) {
            closeSplash();
        }
    }

    private void closeSplash() {
        // The isDestroyed check keeps a late ad callback or timeout from finishing an activity
        // that is already gone.
        if (!isDestroyed()) {
            finish();
        }
    }
}
