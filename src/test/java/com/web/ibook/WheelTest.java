/*
 * Robolectric tests for the daily prize wheel. setUp clears the RewardAdManager singleton, sets
 * the daily limit to 5 spins and starts a fresh WheelActivity; tearDown sets the limit back to 0.
 * The spin helper presses the wheel's start button, watches the video when a spin needs one, then
 * lets the looper run the spin to its end. Preferences named conf_* pick which prize a spin lands
 * on, so each test can reach cash, ad-free and big-gold prizes in a known order.
 */
package com.web.ibook;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.view.ViewGroup;
import android.widget.TextView;

import com.web.ibook.ad.RewardAdManager;
import com.web.ibook.common.config.AppConfig;
import com.web.ibook.config.AdFreeManager;
import com.web.ibook.db.dao.CoinDataManager;
import com.web.ibook.db.dao.GoldDao;
import com.web.ibook.ui.activity.WheelActivity;
import com.web.ibook.utils.common.PrefUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WheelTest {

    private Context app;
    /**
     * Screen under test; tests that start a new WheelActivity reassign it so the helpers read the
     * new screen.
     */
    private WheelActivity wheel;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // The static instance is set to null through reflection, so no video state left by an
        // earlier test carries over.
        Field f = RewardAdManager.class.getDeclaredField("instance");
        f.setAccessible(true);
        f.set(null, null);
        // The limit is shared static state; tearDown puts it back so other test classes are not
        // affected.
        AppConfig.bigTurnLimit = 5;
        wheel = Robolectric.buildActivity(WheelActivity.class).setup().get();
        // Idling lets the screen finish its posted setup before the first spin.
        shadowOf(getMainLooper()).idle();
    }

    @After
    public void tearDown() {
        AppConfig.bigTurnLimit = 0;
    }

    private String count() {
        return ((TextView) wheel.findViewById(R.id.text_num)).getText().toString();
    }

    /** Taps the wheel's start button; a video-gated spin watches the video; then the spin runs out. */
    private void spin(boolean video) {
        ((ViewGroup) wheel.findViewById(R.id.wheelSurfView)).getChildAt(1).performClick();
        // A video spin first shows a prompt; its action plays the video, and six seconds of looper
        // time let it finish and pay out.
        if (video) {
            Dialog prompt = ShadowDialog.getLatestDialog();
            prompt.findViewById(R.id.dialog_action).performClick();
            shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(6));
        }
        // Four more seconds run the wheel animation to its end, so the prize is stored before the
        // helper returns.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(4));
    }

    private long gold() {
        return GoldDao.getInstance().getGold();
    }

    @Test
    public void spinsToEachPrizeUntilTheDailyLimit() {
        assertEquals("今日剩余5次", count());
        // The first spin of the day needs no video and pays 50 gold, leaving 4 spins.
        spin(false);
        assertEquals(50, gold());
        assertEquals("今日剩余4次", count());
        assertEquals("50", ((TextView) wheel.findViewById(R.id.coin)).getText().toString());

        // Prize index 2 with amount 0.5 makes the next spin pay 0.5 cash instead of gold.
        PrefUtils.putInt(app, "conf_hasmoney_index", 2);
        PrefUtils.putFloat(app, "conf_hasmoney_num", 0.5f);
        spin(true);
        assertEquals(0.5, CoinDataManager.getInstance().getMoney(), 1e-9);
        assertEquals("0.5", ((TextView) wheel.findViewById(R.id.money)).getText().toString());

        // Prize index 3 makes the third spin the ad-free prize.
        PrefUtils.putInt(app, "conf_removead_index", 3);
        spin(true);
        assertTrue(AdFreeManager.getInstance().isFree());

        // conf_bigcoin_num 4 makes the fourth spin pay 888 gold.
        PrefUtils.putInt(app, "conf_bigcoin_num", 4);
        spin(true);
        assertEquals(50 + 888, gold());

        // With no prize preference matching it, the fifth spin pays 10 gold and uses the last of
        // the 5 spins.
        spin(true);
        assertEquals(50 + 888 + 10, gold());
        assertEquals("今日剩余0次", count());

        // The dialog record is cleared, so the later null check proves that the sixth press opened
        // no video prompt.
        ShadowDialog.reset();
        ((ViewGroup) wheel.findViewById(R.id.wheelSurfView)).getChildAt(1).performClick();
        assertEquals(app.getString(R.string.wheel_finish), ShadowToast.getTextOfLatestToast());
        assertEquals(null, ShadowDialog.getLatestDialog());
        // The count of spins used today is stored under WHEEL_TIMES_ONEDAY and reaches the limit
        // of 5.
        assertEquals(5, PrefUtils.getLong(app, "WHEEL_TIMES_ONEDAY", 0L));
    }

    @Test
    public void aNewDayGivesTheSpinsBack() {
        spin(false);
        spin(true);
        assertEquals("今日剩余3次", count());
        // An earlier stored day makes the next WheelActivity treat today as new and restore all 5
        // spins.
        PrefUtils.putString(app, "check_today", "2000-01-01");
        wheel = Robolectric.buildActivity(WheelActivity.class).setup().get();
        assertEquals("今日剩余5次", count());
        spin(false);
        // 50 from the first spin, 10 from the second, then 50 again from the new day's first spin
        // (no video needed) = 110.
        assertEquals(50 + 10 + 50, gold());
    }

    @Test
    public void theAdFreeVideoPaysTheWheelCashOnceAndNothingAfterLeaving() {
        // Index 1 puts the ad-free prize on the first, video-free spin; its dialog's action plays
        // a video that pays the 0.3 cash.
        PrefUtils.putInt(app, "conf_removead_index", 1);
        PrefUtils.putFloat(app, "conf_hasmoney_num", 0.3f);
        spin(false);
        Dialog adFree = ShadowDialog.getLatestDialog();
        adFree.findViewById(R.id.dialog_action).performClick();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals(0.3, CoinDataManager.getInstance().getMoney(), 1e-6);
        assertFalse(adFree.isShowing());

        // A second screen is created so its lifecycle can be ended while a video is still running.
        ActivityController<WheelActivity> second = Robolectric.buildActivity(WheelActivity.class).setup();
        wheel = second.get();
        PrefUtils.putInt(app, "conf_removead_index", 2);
        spin(true);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_action).performClick();
        // The screen is destroyed before the six seconds that would finish the video, so the cash
        // stays at 0.3.
        second.pause().stop().destroy();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals(0.3, CoinDataManager.getInstance().getMoney(), 1e-6);
    }

    @Test
    public void noSpinWithoutNetworkOrVideo() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo network = cm.getActiveNetworkInfo();
        // With no active network the spin is refused with the network_error toast and uses no
        // spin.
        shadowOf(cm).setActiveNetworkInfo(null);
        spin(false);
        assertEquals(app.getString(R.string.network_error), ShadowToast.getTextOfLatestToast());
        // The saved network is put back, so the next spin pays 50 gold and leaves 4 spins.
        shadowOf(cm).setActiveNetworkInfo(network);
        spin(false);
        Field video = RewardAdManager.class.getDeclaredField("video");
        video.setAccessible(true);
        // With the manager's video set to null, the video spin shows only the loading toast, so
        // gold stays at 50 and the count at 4.
        video.set(RewardAdManager.getInstance(app), null);
        spin(true);
        assertEquals("激励视频加载中，请稍后重试", ShadowToast.getTextOfLatestToast());
        assertEquals(50, gold());
        assertEquals("今日剩余4次", count());
    }
}
