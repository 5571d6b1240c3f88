/*
 * Tests the recommendation flow. A push extra on MainActivity opens HotRecommendActivity, whose
 * list pages and refreshes, and whose detail and reader pages report actions tagged with the
 * recommendation context. It also covers RecommendReporter's batching, recall by sex, network
 * failure and the off switch. The mta.custom.xjreport property and REDIRECT_RECOMMEND are
 * process-wide, so they are set before and cleared after each test. got collects each delivered
 * batch, and ids() prints every batch as a list of item ids joined with nothing between.
 */
package com.web.ibook;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.web.ibook.common.config.AppConfig;
import com.web.ibook.entity.XJEntity;
import com.web.ibook.stat.RecommendReporter;
import com.web.ibook.ui.activity.BookDetailActivity;
import com.web.ibook.ui.activity.HotRecommendActivity;
import com.web.ibook.ui.activity.MainActivity;
import com.web.ibook.ui.activity.ReadActivity;
import com.web.ibook.utils.common.PrefUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import bookserver.BookServer;

import static com.web.ibook.AppTestSupport.next;
import static com.web.ibook.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class HotRecommendTest {
    private final List<List<XJEntity.RecommendItem>> got = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        AppTestSupport.startServer();
        System.setProperty("mta.custom.xjreport", "on");
        AppConfig.REDIRECT_RECOMMEND = true;
    }

    @After
    public void tearDown() {
        System.clearProperty("mta.custom.xjreport");
        AppConfig.REDIRECT_RECOMMEND = false;
    }

    @Test
    public void pushOpensPagedRecommendationsWhoseDetailAndReaderReportWithContext() throws Exception {
        Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("upush_arg_goto", "hot_recommend")).setup();
        // Takes the intent MainActivity started for the hot_recommend target.
        HotRecommendActivity hot = Robolectric.buildActivity(HotRecommendActivity.class, next(HotRecommendActivity.class)).setup().get();
        RecyclerView list = hot.findViewById(R.id.hot_recommend_recycler_view);
        View layout = hot.findViewById(R.id.hot_recommend_list_refresh_layout);
        assertTrue(waitFor(() -> list.getAdapter().getItemCount() == 4, 5000));
        // A -300 pull loads the next page (4 to 7 items); a 300 pull refreshes back to the first
        // 4.
        AppTestSupport.pull(layout, -300);
        assertTrue(waitFor(() -> list.getAdapter().getItemCount() == 7, 5000));
        AppTestSupport.pull(layout, 300);
        assertTrue(waitFor(() -> list.getAdapter().getItemCount() == 4, 5000));
        View row = AppTestSupport.row(list, 0);
        assertEquals("总裁的契约新娘", ((TextView) row.findViewById(R.id.item_book_detail_textView)).getText().toString());
        row.findViewById(R.id.item_book_detail_imageView).performClick();
        Intent intent = next(BookDetailActivity.class);
        assertEquals("3", intent.getStringExtra("book_id"));
        assertEquals("recall_1", intent.getStringExtra("book_recommend_context"));
        // BookServer.actions grows as reports reach the server; adding to the shelf is expected to
        // add two.
        int before = BookServer.actions.size();
        BookDetailActivity detail = Robolectric.buildActivity(BookDetailActivity.class, intent).setup().get();
        detail.findViewById(R.id.detail_add_shelf).performClick();
        assertTrue(waitFor(() -> BookServer.actions.size() == before + 2, 5000));
        detail.findViewById(R.id.detail_read).performClick();
        // The reader is set up and torn down at once; ending it sends the duration report with the
        // same context.
        Robolectric.buildActivity(ReadActivity.class, next(ReadActivity.class)).setup().pause().stop().destroy();
        assertTrue(waitFor(() -> BookServer.actions.contains("duration recall_1"), 5000));
    }

    @Test
    public void batchesComeFromTheQueueBeforeTheNextPage() throws Exception {
        // With batch size 2, the first request fetches a page and delivers [3, 1]. The second is
        // served from the queue before returning, hence no wait. The third fetches again, and the
        // fourth holds a single item.
        RecommendReporter reporter = new RecommendReporter(2);
        reporter.requestRecommend(got::add);
        assertTrue(waitFor(() -> got.size() == 1, 5000));
        reporter.requestRecommend(got::add);
        assertEquals(2, got.size());
        reporter.requestRecommend(got::add);
        assertTrue(waitFor(() -> got.size() == 3, 5000));
        reporter.requestRecommend(got::add);
        assertTrue(waitFor(() -> got.size() == 4, 5000));
        assertEquals("[3, 1][2, 5][4, 5c4ab692a60a7296e0f430c2][5c012ea61b8c1642e092cca1]", ids());
    }

    @Test
    public void maleUserGetsMaleRecallAndNetworkErrorGivesEmptyList() throws Exception {
        // sp_sex 2 yields the recall list [7]; a base URL on port 1 fails and still delivers an
        // empty list.
        PrefUtils.putInt(RuntimeEnvironment.getApplication(), "sp_sex", 2);
        new RecommendReporter(1).requestRecommend(got::add);
        assertTrue(waitFor(() -> got.size() == 1, 5000));
        String base = AppConfig.BASE_URL;
        AppConfig.BASE_URL = "http://localhost:1/";
        try {
            new RecommendReporter(1).requestRecommend(got::add);
            assertTrue(waitFor(() -> got.size() == 2, 5000));
        } finally {
            // Restored so later tests reach the server again.
            AppConfig.BASE_URL = base;
        }
        assertEquals("[7][]", ids());
    }

    @Test
    public void offGivesEmptyListAtOnceAndReportsNothing() throws Exception {
        int before = BookServer.actions.size();
        RecommendReporter.reportSimpleAction("1", "click", "c");
        RecommendReporter.reportDuration("1", 1234, "c");
        assertTrue(waitFor(() -> BookServer.actions.size() == before + 2, 5000));
        // With the property cleared, requestRecommend delivers [] before returning, and after 500
        // ms no new report has arrived.
        System.clearProperty("mta.custom.xjreport");
        new RecommendReporter(20).requestRecommend(got::add);
        assertEquals("[]", ids());
        RecommendReporter.reportSimpleAction("1", "click", "c");
        waitFor(() -> false, 500);
        assertEquals(before + 2, BookServer.actions.size());
    }

    private String ids() {
        return got.stream().map(batch -> batch.stream().map(XJEntity.RecommendItem::getItem_id)
                .collect(Collectors.toList()).toString()).collect(Collectors.joining());
    }
}
