/*
 * Robolectric tests for the gold and cash rewards. Each test seeds gold records through GoldDao
 * and cash entries through CoinDataManager, starts the real screens, then checks displayed totals,
 * started intents, dialogs, toasts and stored preferences. Small helpers cover inserting rewards,
 * reading a TextView by id, clicking a view and capturing the activity it starts. setUp runs
 * before every test: it starts the test server through AppTestSupport and clears two preference
 * flags, so tests that read those flags begin from the same state. Tests that talk to the network
 * wait on a toast with a timeout instead of idling the looper.
 */
package com.web.ibook;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import androidx.work.Data;
import androidx.work.WorkerParameters;

import com.web.ibook.common.net.HttpManager;
import com.web.ibook.common.config.AppConfig;
import com.web.ibook.db.dao.CoinDataManager;
import com.web.ibook.db.dao.GoldDao;
import com.web.ibook.db.entity.CoinEntity;
import com.web.ibook.db.entity.GoldRecordBean;
import com.web.ibook.ui.activity.CoinDetailActivity;
import com.web.ibook.ui.activity.CoinToMoneyActivity;
import com.web.ibook.ui.activity.DollarActivity;
import com.web.ibook.ui.activity.FeedBackActivity;
import com.web.ibook.ui.activity.GoldActivity;
import com.web.ibook.ui.activity.HowMakeMoneyActivity;
import com.web.ibook.ui.activity.HowMakeMoneyDetailActivity;
import com.web.ibook.ui.activity.MainActivity;
import com.web.ibook.ui.activity.SignActivity;
import com.web.ibook.ui.activity.WheelActivity;
import com.web.ibook.ui.activity.WithDrawActivity;
import com.web.ibook.ui.work.SignNotificationWork;
import com.web.ibook.utils.common.PrefUtils;
import com.web.ibook.widget.ResultShareDialog;

import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.UUID;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RewardsTest {

    /**
     * Application context used for preferences and system services; it is reassigned in setUp
     * before each test.
     */
    private Context app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        AppTestSupport.startServer();
        // With "organic" true, sharing pays nothing (see organicUsersGetNoShareGold), so it is
        // cleared before every test.
        PrefUtils.putBoolean(app, "organic", false);
        PrefUtils.putBoolean(app, "first_get_dollar", false);
    }

    private MainActivity main() {
        // setup() drives the activity through create, start, resume and visible before it is
        // returned.
        MainActivity main = start(MainActivity.class, null);
        // Idling the main looper runs work the screen has posted, so the totals are already shown
        // when a test reads them.
        shadowOf(getMainLooper()).idle();
        return main;
    }

    /**
     * Inserts one type-6 gold record; GoldDao.getGold() sums these records, so two calls with 100
     * and 15000 give 15100.
     */
    private static void gold(long amount) {
        GoldRecordBean record = new GoldRecordBean();
        record.setType(6);
        record.setGold(amount);
        record.setRecordTime("2020-01-01 10:00:00");
        GoldDao.getInstance().insert(record);
    }

    /**
     * Inserts one type-2 cash entry; CoinDataManager.getMoney() adds these up, so 1.23456 and 1
     * give 2.23456.
     */
    private static void cash(double amount) {
        CoinEntity entity = new CoinEntity();
        entity.setAmount(amount);
        entity.setType(2);
        entity.setTime("2020-01-01 10:00:00");
        CoinDataManager.getInstance().insert(entity);
    }

    private static String text(Activity a, int id) {
        // Searches from the window's decor view so any TextView in the activity's layout can be
        // found by id.
        return text(a.getWindow().getDecorView(), id);
    }

    private static String text(View v, int id) {
        // Throws ClassCastException if the id is not a TextView, and NullPointerException if no
        // view has the id.
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** Clicks the view and returns the intent of the screen it starts. */
    private static Intent click(Activity a, int id) {
        a.findViewById(id).performClick();
        // Returns null when the click starts no activity; shadowOf(a) also removes the intent it
        // returns, so each click is checked only once.
        return shadowOf(a).getNextStartedActivity();
    }

    private static String opened(Activity a, int id) {
        // Throws NullPointerException if the click starts nothing, which makes a test fail when a
        // button opens no screen.
        return click(a, id).getComponent().getClassName();
    }

    private static <T extends Activity> T start(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    @Test
    public void mineAndTaskTabsShowTotalsAndOpenTheirScreens() {
        gold(120);
        cash(1.25);
        MainActivity main = main();
        // The mine tab shows the bare totals: 120 gold, and 1.25 cash shown with no trailing
        // zeros.
        assertEquals("120", text(main, R.id.mine_gold_text));
        assertEquals("1.25", text(main, R.id.mine_money_text));
        // The task tab shows the same gold total, but inside its own prefixed label.
        assertEquals("我的金币：120", text(main, R.id.task_gold_text));
        assertEquals(GoldActivity.class.getName(), opened(main, R.id.mine_gold_layout));
        assertEquals(DollarActivity.class.getName(), opened(main, R.id.mine_money_layout));
        assertEquals(HowMakeMoneyActivity.class.getName(), opened(main, R.id.mine_how_make_money));
        assertEquals(FeedBackActivity.class.getName(), opened(main, R.id.mine_feedback));
        assertEquals(SignActivity.class.getName(), opened(main, R.id.task_sign));
        assertEquals(WheelActivity.class.getName(), opened(main, R.id.task_wheel));
        assertEquals(HowMakeMoneyActivity.class.getName(), opened(main, R.id.task_how_make_money));
        main.findViewById(R.id.task_share).performClick();
        // Sharing opens a ResultShareDialog rather than starting an activity, so the check is on
        // the latest dialog.
        assertTrue(ShadowDialog.getLatestDialog() instanceof ResultShareDialog);
    }

    @Test
    public void signInOnceADayWithItsGoldStopsTheReminder() throws Exception {
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The worker is built directly from WorkerParameters with empty input, so doWork() can be
        // called synchronously without WorkManager.
        WorkerParameters params = new WorkerParameters(UUID.randomUUID(), Data.EMPTY, Collections.<String>emptyList(),
                new WorkerParameters.RuntimeExtras(), 0, null, null, null);
        SignActivity sign = start(SignActivity.class, null);
        sign.findViewById(R.id.sign_button).performClick();
        // The second click tests the once-a-day rule: the total stays at 20 and only one gold
        // record exists.
        sign.findViewById(R.id.sign_button).performClick();
        assertEquals(20, GoldDao.getInstance().getGold());
        assertEquals(1, GoldDao.getInstance().queryAll().size());
        assertEquals("今日已签到", text(sign, R.id.sign_button));
        // Once today's sign-in is stored, the reminder worker posts no notification, so the
        // manager's count stays 0.
        new SignNotificationWork(app, params).doWork();
        assertEquals(0, shadowOf(nm).size());
    }

    @Test
    public void shareGivesFiftyGoldThreeTimesADay() {
        MainActivity main = main();
        // Four shares with a limit of three: 3 × 50 = 150 gold, and the fourth adds nothing.
        for (int i = 0; i < 4; i++) {
            main.findViewById(R.id.task_share).performClick();
            Dialog dialog = ShadowDialog.getLatestDialog();
            dialog.findViewById(R.id.share_wechat_ren).performClick();
            // Each share click closes the dialog, so the next loop pass opens a fresh one.
            assertTrue(!dialog.isShowing());
        }
        assertEquals(150, GoldDao.getInstance().getGold());
        // Idling first lets the task tab refresh before its label is compared.
        shadowOf(getMainLooper()).idle();
        assertEquals("我的金币：150", text(main, R.id.task_gold_text));
        // The last toast after a share is the string resource share_uninstall_app_tips.
        assertEquals(app.getString(R.string.share_uninstall_app_tips), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void organicUsersGetNoShareGold() {
        PrefUtils.putBoolean(app, "organic", true);
        // The dialog is opened over a DollarActivity with "organic" set, so clicking share_qq must
        // store no gold.
        ResultShareDialog dialog = new ResultShareDialog(start(DollarActivity.class, null));
        dialog.show();
        dialog.findViewById(R.id.share_qq).performClick();
        assertEquals(0, GoldDao.getInstance().getGold());
    }

    @Test
    public void goldExchangesForADayWithoutAdsAtServerTime() throws Exception {
        // 30005 gold leaves 5 after the exchange, so a day without ads costs 30000 gold.
        gold(30005);
        GoldActivity screen = start(GoldActivity.class, null);
        assertEquals("兑换", text(screen, R.id.mineGold_free_day_textView));
        // The time window around the click bounds the stored start time, which must fall between
        // before and after.
        long before = System.currentTimeMillis();
        screen.findViewById(R.id.mineGold_free_day_textView).performClick();
        // The exchange goes through the test server, so the test polls for the success toast for
        // up to 10000 ms.
        assertTrue(AppTestSupport.waitFor(() -> "兑换成功".equals(ShadowToast.getTextOfLatestToast()), 10000));
        long after = System.currentTimeMillis();
        assertEquals(5, GoldDao.getInstance().getGold());
        long netStart = PrefUtils.getLong(app, "free_net_start_time", 0);
        assertTrue(netStart >= before && netStart <= after);
        // The end is exactly one day after the start: 24 × 60 × 60 × 1000 = 86400000 ms.
        assertEquals(netStart + 86400000L, PrefUtils.getLong(app, "free_net_end_time", 0));
        assertEquals("赚金币", text(screen, R.id.mineGold_free_day_textView));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.left_free_time_txt).getVisibility());

        // After a successful exchange the same button changes role and opens MainActivity on tab
        // 2, the task tab.
        Intent task = click(screen, R.id.mineGold_free_day_textView);
        assertEquals(MainActivity.class.getName(), task.getComponent().getClassName());
        assertEquals(2, task.getIntExtra("showTab", 0));
    }

    @Test
    public void goldExchangeFailsWhenTheServerIsDownOrRefuses() throws Exception {
        gold(30000);
        GoldActivity screen = start(GoldActivity.class, null);
        // A second server answers every request with code 1, so the exchange can fail on a server
        // reply as well as on a failed connection.
        HttpServer refusing = AppTestSupport.serve("{\"code\":1}");
        try {
            // Two base URLs are tried in turn: port 1 on localhost, then the refusing server's
            // port.
            for (String url : new String[]{"http://localhost:1/", "http://localhost:" + refusing.getAddress().getPort() + "/"}) {
                // The toast is reset on each pass, so the previous pass's failure toast cannot
                // satisfy the wait.
                ShadowToast.reset();
                HttpManager.getInstance().setBaseUrl(url);
                screen.findViewById(R.id.mineGold_free_day_textView).performClick();
                assertTrue(url, AppTestSupport.waitFor(() -> "兑换失败".equals(ShadowToast.getTextOfLatestToast()), 10000));
            }
        } finally {
            // The finally block restores the shared HttpManager base URL and stops the server,
            // even when an assertion fails.
            HttpManager.getInstance().setBaseUrl(AppConfig.BASE_URL);
            refusing.stop(0);
        }
        // After both failures no gold is spent and no end time is stored.
        assertEquals(30000, GoldDao.getInstance().getGold());
        assertEquals(0, PrefUtils.getLong(app, "free_end_time", 0));
    }

    @Test
    public void goldToCashChangesBothTotalsAndShowsInTheRecords() {
        // 100 + 15000 = 15100 gold converts to 1.51 cash, which is 10000 gold per unit of cash,
        // all gold at once.
        gold(100);
        gold(15000);
        cash(0.5);
        GoldActivity screen = start(GoldActivity.class, null);
        // The intent from the gold screen's button starts CoinToMoneyActivity, so the test also
        // checks that the button passes an intent that starts it.
        CoinToMoneyActivity toMoney = start(CoinToMoneyActivity.class, click(screen, R.id.mineGold_reflect_textView));
        toMoney.findViewById(R.id.coin_to_money_button).performClick();
        assertEquals(0, GoldDao.getInstance().getGold());
        assertEquals(0.5 + 1.51, CoinDataManager.getInstance().getMoney(), 1e-9);
        toMoney.findViewById(R.id.coin_to_money_button).performClick();
        // With 0 gold left, a second press only shows the not-enough-gold toast.
        assertEquals("金币不足", ShadowToast.getTextOfLatestToast());

        CoinDetailActivity detail = start(CoinDetailActivity.class, click(screen, R.id.mineGold_goldDetail_TextView));
        RecyclerView list = detail.findViewById(R.id.coin_detail_recycler);
        // Three rows are shown, the two inserted records and the spend, newest first: the spend is
        // at position 0 and the first inserted +100 record is at position 2.
        assertEquals(3, list.getAdapter().getItemCount());
        View spend = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals(app.getString(R.string.coin_change_money), text(spend, R.id.item_coin_title));
        // The spend row shows the whole converted amount, 15100, with a minus sign.
        assertEquals("- 15100", text(spend, R.id.item_coin_num));
        assertEquals("+ 100", text(list.findViewHolderForAdapterPosition(2).itemView, R.id.item_coin_num));
    }

    @Test
    public void cashListAndWithdraw() {
        cash(1.23456);
        cash(1);
        DollarActivity screen = start(DollarActivity.class, null);
        // 1.23456 + 1 = 2.23456 is shown rounded to three decimals as 2.235.
        assertEquals("2.235 元", text(screen, R.id.dollor_textView));
        // With at least one entry, the empty-data view is hidden and the list has one row per
        // entry.
        assertEquals(View.GONE, screen.findViewById(R.id.rl_empty_data_view).getVisibility());
        assertEquals(2, ((RecyclerView) screen.findViewById(R.id.money_recyclerView)).getAdapter().getItemCount());
        WithDrawActivity withdraw = start(WithDrawActivity.class, click(screen, R.id.withdraw_textView));
        assertEquals("2.235 元", text(withdraw, R.id.withdraw_balance));
        ArrayList<View> promise = new ArrayList<>();
        // findViewsWithText searches the whole withdraw screen; the test requires that no view
        // contains that text.
        withdraw.getWindow().getDecorView().findViewsWithText(promise, "提现将", View.FIND_VIEWS_WITH_TEXT);
        assertTrue(promise.isEmpty());
    }

    @Test
    public void emptyCashLeadsToTheTaskTab() {
        // The controller keeps MainActivity alive, so the empty view's intent can be delivered to
        // it through newIntent.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        DollarActivity screen = start(DollarActivity.class, null);
        assertEquals("0 元", text(screen, R.id.dollor_textView));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.rl_empty_data_view).getVisibility());
        // The intent started by the empty-data text is delivered to the live MainActivity; its
        // ViewPager must then show page 2, the task tab.
        main.newIntent(click(screen, R.id.tv_empty_data));
        assertEquals(2, ((ViewPager) main.get().findViewById(R.id.view_pager)).getCurrentItem());
    }

    @Test
    public void howToMakeMoneyListAndTypeTwoDetail() {
        HowMakeMoneyActivity list = start(HowMakeMoneyActivity.class, null);
        RecyclerView recycler = list.findViewById(R.id.recycler);
        // The list has six entries; clicking position 0 starts nothing, while position 2 starts
        // the detail screen with index 2.
        assertEquals(6, recycler.getAdapter().getItemCount());
        recycler.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertNull(shadowOf(list).getNextStartedActivity());
        recycler.findViewHolderForAdapterPosition(2).itemView.performClick();
        Intent intent = shadowOf(list).getNextStartedActivity();
        assertEquals(2, intent.getIntExtra("index", -1));
        // Starting the detail screen with that intent checks that index 2 selects the sign-in
        // title and text.
        HowMakeMoneyDetailActivity detail = start(HowMakeMoneyDetailActivity.class, intent);
        assertEquals("签到赚金币", text(detail, R.id.main_title));
        assertEquals("每天签到一次即可领取金币奖励", text(detail, R.id.how_make_money_detail_text));
    }
}
