/*
 * Robolectric tests drive MainActivity and the screens and jobs it leads to (push routing,
 * channel-seeded reading, rewards, permission requests, sign reminders and the
 * notification-settings suggestion), checking tabs, started intents, dialogs, toasts, database
 * rows and enqueued work. Before each test, setUp starts AppTestSupport's server and grants the
 * three permissions. The helpers build activities, advance the paused main looper, and read the
 * pager, the next started intent and the tab title views. Many tests launch MainActivity several
 * times and depend on preferences and database rows that one launch leaves for the next, so the
 * order of launches inside a test matters.
 */
package com.web.ibook;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.work.Data;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.WorkerParameters;
import androidx.work.impl.WorkManagerImpl;

import com.appsflyer.AppsFlyerConversionListener;
import com.web.ibook.base.BaseApplication;
import com.web.ibook.common.util.DateUtils;
import com.web.ibook.db.dao.CoinDataManager;
import com.web.ibook.db.entity.CoinEntity;
import com.web.ibook.db.bean.SignBean;
import com.web.ibook.db.manager.BookDbManager;
import com.web.ibook.ui.activity.BookDetailActivity;
import com.web.ibook.ui.activity.HotRecommendActivity;
import com.web.ibook.ui.activity.MainActivity;
import com.web.ibook.ui.activity.ReadActivity;
import com.web.ibook.ui.activity.UPushNotifyActivity;
import com.web.ibook.ui.activity.WheelActivity;
import com.web.ibook.ui.fragment.TaskFragment;
import com.web.ibook.ui.work.SignNotificationWork;
import com.web.ibook.utils.common.DurationFormatter;
import com.web.ibook.utils.common.PrefUtils;
import com.web.ibook.utils.shelf.BookShelfManager;
import com.web.ibook.widget.NotificationSuggestDialog;
import com.web.ibook.widget.RewardDialog;
import com.web.ibook.widget.page.PageLoader;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.FutureTask;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * The three runtime permissions granted in setUp; otherLaunchesAskForMissingPermissions
     * expects a request for exactly these three.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION};
    private Application app;

    @Before
    public void setUp() throws Exception {
        // Runs before anything else in the test so the server is up before any activity is built.
        AppTestSupport.startServer();
        app = RuntimeEnvironment.getApplication();
        // With all three granted up front, launches make no permission request unless a test
        // denies them again.
        shadowOf(app).grantPermissions(PERMISSIONS);
    }

    private MainActivity launch(Intent intent) {
        // Each call builds a new instance and runs it to resumed and visible, so launches share
        // only persisted state such as preferences and the database.
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    /**
     * Advances the main looper clock by ms and runs the tasks that fall due, such as the reward
     * dialog after 2000 ms or the wheel animation after 5000 ms.
     */
    private static void later(long ms) {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static ViewPager pager(MainActivity a) {
        return a.findViewById(R.id.view_pager);
    }

    private static String started(MainActivity a) {
        // getNextStartedActivity removes the intent it returns, so a second call yields the
        // following start or null; pushRoutingRules depends on this to prove only one activity was
        // started.
        Intent i = shadowOf(a).getNextStartedActivity();
        return i == null ? null : i.getComponent().getClassName();
    }

    /**
     * Depth-first search in child order, so index 0 of the result is the first tab and the tests
     * can use list positions as tab positions; it stops at a title view and does not look inside
     * it.
     */
    private static void titles(View v, List<View> out) {
        if (v instanceof CommonPagerTitleView) {
            out.add(v);
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                titles(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    private static List<View> titles(MainActivity a) {
        List<View> out = new ArrayList<>();
        titles(a.findViewById(R.id.magic_indicator), out);
        return out;
    }

    /**
     * 86400000 ms is 24 hours, so this is the date string one day back, used to make the stored
     * suggestion date look stale.
     */
    private static String yesterday() {
        return DateUtils.formatTime(System.currentTimeMillis() - 86400000L, "yyyy-MM-dd");
    }

    @Test
    public void organicStartOpensCityThenShelfAndBackTwiceExits() {
        // With no stored attribution the launch counts as organic: three pages, three tabs, no
        // wheel, and the first launch opens on item 1.
        MainActivity first = launch(null);
        assertEquals(3, pager(first).getAdapter().getCount());
        assertEquals(3, titles(first).size());
        assertEquals(1, pager(first).getCurrentItem());
        assertEquals(View.GONE, first.findViewById(R.id.wheel).getVisibility());

        // The second launch opens on item 0, so the choice of start page depends on state left by
        // the first launch.
        MainActivity again = launch(null);
        assertEquals(0, pager(again).getCurrentItem());
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The first Back only shows the exit toast and does not finish.
        again.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals(app.getString(R.string.exit_info), ShadowToast.getTextOfLatestToast());
        assertFalse(again.isFinishing());
        // After 2100 ms the first press has expired, so the next press counts as a first press
        // again; only a second press within that time finishes.
        later(2100);
        again.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertFalse(again.isFinishing());
        again.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(again.isFinishing());
    }

    @Test
    public void installAttributionDecidesTheTabsOfTheNextLaunch() throws Exception {
        // The listener that BaseApplication hands to AppsFlyer, which delivers no data here.
        Field field = BaseApplication.class.getDeclaredField("conversionListener");
        // The listener field is private, so it is read by reflection and called directly.
        field.setAccessible(true);
        AppsFlyerConversionListener listener = (AppsFlyerConversionListener) field.get(app);
        // A "Non-organic" status is remembered and read by the next launch, giving four tabs in
        // this order and a visible wheel; a later "Organic" status brings back three tabs.
        listener.onInstallConversionDataLoaded(Collections.singletonMap("af_status", "Non-organic"));
        MainActivity a = launch(null);
        List<String> names = new ArrayList<>();
        for (View t : titles(a)) names.add(((TextView) t.findViewById(R.id.naigationview_textView)).getText().toString());
        assertEquals(Arrays.asList("书架", "书城", "任务", "我的"), names);
        assertEquals(View.VISIBLE, a.findViewById(R.id.wheel).getVisibility());

        listener.onInstallConversionDataLoaded(Collections.singletonMap("af_status", "Organic"));
        a = launch(null);
        assertEquals(3, titles(a).size());
        assertEquals(View.GONE, a.findViewById(R.id.wheel).getVisibility());
    }

    @Test
    public void nonOrganicHasTaskTabAndWheelShortcut() {
        // Writing the "organic" preference directly has the same effect as a non-organic
        // attribution.
        PrefUtils.putBoolean(app, "organic", false);
        MainActivity a = launch(null);
        ViewPager vp = pager(a);
        View wheel = a.findViewById(R.id.wheel);
        List<View> tabs = titles(a);
        assertEquals(4, vp.getAdapter().getCount());
        // In the four-tab layout, page 2 is the TaskFragment.
        assertTrue(((android.support.v4.app.FragmentPagerAdapter) vp.getAdapter()).getItem(2) instanceof TaskFragment);
        // Only the task tab shows the tips badge.
        assertEquals(View.VISIBLE, tabs.get(2).findViewById(R.id.naigationview_tips).getVisibility());
        assertEquals(View.GONE, tabs.get(1).findViewById(R.id.naigationview_tips).getVisibility());
        assertEquals(View.VISIBLE, wheel.getVisibility());
        // The wheel has no animation right after launch and gets one only after 5000 ms have
        // passed.
        assertNull(wheel.getAnimation());
        later(5000);
        assertNotNull(wheel.getAnimation());

        // Selecting the task tab hides the wheel and clears its animation; selecting tab 3 brings
        // both back.
        tabs.get(2).performClick();
        assertEquals(2, vp.getCurrentItem());
        assertEquals(View.GONE, wheel.getVisibility());
        assertNull(wheel.getAnimation());
        tabs.get(3).performClick();
        assertEquals(View.VISIBLE, wheel.getVisibility());
        assertNotNull(wheel.getAnimation());

        // Clears earlier starts so started() sees only what the wheel click starts.
        shadowOf(a).clearNextStartedActivities();
        wheel.performClick();
        assertEquals(WheelActivity.class.getName(), started(a));
        // With no active network, a wheel click starts nothing and shows the network_error toast.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        wheel.performClick();
        assertNull(started(a));
        assertEquals(app.getString(R.string.network_error), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pushBodyIsForwardedToTheBookDetail() {
        // The body is JSON with an "extra" object. UPushNotifyActivity passes it on to
        // MainActivity and finishes, and MainActivity then opens the book detail using
        // upush_book_id and an empty book_from.
        Intent push = new Intent(app, UPushNotifyActivity.class).putExtra("body",
                "{\"extra\":{\"upush_arg_goto\":\"book_recommend\",\"upush_book_id\":\"b7\",\"upush_book_name\":\"书\"}}");
        UPushNotifyActivity u = Robolectric.buildActivity(UPushNotifyActivity.class, push).setup().get();
        Intent main = shadowOf(u).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(u.isFinishing());
        Intent detail = shadowOf(launch(main)).getNextStartedActivity();
        assertEquals(BookDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("b7", detail.getStringExtra("book_id"));
        assertEquals("", detail.getStringExtra("book_from"));
        // putExtra replaces the body on the same intent; an unparsable body still starts
        // MainActivity, but the intent carries no extras.
        u = Robolectric.buildActivity(UPushNotifyActivity.class, push.putExtra("body", "{")).setup().get();
        assertNull(shadowOf(u).getNextStartedActivity().getExtras());
    }

    @Test
    public void pushRoutingRules() {
        // A hot_recommend target starts HotRecommendActivity exactly once.
        Intent hot = new Intent(app, MainActivity.class).putExtra("upush_arg_goto", "hot_recommend")
                .putExtra("push_pull_id", "x").putExtra("push_pull_title", "t");
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class, hot).setup();
        MainActivity a = c.get();
        assertEquals(HotRecommendActivity.class.getName(), started(a));
        assertNull(started(a));

        // Through onNewIntent, a book_recommend intent with showTab 2 moves the pager to item 2
        // and starts no activity.
        c.newIntent(new Intent().putExtra("upush_arg_goto", "book_recommend").putExtra("upush_book_id", "b1")
                .putExtra("push_pull_id", "x").putExtra("push_pull_title", "t").putExtra("showTab", 2));
        assertEquals(2, pager(a).getCurrentItem());
        assertNull(started(a));

        // An intent with only push_pull_id and push_pull_title moves the pager to item 0 and opens
        // the book whose id is push_pull_id, tagged with the first book_from value.
        c.newIntent(new Intent().putExtra("push_pull_id", "p1").putExtra("push_pull_title", "t"));
        assertEquals(0, pager(a).getCurrentItem());
        Intent pulled = shadowOf(a).getNextStartedActivity();
        assertEquals("p1", pulled.getStringExtra("book_id"));
        assertEquals("推送", pulled.getStringExtra("book_from"));
        // The mere presence of push_pull_from, even empty, switches book_from to the second value.
        c.newIntent(new Intent().putExtra("push_pull_id", "p1").putExtra("push_pull_title", "t").putExtra("push_pull_from", ""));
        assertEquals("更新", shadowOf(a).getNextStartedActivity().getStringExtra("book_from"));
        // Without push_pull_title, push_pull_id alone starts nothing.
        c.newIntent(new Intent().putExtra("push_pull_id", "p1"));
        assertNull(started(a));
    }

    /**
     * Writes CHANNEL into the application meta-data of the package info, where the app's own code
     * reads it at launch.
     */
    private void setChannel(String channel) {
        Bundle meta = new Bundle();
        meta.putString("CHANNEL", channel);
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData = meta;
    }

    @Test
    public void channelBookIsShelvedAndOpenedOnFirstLaunch() throws Exception {
        // The value has surrounding spaces and is still recognised, so the code trims it. Its
        // first launch shelves one book, makes it the current book, sets sp_sex to 1 and opens the
        // reader on it.
        setChannel(" 007000000004 ");
        MainActivity a = launch(null);
        Intent read = shadowOf(a).getNextStartedActivity();
        assertEquals(ReadActivity.class.getName(), read.getComponent().getClassName());
        assertTrue(read.getBooleanExtra("extra_channel_book", false));
        assertTrue(read.getBooleanExtra("extra_is_collected", false));
        assertTrue(BookDbManager.getInstance().getBook("5c4ab692a60a7296e0f430c2").isCollected());
        assertEquals("5c4ab692a60a7296e0f430c2", BookShelfManager.getInstance().getCurrentBook().getId());
        assertEquals(1, PrefUtils.getInt(app, "sp_sex", 0));
        // The intent MainActivity started is run in a real ReadActivity, which stays open and
        // paginates the book.
        ReadActivity reader = Robolectric.buildActivity(ReadActivity.class, read).setup().get();
        assertFalse(reader.isFinishing());
        PageLoader loader = ReflectionHelpers.getField(reader, "pageLoader");
        assertTrue(AppTestSupport.waitFor(() -> loader.getStatus() == PageLoader.STATUS_FINISH, 8000));
        assertTrue(String.join("", loader.getPages().get(1).lines).contains("咖啡馆里，唐暖坐到了靠窗的那张桌子前"));
        // A second launch neither repeats the start nor shelves the book again.
        assertNull(started(launch(null)));
        assertEquals(1, BookDbManager.getInstance().getCollectedBooks().size());
    }

    @Test
    public void unknownChannelSeedsNothingAndIsNotRetried() {
        // A channel the code does not recognise seeds no book, yet "bookInsertDb" is still
        // cleared, so the lookup is not repeated on later launches.
        setChannel("007000000006");
        assertNull(started(launch(null)));
        assertTrue(BookDbManager.getInstance().getCollectedBooks().isEmpty());
        assertFalse(PrefUtils.getBoolean(app, "bookInsertDb", true));
    }

    @Test
    public void nonOrganicFirstLaunchGivesOneYuan() throws Exception {
        // On a non-organic first launch, a RewardDialog appears once 2000 ms have passed, and one
        // coin row with amount 1.0, type 1 and category 3 is written in the background, hence the
        // wait.
        PrefUtils.putBoolean(app, "organic", false);
        MainActivity a = launch(null);
        later(2000);
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d instanceof RewardDialog && d.isShowing());
        assertEquals("1元", ((TextView) d.findViewById(R.id.dialog_amount)).getText().toString());
        assertTrue(AppTestSupport.waitFor(() -> !CoinDataManager.getInstance().queryAll().isEmpty(), 3000));
        CoinEntity cash = CoinDataManager.getInstance().queryAll().get(0);
        assertEquals(1.0, cash.getAmount(), 0);
        assertEquals(1, cash.getType());
        assertEquals(3, cash.getCategory());
        // The dialog's action button closes it and moves the pager to item 2, which hides the
        // wheel.
        d.findViewById(R.id.dialog_action).performClick();
        assertFalse(d.isShowing());
        assertEquals(2, pager(a).getCurrentItem());
        assertEquals(View.GONE, a.findViewById(R.id.wheel).getVisibility());
        // The mine tab, kept resumed by the pager, shows the cash once shown, and its last row
        // scrolls clear of the wheel button.
        titles(a).get(3).performClick();
        // Idling lets the mine page apply its refresh before the amount text is read.
        shadowOf(getMainLooper()).idle();
        assertEquals("1", ((TextView) a.findViewById(R.id.mine_money_text)).getText().toString());
        View last = (View) a.findViewById(R.id.mine_sex_switch).getParent();
        ((View) last.getParent().getParent()).scrollTo(0, 100000);
        shadowOf(getMainLooper()).idle();
        int[] row = new int[2], wheel = new int[2];
        last.getLocationOnScreen(row);
        a.findViewById(R.id.wheel).getLocationOnScreen(wheel);
        // Compares screen y positions: the bottom of the row must be at or above the top of the
        // wheel.
        assertTrue(row[1] + last.getHeight() <= wheel[1]);

        // A later launch with the permissions denied requests them again, but the reward row count
        // stays at one, so the reward is given only once.
        shadowOf(app).denyPermissions(PERMISSIONS);
        MainActivity again = launch(null);
        assertNotNull(shadowOf(again).getLastRequestedPermission());
        assertEquals(1, CoinDataManager.getInstance().queryAll().size());
    }

    @Test
    public void otherLaunchesAskForMissingPermissions() throws Exception {
        // A default (organic) launch with the permissions denied requests them after 2000 ms with
        // request code 1024, shows no reward and enqueues no sign work.
        shadowOf(app).denyPermissions(PERMISSIONS);
        MainActivity a = launch(null);
        later(2000);
        ShadowActivity.PermissionsRequest r = shadowOf(a).getLastRequestedPermission();
        assertEquals(1024, r.requestCode);
        assertEquals(3, r.requestedPermissions.length);
        assertFalse(ShadowDialog.getLatestDialog() instanceof RewardDialog);
        assertTrue(WorkManager.getInstance().getWorkInfosForUniqueWork("SignNotificationWork").get().isEmpty());
        // If any result is denied, the missing-permission toast appears; the message is matched
        // word for word.
        a.onRequestPermissionsResult(1024, r.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED,
                PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED});
        assertEquals("应用缺少必要的权限！请点击\"权限\"，打开所需要的权限。", ShadowToast.getTextOfLatestToast());
        // Reset so the next assertion can prove that granting all three shows no toast.
        ShadowToast.reset();
        a.onRequestPermissionsResult(1024, r.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED,
                PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertNull(ShadowToast.getTextOfLatestToast());

        shadowOf(app).grantPermissions(r.requestedPermissions);
        // Once all three are granted, a launch requests nothing.
        assertNull(shadowOf(launch(null)).getLastRequestedPermission());
    }

    @Test
    public void signReminderIsEnqueuedOnceAndPostedWhileUnsigned() throws Exception {
        // A non-organic launch, after 2000 ms, clears the sign_notification_frist flag and
        // enqueues one unique periodic work tagged with the worker class.
        PrefUtils.putBoolean(app, "organic", false);
        launch(null);
        later(2000);
        assertFalse(PrefUtils.getBoolean(app, "sign_notification_frist", true));
        List<WorkInfo> works = WorkManager.getInstance().getWorkInfosForUniqueWork("SignNotificationWork").get();
        assertEquals(1, works.size());
        assertTrue(works.get(0).getTags().contains(SignNotificationWork.class.getName()));
        // The work spec is read on a separate thread and awaited through the FutureTask; 3600000
        // ms means an hourly interval.
        FutureTask<Long> interval = new FutureTask<>(() -> WorkManagerImpl.getInstance().getWorkDatabase()
                .workSpecDao().getWorkSpec(works.get(0).getId().toString()).intervalDuration);
        new Thread(interval).start();
        assertEquals(3600000L, (long) interval.get());

        // The parameters are built by hand so doWork can be run directly and synchronously,
        // without WorkManager.
        WorkerParameters params = new WorkerParameters(UUID.randomUUID(), Data.EMPTY, Collections.<String>emptyList(),
                new WorkerParameters.RuntimeExtras(), 0, null, null, null);
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        new SignNotificationWork(app, params).doWork();
        // While today has no sign row, the worker posts notification 1001 with the sign-reminder
        // title and a content intent for SignActivity.
        Notification n = shadowOf(nm).getNotification(1001);
        assertEquals("签到提醒", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("com.web.ibook.ui.activity.SignActivity",
                shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());

        nm.cancelAll();
        // A sign row for today stops the notification; after the row is removed, turning off
        // notification_switch stops it as well.
        BaseApplication.getDaoSession().getSignBeanDao().insert(new SignBean(DurationFormatter.getCurrentDate()));
        new SignNotificationWork(app, params).doWork();
        assertEquals(0, shadowOf(nm).size());
        BaseApplication.getDaoSession().getSignBeanDao().deleteAll();
        PrefUtils.putBoolean(app, "notification_switch", false);
        new SignNotificationWork(app, params).doWork();
        assertEquals(0, shadowOf(nm).size());
    }

    @Test
    public void notificationSuggestionAfterADayWhileOff() {
        // While notifications are enabled, no suggestion date is stored.
        launch(null);
        assertNull(PrefUtils.getString(app, "notif_suggest_date", null));
        shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);
        // The first launch with notifications off only records today's date and shows no dialog,
        // which starts the one-day wait.
        launch(null);
        assertEquals(DurationFormatter.getCurrentDate(), PrefUtils.getString(app, "notif_suggest_date", null));
        assertFalse(ShadowDialog.getLatestDialog() instanceof NotificationSuggestDialog);

        // With the date one day old, the suggestion dialog is shown. Cancel closes it and stores
        // today, so the next launch shows no new dialog.
        PrefUtils.putString(app, "notif_suggest_date", yesterday());
        launch(null);
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d instanceof NotificationSuggestDialog && d.isShowing());
        d.findViewById(R.id.notification_cancel_btn).performClick();
        assertFalse(d.isShowing());
        assertEquals(DurationFormatter.getCurrentDate(), PrefUtils.getString(app, "notif_suggest_date", null));
        launch(null);
        assertSame(d, ShadowDialog.getLatestDialog());

        // The OK button opens the app notification settings for this package and leaves the stored
        // date unchanged.
        PrefUtils.putString(app, "notif_suggest_date", yesterday());
        MainActivity a = launch(null);
        shadowOf(a).clearNextStartedActivities();
        ShadowDialog.getLatestDialog().findViewById(R.id.notification_ok_btn).performClick();
        Intent settings = shadowOf(a).getNextStartedActivity();
        assertEquals("android.settings.APP_NOTIFICATION_SETTINGS", settings.getAction());
        assertEquals(app.getPackageName(), settings.getStringExtra("app_package"));
        assertEquals(yesterday(), PrefUtils.getString(app, "notif_suggest_date", null));
    }
}
