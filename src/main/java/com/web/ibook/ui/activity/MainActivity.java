/*
 * MainActivity routes push extras to detail screens, adds a channel-specific book on first launch,
 * and hosts a ViewPager of three or four tab fragments under a MagicIndicator bar. The stored
 * "organic" preference sets the tab count, the task tab, the wheel button and the reward and
 * reminder flows. initData must build the icon arrays, then the pager, then the indicator, because
 * the indicator reads the arrays and binds to the pager. One Handler field carries the delayed
 * startup runnable, the wheel animation runnable and the back-exit reset message, and onDestroy
 * clears them all.
 */
package com.web.ibook.ui.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;

import butterknife.BindArray;
import butterknife.BindView;

import com.channel.reader.util.ChannelReader;
import com.web.ibook.R;
import com.web.ibook.base.BaseActivity;
import com.web.ibook.base.BaseApplication;
import com.web.ibook.config.AdFreeManager;
import com.web.ibook.db.entity.Book;
import com.web.ibook.db.entity.CoinEntity;
import com.web.ibook.db.manager.BookDbManager;
import com.web.ibook.db.dao.CoinDataManager;
import com.web.ibook.reader.FreeReadManager;
import com.web.ibook.sdk.SdkInitializer;
import com.web.ibook.sdk.SdkLoader;
import com.web.ibook.ui.adapter.TabPagerAdapter2;
import com.web.ibook.ui.fragment.BookCityFragment;
import com.web.ibook.ui.fragment.BookShelfFragment;
import com.web.ibook.ui.fragment.MineFragment;
import com.web.ibook.ui.fragment.TaskFragment;
import com.web.ibook.ui.work.SignNotificationWork;
import com.web.ibook.utils.common.AppSessionManager;
import com.web.ibook.common.util.DateUtils;
import com.web.ibook.utils.common.DurationFormatter;
import com.web.ibook.utils.common.NetworkUtils;
import com.web.ibook.utils.common.NotificationHelper;
import com.web.ibook.utils.common.PrefUtils;
import com.web.ibook.utils.common.ToastUtils;
import com.web.ibook.device.AdManager;
import com.web.ibook.device.DeviceMemoryDetector;
import com.web.ibook.utils.shelf.BookShelfManager;
import com.web.ibook.stat.AnalyticsManager;
import com.web.ibook.widget.DialogCallback;
import com.web.ibook.widget.NotificationSuggestDialog;
import com.web.ibook.widget.RewardDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

/**
 * Main activity hosting three or four tabs: BookShelf, BookCity, Task (non-organic only), Mine.
 * Handles push-notification deep-link routing, channel book seeding,
 * sign-in reminders and the first-open reward dialog.
 */
public class MainActivity extends BaseActivity {

    /** Bottom navigation tab labels – overridden at runtime by resource arrays. */
    @BindArray(R.array.main_title_organic)
    String[] NAIGATIONVIEW_TEXT;

    /** Fragment pager containing all tab fragments. */
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    /** Animated wheel shortcut button. */
    @BindView(R.id.wheel)
    FloatingActionButton mWheel;
    /** Bottom navigation bar hosting the tab icons and labels. */
    @BindView(R.id.magic_indicator)
    MagicIndicator magicIndicator;
    /** Cached application package metadata (version name/code etc.). */
    private PackageInfo packageInfo;
    /** Ordered list of fragment instances backing the view pager. */
    private ArrayList<Fragment> fragments;
    /** Drawables for each tab when selected. */
    private int[] selectedIcons;
    /** Drawables for each tab when not selected. */
    private int[] unselectedIcons;
    /** Whether current user is organic. */
    private boolean isOrganic;
    /** True only until first onResume; ensures initial tab is set once. */
    private boolean firstResume = true;

    /** Callback that switches the pager to a given tab. */
    private GotoFragmentListener gotoListener;
    /** Animation played on the wheel button. */
    private Animation wheelAnimation;
    /** Index of the tab that was previously displayed. */
    private int lastTabIndex = 0;
    /**
     * Holds the notification-suggestion dialog once showNotificationSuggest decides to show it; it
     * stays null when notifications are enabled or the one-day wait has not passed.
     */
    NotificationSuggestDialog notificationDialog = null;
    /** Runnable that starts the wheel animation. */
    private Runnable wheelRunnable = new Runnable() {
        @Override
        public void run() {
            // wheelAnimation is loaded in initData before this runnable is posted, and the tab
            // listener removes the pending post when the task tab is selected.
            mWheel.startAnimation(wheelAnimation);
        }
    };
    /** Set to true on first back press; reset by the handler after 2 seconds. */
    private boolean exitPending = false;

    @Override
    public void initBeforeLayout() {
        // The launching intent goes through the same routing as intents delivered later through
        // onNewIntent.
        handleIntent(getIntent());
    }

    /**
     * Three routes are checked in order: the hot_recommend action, the book_recommend action, then
     * the push_pull extras. Each route returns once it decides, so at most one screen is started
     * per intent, and a null intent does nothing.
     */
    private void handleIntent(Intent intent) {
        if (intent == null) {
            return;
        }

        // routerAction is null for ordinary launches, which is why the comparisons call equals on
        // the string literals rather than on this value.
        String routerAction = intent.getStringExtra("upush_arg_goto");

        // Action: hot_recommend – navigate to the hot-book recommendation list
        if ("hot_recommend".equals(routerAction)) {
            Intent activity = new Intent(this, HotRecommendActivity.class);
            startActivity(activity);
            return;
        }

        // Action: book_recommend – navigate to the book detail page from push payload
        if ("book_recommend".equals(routerAction)) {
            String bookId = intent.getStringExtra("upush_book_id");
            String bookName = intent.getStringExtra("upush_book_name");
            // Both the id and the name are required; if either is missing the method returns here
            // and does not fall through to the push_pull route.
            if (bookId == null || bookName == null) {
                return;
            }
            Intent activity = new Intent(this, BookDetailActivity.class);
            activity.putExtra("book_id", bookId);
            activity.putExtra("book_from", "");

            // Both detail routes log the same two events: a parameter map with the book name and
            // source, and a labelled event whose label is the source.
            Map<String,String> params = new HashMap<>();
            params.put("BookName", bookName);
            params.put("BookFrom","友盟推送书推荐");
            AnalyticsManager.getInstance(this)
                    .trackEventWithParams(
                            "to_book_detail_new", params);

            AnalyticsManager.getInstance(this).trackEventWithLabel
                    ("book_city_to_book_detail", "友盟推送书推荐");
            startActivity(activity);
            return;
        }

        // The catch covers the push_pull route, so an exception while reading extras or starting
        // the activity is printed and does not crash the screen.
        try {
            String title = intent.getStringExtra("push_pull_title");
            String id = intent.getStringExtra("push_pull_id");
            // Only the presence of "push_pull_from" is checked, never its value: any value selects
            // the second label, and absence selects the first.
            String from = intent.getStringExtra("push_pull_from") == null ?
                    "推送" : "更新";
            // A normal launcher start carries neither extra, so the method ends here without
            // opening anything.
            if (id == null || title == null) {
                return;
            }
            Intent activity = new Intent(this, BookDetailActivity.class);
            activity.putExtra("book_id", id);
            activity.putExtra("book_from", from);

            Map<String,String> params = new HashMap<>();
            params.put("BookName", title);
            params.put("BookFrom",from);
            AnalyticsManager.getInstance(this)
                    .trackEventWithParams(
                    "to_book_detail_new", params);
            AnalyticsManager.getInstance(this).
                    trackEventWithLabel
                            ("book_city_to_book_detail", from);
            startActivity(activity);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Initialize ad manager, open analytics, seed channel books,
     * run first-open reward popup if applicable, suggest notification settings if disabled.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Ads are enabled on every creation, and the state listener is registered with an empty
        // body, so state changes cause no action here.
        AdManager adManager = AdManager.getInstance(this);
        adManager.setEnabled(true);
        adManager.setListener(new AdManager.AdStateListener() {
            @Override
            public void onStateChanged(boolean state) {
            }
        });
        AnalyticsManager.getInstance(this).trackSimpleEvent("goto_main");

        // This is reset on each creation so that onResume picks the starting tab once for this
        // instance.
        firstResume = true;

        // The preference defaults to true, so NotificationHelper is initialised unless
        // "notification_switch" has been stored as false.
        boolean isPushEnabled = PrefUtils.getBoolean(this, "notification_switch", true);
        if (isPushEnabled) {
            NotificationHelper.init(this);
        }

        SdkLoader.init(BaseApplication.getAppContext());
        SdkInitializer.init(BaseApplication.getAppContext());

        AppSessionManager.getInstance().attach(this);

        // The free-reading countdown started here is stopped in onDestroy, so the two calls stay
        // paired over the activity's life.
        FreeReadManager.getInstance(this).startCountDown();

        // Channel id -> book opened on first launch
        boolean insertDb = PrefUtils.getBoolean(this, "bookInsertDb", true);
        if (insertDb) {
            String channel = ChannelReader.getChannel(getApplicationContext());
            if (!TextUtils.isEmpty(channel)) {
                channel = channel.trim();
                // The trimmed channel is compared with five fixed ids. The first three store
                // sp_sex 2 and the last two store sp_sex 1, then add book 0 to 4 in the same
                // order. An empty or unmatched channel adds nothing.
                if (channel.equals("007000000001")) {
                    PrefUtils.putInt(this, "sp_sex", 2);
                    insertChannelBook(0);
                } else if (channel.equals("007000000002")) {
                    PrefUtils.putInt(this, "sp_sex", 2);
                    insertChannelBook(1);
                } else if (channel.equals("007000000003")) {
                    PrefUtils.putInt(this, "sp_sex", 2);
                    insertChannelBook(2);
                } else if (channel.equals("007000000004")) {
                    PrefUtils.putInt(this, "sp_sex", 1);
                    insertChannelBook(3);
                } else if (channel.equals("007000000005")) {
                    PrefUtils.putInt(this, "sp_sex", 1);
                    insertChannelBook(4);
                }
            }
            PrefUtils.putBoolean(this, "bookInsertDb", false);
            // On this first-launch path, startup tasks and the low-memory check run after 2000 ms.
            // If the activity is destroyed sooner, onDestroy removes this runnable. Because the
            // flag is already false, the next launch takes the else branch and runs the startup
            // tasks at once, but not the memory check.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    runStartupTasks();
                    DeviceMemoryDetector.detectLowMemory();
                }
            }, 2000);
        } else {
            runStartupTasks();
        }
        // The notification suggestion is checked on every creation, whichever branch ran above.
        showNotificationSuggest();
    }

    /** Run deferred tasks after Activity is created (first reward popup + sign-in reminder). */
    private void runStartupTasks() {
        showFirstRewardDialog();
        // Schedule the sign-in reminder once, for non-organic users only
        boolean isOrganic = PrefUtils.getBoolean(this, "organic",true);
        if (!isOrganic && PrefUtils.getBoolean(this, "sign_notification_frist",true)){
            // The once-only flag is cleared before scheduling, so the reminder is enqueued at most
            // once even if scheduling is skipped because WorkManager returns null.
            PrefUtils.putBoolean(this, "sign_notification_frist", false);
            startSignRemind();
        }
    }

    /**
     * Each case builds a Book with fixed id, title, author and cover, marked collected and not
     * finished, local or updated. The case saves the book, sets it as BookShelfManager's current
     * book, then opens ReadActivity with both channel flags true. The intent carries only the
     * flags, not the book. Any index outside 0 to 4 does nothing.
     */
    private void insertChannelBook(int index) {
        Log.e("MainActivity", "channel insertDb = " + index);
        switch (index) {
        case 0:
            Book book = new Book();
            book.setId("5c0101861b8c16171689c682");
            book.setTitle("桃运大相师");
            book.setAuthor("金牛断章");

            book.setCover("5c014dcfd6b4323af6c7874d.jpg");
            book.setCollected(true);
            book.setFinished(false);
            book.setLocal(false);
            book.setUpdated(false);
            BookDbManager.getInstance().saveBook(book);

            Intent intent = new Intent(this, ReadActivity.class);
            BookShelfManager.getInstance().setCurrentBook(book);

            Bundle bundle = new Bundle();
            bundle.putBoolean("extra_is_collected", true);
            bundle.putBoolean("extra_channel_book", true);
            intent.putExtras(bundle);
            startActivity(intent);
            break;

            // Same steps as case 0, with a different fixed book.
            case 1:
            Book book2 = new Book();
            book2.setId("5c60e5a3a60a7257a0a9f83d");
            book2.setTitle("寡嫂");
            book2.setAuthor("喝杯浓茶");
            book2.setCover("5c60e7a8a60a7257a0aa0153.jpeg");
            book2.setCollected(true);
            book2.setFinished(false);
            book2.setLocal(false);
            book2.setUpdated(false);
            BookDbManager.getInstance().saveBook(book2);

            Intent intent2 = new Intent(this, ReadActivity.class);
            BookShelfManager.getInstance().setCurrentBook(book2);
            Bundle bundle2 = new Bundle();
            bundle2.putBoolean("extra_is_collected", true);
            bundle2.putBoolean("extra_channel_book", true);
            intent2.putExtras(bundle2);
            startActivity(intent2);
            break;

            // Same steps as case 0, with a different fixed book.
            case 2:
            Book book3 = new Book();
            book3.setId("5c4ab87ca60a7296e0f440a4");
            book3.setTitle("极品透视神医");
            book3.setAuthor("不见不散");
            book3.setCover("5c4ab8c2a60a7296e0f442f5.jpg");
            book3.setCollected(true);
            book3.setFinished(false);
            book3.setLocal(false);
            book3.setUpdated(false);
            BookDbManager.getInstance().saveBook(book3);

            Intent intent3 = new Intent(this, ReadActivity.class);
            BookShelfManager.getInstance().setCurrentBook(book3);
            Bundle bundle3 = new Bundle();
            bundle3.putBoolean("extra_is_collected", true);
            bundle3.putBoolean("extra_channel_book", true);
            intent3.putExtras(bundle3);
            startActivity(intent3);
            break;
            // Same steps as case 0, with a different fixed book.
            case 3:
            Book book4 = new Book();
            book4.setId("5c4ab692a60a7296e0f430c2");
            book4.setTitle("暖婚100分：总裁，轻点宠");
            book4.setAuthor("一鹿小跑");
            book4.setCover("5c4ab6e4a60a7296e0f433de.jpg");
            book4.setCollected(true);
            book4.setFinished(false);
            book4.setLocal(false);
            book4.setUpdated(false);
            BookDbManager.getInstance().saveBook(book4);

            Intent intent4 = new Intent(this, ReadActivity.class);
            BookShelfManager.getInstance().setCurrentBook(book4);
            Bundle bundle4 = new Bundle();
            bundle4.putBoolean("extra_is_collected", true);
            bundle4.putBoolean("extra_channel_book", true);
            intent4.putExtras(bundle4);
            startActivity(intent4);
            break;
            // Same steps as case 0, with a different fixed book.
            case 4:
            Book book5 = new Book();
            book5.setId("5c012ea61b8c1642e092cca1");
            book5.setTitle("腹黑上司住隔壁");
            book5.setAuthor("沐沐");
            book5.setCover("5c38d326d6b4325c36d8069c.jpg");
            book5.setCollected(true);
            book5.setFinished(false);
            book5.setLocal(false);
            book5.setUpdated(false);
            BookDbManager.getInstance().saveBook(book5);

            Intent intent5 = new Intent(this, ReadActivity.class);
            BookShelfManager.getInstance().setCurrentBook(book5);
            Bundle bundle5 = new Bundle();
            bundle5.putBoolean("extra_is_collected", true);
            bundle5.putBoolean("extra_channel_book", true);
            intent5.putExtras(bundle5);
            startActivity(intent5);
            break;
    }
    }

    /** Schedule the hourly sign-in reminder work. */
    private void startSignRemind() {
        Log.e("MainActivity", "SignNotificationWork startRemind");

        // The worker repeats every hour, and the tag matches the unique work name used below.
        PeriodicWorkRequest request = new PeriodicWorkRequest.Builder(SignNotificationWork.class, 1, TimeUnit.HOURS)
                .addTag("SignNotificationWork")
                .build();
        // With the KEEP policy, a repeat call leaves an already-enqueued schedule untouched
        // instead of restarting its period.
        WorkManager workManager = WorkManager.getInstance();
        if (workManager != null) {
            //同名任务已存在时保留原任务
            workManager.enqueueUniquePeriodicWork("SignNotificationWork", ExistingPeriodicWorkPolicy.KEEP, request);
        }
    }
    /**
     * One-shot dialog granting 1 coin to non-organic users on first open;
     * otherwise requests the runtime permissions.
     */
    private void showFirstRewardDialog() {
        // The dialog needs "first_get_dollar" still true (it defaults to true) and "organic"
        // stored as false. Every other case, including every later launch, takes the
        // permission-request branch instead.
        boolean frist_get_dollar;
        frist_get_dollar = PrefUtils.getBoolean(this, "first_get_dollar",true);
        if (frist_get_dollar && !(PrefUtils.getBoolean(BaseApplication.getAppContext(), "organic",true))) {
            // The flag is cleared before the dialog is shown, so the reward is offered at most
            // once even if the process dies while the dialog is open.
            PrefUtils.putBoolean(this, "first_get_dollar", false);

            RewardDialog dialog = new RewardDialog(this);
            dialog.setAmount(1d).setCallback(new DialogCallback() {
                @Override
                public void onCancel(Object data) {
                    handleCancel((RewardDialog) data);
                }

                @Override
                public void onConfirm(Object data) {
                    handleConfirm((RewardDialog) data);
                }

                /**
                 * Dismiss the dialog and switch to the task tab.
                 */
                public void handleConfirm(RewardDialog dialog) {
                    // Index 2 is the task tab only in the four-tab layout. That layout is always
                    // built here, because this dialog is reached only when "organic" is false.
                    dialog.dismiss();
                    setGotoListener(new GotoFragmentListener() {
                        @Override
                        public void gotoFragment(ViewPager viewPager) {
                            // 切换到任务页
                            viewPager.setCurrentItem(2);
                        }
                    });
                    runGotoListener();
                }

                /**
                 * Dismiss the dialog.
                 */
                public void handleCancel(RewardDialog dialog) {
                    dialog.dismiss();
                }
            }).show();
            // The coin record is written on a background thread right after show(), so it is saved
            // whether the user confirms or cancels.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // The amount matches the 1d shown in the dialog; type 1 and category 3 are
                    // stored as given.
                    CoinEntity entity = new CoinEntity();
                    entity.setAmount(1D);
                    entity.setType(1);
                    entity.setCategory(3);
                    // 获得时间
                    entity.setTime(DateUtils.formatTime(System.currentTimeMillis(),
                            "yyyy-MM-dd HH:mm:ss"));
                    CoinDataManager.getInstance().insert(entity);
                }
            }).start();
        } else {
            //请求运行时权限
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // requestRequiredPermissions is marked for API 23, so this version check keeps it
                // from running on older systems.
                requestRequiredPermissions();
            }
        }
    }
    /// Shows a notification-settings suggestion when notifications are disabled and at least one day has passed since the stored date.

    private void showNotificationSuggest() {
        // If notifications are already enabled, nothing is stored or shown.
        boolean isEnabled = NotificationManagerCompat.from(this).areNotificationsEnabled();

        if (isEnabled) {
            return;
        }

        final String PREF_KEY = "notif_suggest_date";
        boolean showSuggest = false;

        // On the first call no date exists, so today is stored and nothing is shown. A later call
        // shows the dialog once getDistance, with the 86400000 ms (24 h) divisor, reports at least
        // one day since the stored date. For example, a date stored the previous day gives 1, so
        // the dialog appears.
        String lastDate = PrefUtils.getString(this, PREF_KEY, null);
        if (lastDate != null) {
            long days = DurationFormatter.getDistance(DurationFormatter.getCurrentDate(), lastDate,
                    86400000);
            if (days >= 1) {
                showSuggest = true;
            }
        } else {
            PrefUtils.putString(this, PREF_KEY, DurationFormatter.getCurrentDate());
        }
        if(!showSuggest) return;

        notificationDialog = new NotificationSuggestDialog(this);
        notificationDialog.setCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsManager.getInstance(MainActivity.this)
                        .trackSimpleEvent("notif_suggest_cancel");
                // Cancelling stores today again, which restarts the one-day wait. Confirming
                // leaves the stored date alone, so if notifications stay off the dialog can appear
                // again on the next creation.
                PrefUtils.putString(MainActivity.this, PREF_KEY,
                        DurationFormatter.getCurrentDate());
            }
        });
        notificationDialog.setOkListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsManager.getInstance(MainActivity.this)
                        .trackSimpleEvent("notif_suggest_ok");
                openNotificationSettings();
            }
        });
        notificationDialog.show();
        AnalyticsManager.getInstance(MainActivity.this)
                .trackSimpleEvent("notif_suggest");
    }

    /**
     * The settings intent carries both the platform extras and the "app_package"/"app_uid" extras.
     * If starting it throws, for example because no activity handles the action, the app details
     * settings page opens instead.
     */
    private void openNotificationSettings() {
        try {
            Intent intent = new Intent();
            intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, getPackageName());
            intent.putExtra(Settings.EXTRA_CHANNEL_ID, getApplicationInfo().uid);
            intent.putExtra("app_package", getPackageName());
            intent.putExtra("app_uid", getApplicationInfo().uid);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            // 打不开通知设置时，使用应用详情设置页
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", getPackageName(), null));
            startActivity(intent);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        AdFreeManager.getInstance().isFree();
        AdFreeManager.getInstance().checkNetworkFree();

        // onNewIntent runs before onResume on an existing instance, so by then this flag is
        // already false and a "showTab" selection is not overwritten.
        if (firstResume) {
            // First launch opens the book city tab, later launches the book shelf
            boolean first_stall = PrefUtils.getBoolean(this, "first_stall",true);
            if (first_stall) {
                PrefUtils.putBoolean(this, "first_stall", false);
                viewPager.setCurrentItem(1);
            } else {
                viewPager.setCurrentItem(0);

            }
            firstResume = false;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This stops the countdown started in onCreate.
        FreeReadManager.getInstance(this).stopCountDown();
        // The delayed startup tasks and the wheel animation start must not run on a closed screen.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            // A missing "showTab" extra gives 0, so any new intent without it moves to the first
            // tab. ViewPager clamps indexes past the last page. handleIntent may then open another
            // screen on top.
            int index = intent.getIntExtra("showTab", 0);
            viewPager.setCurrentItem(index);
        }
        handleIntent(intent);
    }

    /**
     * Build the ViewPager + tab icons: 3 fragments for organic,
     * 4 fragments for non-organic (adds task tab).
     * */
    @Override
    public void initData() {
        try {
            // If the package lookup fails, packageInfo stays null after the stack trace is
            // printed.
            packageInfo = BaseApplication
                    .getAppContext()
                    .getPackageManager()
                    .getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // initNavigationIcons sets the isOrganic field that initViewPager reads, and
        // initMagicIndicator sizes its tabs from the icon arrays and binds to the pager's adapter,
        // so this order must hold.
        initNavigationIcons();
        initViewPager();
        initMagicIndicator();
        boolean isOrganic = PrefUtils
                .getBoolean(this, "organic",true);

        // Show the wheel entry for non-organic users and start its animation after 5 seconds.
        // The wheel is shown only when the "organic" flag is false.
        if (!isOrganic){
            mWheel.setVisibility(View.VISIBLE);
            mWheel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(NetworkUtils.isNetworkAvailable()) {
                        AnalyticsManager.getInstance(MainActivity.this).
                                trackEventWithLabel("click_whell","转盘");
                        Intent in = new Intent(MainActivity.this, WheelActivity.class);
                        startActivity(in);
                    } else {
                        ToastUtils.show(R.string.network_error);
                    }
                }
            });
            // The animation is loaded before the runnable is posted 5000 ms later. In the organic
            // branch it is never loaded and stays null.
            wheelAnimation = AnimationUtils.loadAnimation(this,R.anim.gold_bg);
            wheelAnimation.setInterpolator(new LinearInterpolator());
            handler.postDelayed(wheelRunnable,5000);
        } else {
            mWheel.setVisibility(View.GONE);
        }
    }

    /**
     * Adjust mode spreads the titles across the bar. The tab count comes from
     * selectedIcons.length, which is 3 or 4.
     */
    private void initMagicIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return selectedIcons.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                final CommonPagerTitleView simplePagerTitleView = new CommonPagerTitleView(context);
                View view = LayoutInflater.from(context).inflate(R.layout.naigationview_layout, null);
                final ImageView img = (ImageView) view.findViewById(R.id.naigationview_image);
                final TextView tv = (TextView) view.findViewById(R.id.naigationview_textView);
                TextView redTip = (TextView) view.findViewById(R.id.naigationview_tips);
                // The red tip appears only on index 2 in the four-tab layout, which is the task
                // tab.
                boolean isOrganic = PrefUtils.getBoolean(MainActivity.this,"organic",true);
                if(isOrganic){
                    redTip.setVisibility(View.GONE);
                } else {
                    if(index == 2){
                        redTip.setVisibility(View.VISIBLE);
                    } else {
                        redTip.setVisibility(View.GONE);
                    }
                }
                // Each title starts with its selected icon, and the change listener swaps between
                // the selected and unselected drawables as the selection moves.
                img.setImageResource(selectedIcons[index]);
                tv.setText(NAIGATIONVIEW_TEXT[index]);
                simplePagerTitleView.setContentView(view);
                simplePagerTitleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {
                    @Override
                    public void onSelected (int index, int totalCount) {
                        img.setImageResource(selectedIcons[index]);
                        // A count of 3 or fewer means the organic layout, where the wheel is
                        // always hidden and lastTabIndex is never updated.
                        if (totalCount <= 3){
                            if(mWheel != null){
                                mWheel.setVisibility(View.GONE);
                            }
                        } else {
                            if(mWheel != null){
                                // Selecting the task tab cancels any pending animation start,
                                // clears the running one and hides the wheel. Leaving it restarts
                                // the animation, because clearAnimation stopped it. For example,
                                // going from tab 2 to tab 3 restarts the animation, shows the
                                // wheel and sets lastTabIndex to 3.
                                if (index==2){
                                    handler.removeCallbacks(wheelRunnable);
                                    mWheel.clearAnimation();
                                    mWheel.setVisibility(View.GONE);
                                }else{
                                    if(lastTabIndex == 2) {
                                        if(wheelAnimation != null) {
                                            mWheel.startAnimation(wheelAnimation);
                                        }
                                    }
                                    mWheel.setVisibility(View.VISIBLE);
                                }
                                lastTabIndex = index;
                            }
                        }
                    }

                    @Override
                    public void onDeselected(int index, int totalCount) {
                        img.setImageResource(unselectedIcons[index]);
                    }


                    @Override
                    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {

                    }

                    @Override
                    public void onEnter(int index, int totalCount, float leavePercent, boolean leftToRight) {

                    }
                });

                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A tapped title selects its page; ViewPagerHelper.bind then forwards the
                        // pager's scroll and selection back to the indicator.
                        viewPager.setCurrentItem(index);
                    }
                });

                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // Returning null means no indicator line is drawn under the titles.
                return null;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }

    /**
     * Resolve tab drawable IDs and string labels based on the organic flag.
     * */
    private void initNavigationIcons() {
        // This sets the field that initViewPager reads. The label array replaces the bound
        // default, and the icon arrays stay aligned with the fragment order in initViewPager:
        // shelf, city, task (non-organic only), mine.
        isOrganic = PrefUtils.getBoolean(this, "organic",true);

        if (isOrganic) {
            NAIGATIONVIEW_TEXT = getResources().getStringArray(R.array.main_title_organic);
            selectedIcons = new int[]{
                    R.mipmap.ic_main_bookshelf_on,
                    R.mipmap.ic_main_bookcity_on,
                    R.mipmap.ic_main_mine_on
            };

            unselectedIcons = new int[]{
                    R.mipmap.ic_main_bookshelf_off,
                    R.mipmap.ic_main_bookcity_off,
                    R.mipmap.ic_main_mine_off
            };
        } else {
            NAIGATIONVIEW_TEXT = getResources().getStringArray(R.array.main_title_non_organic);
            selectedIcons = new int[]{
                    R.mipmap.ic_main_bookshelf_on,
                    R.mipmap.ic_main_bookcity_on,
                    R.mipmap.ic_main_task_on,
                    R.mipmap.ic_main_mine_on
            };

            unselectedIcons = new int[]{
                    R.mipmap.ic_main_bookshelf_off,
                    R.mipmap.ic_main_bookcity_off,
                    R.mipmap.ic_main_task_off,
                    R.mipmap.ic_main_mine_off
            };
        }
    }

    /**
     * The task tab is only added for non-organic users.
     * */
    private void initViewPager() {
        // The fragment order must match the icon and label arrays, so index 2 is the task tab only
        // when isOrganic is false.
        fragments = new ArrayList<>();
        fragments.add(new BookShelfFragment());
        fragments.add(new BookCityFragment());
        if (!isOrganic){
            fragments.add(new TaskFragment());
        }
        fragments.add(new MineFragment());
        viewPager.setAdapter(new TabPagerAdapter2(getSupportFragmentManager(), fragments));
        // A limit of 3 on each side keeps every page loaded in both the three-tab and the four-tab
        // layouts.
        viewPager.setOffscreenPageLimit(3);
    }
    /**
     * Stores the action used by runGotoListener; only the latest listener is kept.
     */
    public void setGotoListener(GotoFragmentListener l) {
        gotoListener = l;
    }
    /**
     * Nothing happens when no listener is set. The listener stays stored after it runs, so a
     * second call repeats the same switch.
     */
    public void runGotoListener() {
        if (gotoListener != null) {
            gotoListener.gotoFragment(viewPager);
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key never reaches super.onKeyDown, so the default back handling is skipped and
        // the activity closes only through exitApp.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handleBackPress();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    // Press back twice within 2 s to exit
    private void handleBackPress() {
        // First press: a toast and a reset message due in 2000 ms. A press at 1.5 s calls exitApp,
        // while a press at 2.5 s finds the flag already reset and shows the toast again.
        if (!exitPending) {
            exitPending = true;
            ToastUtils.show(R.string.exit_info);
            if (handler != null) {
                handler.sendEmptyMessageDelayed(0, 2000);
            }
        } else {
            exitApp();
        }
    }

    private void exitApp() {
        finish();
    }

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            exitPending = false;
        }

    };

    // 需要运行时获得的权限
    @TargetApi(Build.VERSION_CODES.M)
    private void requestRequiredPermissions() {

        // Only permissions not yet granted are collected. If all are granted, no request is made.
        List<String> permissions = new ArrayList<String>();
        if (checkSelfPermission(Manifest.permission.READ_PHONE_STATE) !=
                PackageManager.PERMISSION_GRANTED) {
            permissions.add(Manifest.permission.READ_PHONE_STATE);


        }
        if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) !=
                PackageManager.PERMISSION_GRANTED) {
            permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);

        }
        if (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            permissions.add(Manifest.permission.ACCESS_FINE_LOCATION);


        }
        if (permissions.size() == 0) {
            return;
        }
        String[] permissonStr = new String[permissions.size()];
        permissions.toArray(permissonStr);
        // Request code 1024 is the one onRequestPermissionsResult checks for.
        requestPermissions(permissonStr, 1024);
    }

    private boolean hasAllPermissionsGranted(int[] grantResults) {
        // A single denied entry makes the result false, whatever the other entries are.
        for (int grantResult : grantResults) {
            // An empty result array counts as all granted.
            if (grantResult == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(
            int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // The toast appears for any request code other than 1024, or when at least one permission
        // was denied. For example, three permissions requested with one denied gives the toast.
        if (requestCode != 1024 || !hasAllPermissionsGranted(grantResults)) {
            ToastUtils.show("应用缺少必要的权限！请点击\"权限\"，打开所需要的权限。");
        }
    }

    @Override
    public int getLayoutId() {
        // BaseActivity uses this id for the screen's layout, which holds the pager, wheel button
        // and indicator bound above.
        return R.layout.activity_main;
    }

    @Override
    public void initToolbar() {

    }

    /**
     * Action run by runGotoListener with the main pager, used to switch tabs from a dialog
     * callback.
     */
    public interface GotoFragmentListener {
        void gotoFragment(ViewPager viewPager);
    }
}
