/*
 * Tests HttpManager against the test server: gzip decoding in callApi, the Cache-Control set on
 * answers online and offline, which requests cache can answer, and whether setBaseUrl keeps the
 * headers and logging. The singleton is cleared by reflection before and after each test. Every
 * test therefore builds a fresh instance while AppConfig.DEBUG is true.
 */
package com.web.ibook;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.web.ibook.api.ReaderApi;
import com.web.ibook.common.config.AppConfig;
import com.web.ibook.common.net.HttpManager;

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
        ReflectionHelpers.setStaticField(HttpManager.class, "instance", null);
    }

    @Test
    public void callApiDecodesGzipAnswer() throws Exception {
        // callApi returns the raw body, which must arrive as decoded text.
        ResponseBody body = (ResponseBody) HttpManager.getInstance().callApi("content/1/101", null).blockingFirst();
        assertTrue(body.string().startsWith("春雨落在青石板上"));
    }

    @Test
    public void offlineAnswersFromCacheButCardsFromNetworkAndEachAnswerCarriesThePolicy() {
        // A random key makes the search and card URLs unique, so no entry cached by another test
        // can answer them.
        String k = UUID.randomUUID().toString();
        assertEquals("public, only-if-cached, max-stale=604800",
                api.content("1", "101").blockingFirst().headers().get("Cache-Control"));
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        // Offline answers carry max-age=0; the online answer above carries max-stale=604800, seven
        // days.
        assertEquals("public, max-age=0", api.content("1", "102").blockingFirst().headers().get("Cache-Control"));
        try {
            // An uncached search fails offline, yet the card request is still answered with 17
            // entries; after one online search, the same query is answered offline from cache.
            api.search(k).blockingFirst();
            fail("offline and not cached");
        } catch (RuntimeException expected) {
        }
        assertEquals(17, api.bookCity("v2/card/gender/1/picked/" + k).blockingFirst().getData().size());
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
        // The log under RxHttpManager must show the request against the new host and the Accept
        // header.
        assertTrue(log.toString(), log.contains("--> GET " + other + "v1/hot_search"));
        assertTrue(log.contains("Accept: application/json"));
    }
}
