/*
 * Tests the free-read countdown. Time counts only while main-looper time passes between
 * startCountDown and stopCountDown, and elapsed time is stored under sp_ad_free_time. The listener
 * fires once when the free period ends. Also tests the total-memory threshold that switches lite
 * mode.
 */
package com.web.ibook;

import android.app.ActivityManager;
import android.content.Context;

import com.web.ibook.device.DeviceMemoryDetector;
import com.web.ibook.reader.FreeReadManager;
import com.web.ibook.utils.common.PrefUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Free-read countdown and low-memory detection. */
@RunWith(RobolectricTestRunner.class)
public class FreeReadManagerTest {
    private Context ctx;
    private FreeReadManager free;
    private int ends;
    /**
     * Counts how often the end of free reading is signalled.
     */
    private final FreeReadManager.FreeReadListener listener = () -> ends++;

    @Before
    public void setUp() {
        ctx = RuntimeEnvironment.getApplication();
        free = FreeReadManager.getInstance(ctx);
        free.setListener(listener);
    }

    @Test
    public void fiveMinutesOfReadingEndFreeReadAcrossAStop() {
        free.startFreeRead();
        free.startCountDown();
        assertTrue(FreeReadManager.isFreeReading());
        // After 121 s, about 120000 ms is stored, within 5 s.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(121));
        assertEquals(120000, PrefUtils.getLong(ctx, "sp_ad_free_time", 0), 5000);
        free.stopCountDown();
        // Ten stopped minutes add nothing. 120 + 170 = 290 s is still free; 20 s more reaches 310
        // s, which ends it and calls the listener once.
        shadowOf(getMainLooper()).idleFor(Duration.ofMinutes(10));
        assertTrue(FreeReadManager.isFreeReading());
        free.startCountDown();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(170));
        assertTrue(FreeReadManager.isFreeReading());
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(20));
        assertFalse(FreeReadManager.isFreeReading());
        assertEquals(1, ends);
    }

    @Test
    public void passedWallClockEndResetsOnStart() {
        free.startFreeRead();
        // A stored end time 1 ms in the past makes startCountDown end free reading at once.
        PrefUtils.putLong(ctx, "sp_end_free_read", System.currentTimeMillis() - 1);
        free.startCountDown();
        assertFalse(FreeReadManager.isFreeReading());
        assertEquals(1, ends);
    }

    @Test
    public void lowMemoryIsTwoGigabytesOrLess() throws Exception {
        ActivityManager am = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        // 2L << 30 is exactly 2 GiB, which still counts as low memory; one byte more does not.
        info.totalMem = 2L << 30;
        shadowOf(am).setMemoryInfo(info);
        DeviceMemoryDetector.detectLowMemory();
        assertTrue(AppTestSupport.waitFor(PrefUtils::isLiteMode, 5000));
        info.totalMem = (2L << 30) + 1;
        DeviceMemoryDetector.detectLowMemory();
        assertTrue(AppTestSupport.waitFor(() -> !PrefUtils.isLiteMode(), 5000));
    }
}
