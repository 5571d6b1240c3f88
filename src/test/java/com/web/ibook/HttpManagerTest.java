package com.web.ibook;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.web.ibook.api.ReaderApi;
import com.web.ibook.common.config.AppConfig;
import com.web.ibook.common.net.HttpManager;
import com.web.ibook.entity.XJEntity;
import com.web.ibook.stat.RecommendReporter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import okhttp3.ResponseBody;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HttpManagerTest {
    private ReaderApi api;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.startServer();
        AppConfig.DEBUG = true;
        ReflectionHelpers.setStaticField(HttpManager.class, "instance", null);
        api = HttpManager.getInstance().createApi(ReaderApi.class);
    }

    @After
    public void tearDown() {
        AppConfig.DEBUG = false;
        AppConfig.REDIRECT_RECOMMEND = false;
        System.clearProperty("mta.custom.xjreport");
        ReflectionHelpers.setStaticField(HttpManager.class, "instance", null);
    }

    @Test
    public void callApiDecodesGzipAnswer() throws Exception {
        ResponseBody body = (ResponseBody) HttpManager.getInstance().callApi("content/1/101", null).blockingFirst();
        assertTrue(body.string().startsWith("春雨落在青石板上"));
    }

    @Test
    public void offlineAnswersFromCacheButCardsFromNetwork() {
        String k = UUID.randomUUID().toString();
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        try {
            api.search(k).blockingFirst();
            fail("offline and not cached");
        } catch (RuntimeException expected) {
        }
        assertEquals(8, api.bookCity("v2/card/gender/1/picked/" + k).blockingFirst().getData().size());
        shadowOf(cm).setActiveNetworkInfo(online);
        api.search(k).blockingFirst();
        shadowOf(cm).setActiveNetworkInfo(null);
        assertEquals(0, api.search(k).blockingFirst().getData().size());
    }

    @Test
    public void setBaseUrlKeepsHeadersAndLogging() {
        String other = AppConfig.BASE_URL.replace("localhost", "127.0.0.1");
        HttpManager.getInstance().setBaseUrl(other);
        HttpManager.getInstance().createApi(ReaderApi.class).hotSearch().blockingFirst();
        List<String> log = new ArrayList<>();
        ShadowLog.getLogsForTag("RxHttpManager").forEach(l -> log.add(l.msg));
        assertTrue(log.toString(), log.contains("--> GET " + other + "v1/hot_search"));
        assertTrue(log.contains("Accept: application/json"));
    }

    @Test
    public void recommenderPagesInBatchesWhenOnAndIsEmptyWhenOff() throws Exception {
        List<List<XJEntity.RecommendItem>> batches = new ArrayList<>();
        RecommendReporter reporter = new RecommendReporter(3);
        reporter.requestRecommend(batches::add);
        assertEquals(0, batches.remove(0).size());
        System.setProperty("mta.custom.xjreport", "on");
        AppConfig.REDIRECT_RECOMMEND = true;
        for (int i = 1; i <= 3; i++) {
            reporter.requestRecommend(batches::add);
            final int n = i;
            assertTrue(AppTestSupport.waitFor(() -> batches.size() == n, 5000));
        }
        assertEquals(3, batches.get(0).size());
        assertEquals(2, batches.get(1).size());
        assertEquals("recall_1", batches.get(1).get(0).getContext());
        assertEquals("recall_2", batches.get(1).get(1).getContext());
        assertEquals(0, batches.get(2).size());
    }
}
