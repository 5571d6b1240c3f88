/*
 * Checks OneDayTimesManager's per-type daily limits, the reset done when a check sees a new date,
 * and the analytics sent then, which the shadows collect in AnalyticsTest.EVENTS. newDay() seeds
 * balances and rolls back the stored check date so the next isUsedUp call takes the new-day path.
 */
package com.web.ibook;

import android.content.Context;

import com.web.ibook.common.config.AppConfig;
import com.web.ibook.config.OneDayTimesManager;
import com.web.ibook.db.dao.CoinDataManager;
import com.web.ibook.db.dao.GoldDao;
import com.web.ibook.db.entity.CoinEntity;
import com.web.ibook.db.entity.GoldRecordBean;
import com.web.ibook.utils.common.PrefUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {AnalyticsTest.Umeng.class, AnalyticsTest.AppsFlyer.class})
public class DailyTimesTest {
    private final OneDayTimesManager times = OneDayTimesManager.getInstance();
    private Context ctx;

    @Before
    public void setUp() {
        ctx = RuntimeEnvironment.getApplication();
        // The first check runs before EVENTS is cleared, so anything it reports stays out of the
        // assertions.
        times.isUsedUp(0);
        AnalyticsTest.EVENTS.clear();
    }

    @After
    public void tearDown() {
        // The static limit outlives a test, so it is put back to 0.
        AppConfig.bigTurnLimit = 0;
    }

    /** The next check sees another date, as on the first use of a new day. */
    private void newDay(long gold, double money, long wheelPlays) {
        // Records are inserted, not replaced, so balances add up across calls in one test.
        GoldDao.getInstance().insert(new GoldRecordBean(null, 1, 0, gold, 1, "2020-01-01 08:00:00"));
        CoinDataManager.getInstance().insert(new CoinEntity(null, money, 1, 1, 0, "2020-01-01 08:00:00"));
        PrefUtils.putLong(ctx, "WHEEL_TIMES_ONEDAY", wheelPlays);
        PrefUtils.putString(ctx, "check_today", "2020-01-01");
    }

    @Test
    public void sharesRunOutAndComeBackNextDayWithWalletReport() {
        // Type 2 allows three uses a day: free before each, used up after the third.
        for (int i = 0; i < 3; i++) {
            assertFalse(times.isUsedUp(2));
            times.recordUse(2);
        }
        assertTrue(times.isUsedUp(2));
        newDay(25000, 3.5, 5);
        assertFalse(times.isUsedUp(2));
        // 25000 gold falls in the 20000–30000 band and 3.5 cash in the 3–4 band; afterwards the
        // wheel and share counts are back to 0.
        assertEquals(Arrays.asList("um:play_wheel_times_umeng|5", "um:gold_num|20000-30000之间",
                "um:stat_mine_money_num|3-4元之间"), AnalyticsTest.EVENTS);
        assertEquals(0L, PrefUtils.getLong(ctx, "WHEEL_TIMES_ONEDAY", -1));
        assertEquals(0, PrefUtils.getInt(ctx, "sharetimes", -1));
    }

    @Test
    public void walletBandsAreInclusiveAtTheTop() {
        // Nothing is reported for 10000 gold, 2 cash and no wheel plays. The second call adds up
        // to 20000 gold, reported in the 10000–20000 band, and 2 + 7.5 = 9.5 cash, reported as a
        // plain amount.
        newDay(10000, 2, 0);
        times.isUsedUp(1);
        assertEquals(Collections.emptyList(), AnalyticsTest.EVENTS);
        newDay(10000, 7.5, 0);
        times.isUsedUp(1);
        assertEquals(Arrays.asList("um:gold_num|10000-20000之间", "um:stat_mine_money_num|元为 9.5"), AnalyticsTest.EVENTS);
    }

    @Test
    public void wheelLimitFromAppConfigOverridesTheDefault() {
        assertEquals(20, times.getBigTurnLimit());
        // A limit of 2 replaces the default 20: one use leaves 1, two leave 0.
        AppConfig.bigTurnLimit = 2;
        times.recordUse(1);
        assertEquals(1, times.getRemainingBigTurns());
        assertFalse(times.isUsedUp(1));
        times.recordUse(1);
        assertTrue(times.isUsedUp(1));
        assertEquals(0, times.getRemainingBigTurns());
    }
}
