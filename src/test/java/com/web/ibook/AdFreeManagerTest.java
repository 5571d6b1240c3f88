/*
 * Checks AdFreeManager's ad-free window against the local and the server clock, through its stored
 * preference times and its remaining-time text. Each test expects no window at the start, and two
 * start a local test server so the server-time check can run.
 */
package com.web.ibook;

import android.content.Context;

import com.web.ibook.config.AdFreeManager;
import com.web.ibook.ui.activity.MainActivity;
import com.web.ibook.utils.common.PrefUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class AdFreeManagerTest {
    private static final long DAY = 86400000L;
    private final AdFreeManager free = AdFreeManager.getInstance();
    private Context ctx;

    @Before
    public void setUp() {
        ctx = RuntimeEnvironment.getApplication();
    }

    /** Moves the stored window back on both clocks, as if the time had passed. */
    private void pass(long ms) {
        // Keys never written read as 0 and become negative; each window keeps its length and only
        // moves in time.
        for (String k : new String[]{"free_start_time", "free_end_time", "free_net_start_time", "free_net_end_time"}) {
            PrefUtils.putLong(ctx, k, PrefUtils.getLong(ctx, k, 0) - ms);
        }
    }

    @Test
    public void windowGrowsShowsTimeLeftAndExpires() {
        long now = System.currentTimeMillis();
        assertFalse(free.isFree());
        assertEquals("null", free.getFreeRemainingText());
        free.setFreeDays(1, now);
        assertTrue(free.isFree());
        assertEquals("1天0小时0分钟", free.getFreeRemainingText());
        // Seconds are added to the open window rather than replacing it: one day plus 1800 s shows
        // as one day and 30 minutes.
        free.setFreeSeconds(1800, now);
        assertEquals("1天0小时30分钟", free.getFreeRemainingText());
        pass(DAY);
        assertEquals("30分钟", free.getFreeRemainingText());
        pass(DAY);
        assertFalse(free.isFree());
        assertEquals("null", free.getFreeRemainingText());
        // Once expired, a new grant counts from now, not from the old end.
        free.setFreeSeconds(60, now);
        assertEquals("1分钟", free.getFreeRemainingText());
    }

    @Test
    public void serverPastItsWindowStartsANewOne() {
        long now = System.currentTimeMillis();
        // The second argument is the server time: a window that ended there a day ago is replaced
        // by one ending at now + DAY, not extended.
        free.setFreeDays(1, now - 2 * DAY);
        free.setFreeDays(1, now);
        assertEquals("1天0小时0分钟", free.getFreeRemainingText());
        assertEquals(now + DAY, PrefUtils.getLong(ctx, "free_net_end_time", 0));
    }

    @Test
    public void mainScreenClearsWindowEndedAtServerTime() throws Exception {
        AppTestSupport.startServer();
        // The local window starts fresh, so isFree is true until the main screen's check against
        // server time clears it; waitFor polls for up to 5000 ms.
        free.setFreeDays(1, System.currentTimeMillis() - 2 * DAY);
        assertTrue(free.isFree());
        Robolectric.buildActivity(MainActivity.class).setup();
        assertTrue(AppTestSupport.waitFor(() -> !free.isFree(), 5000));
    }

    @Test
    public void windowOpenAtServerTimeStays() throws Exception {
        AppTestSupport.startServer();
        free.setFreeDays(1, System.currentTimeMillis());
        free.checkNetworkFree();
        // The log line tagged AdFreeManager starting with checkNetIsFree marks the check as
        // finished before isFree is read.
        assertTrue(AppTestSupport.waitFor(() -> ShadowLog.getLogsForTag("AdFreeManager").stream()
                .anyMatch(l -> l.msg.startsWith("checkNetIsFree")), 5000));
        assertTrue(free.isFree());
    }
}
