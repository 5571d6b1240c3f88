/*
 * Builds one shared Retrofit over an OkHttp client whose interceptors handle offline caching, host
 * rewriting for recommendation calls, JSON headers and logging. Callers get it through getInstance
 * and then createApi. The constructor reads BaseApplication and AppConfig, so the application must
 * already be set up. setBaseUrl replaces the Retrofit in the volatile field, so API objects
 * created earlier keep the old base URL. callApi builds a separate, throwaway client for the
 * reader endpoint that has response decoding but not the cache or header interceptors.
 */
package com.web.ibook.common.net;

import io.reactivex.Observable;

import com.web.ibook.api.ReaderApi;
import com.web.ibook.base.BaseApplication;
import com.web.ibook.common.config.AppConfig;
import com.web.ibook.common.util.LogUtil;
import com.web.ibook.utils.common.NetworkUtils;

import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.Retrofit;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

public class HttpManager {

    public String tag = "RxHttpManager";

    private int requestCount = 0;

    private volatile Retrofit retrofit;

    private OkHttpClient.Builder clientBuilder;

    private HttpManager() {
        clientBuilder = new OkHttpClient.Builder();

        // 设置索引文件及大小
        Cache cache = new Cache(new File(BaseApplication.getInstance()
                .getCacheDir(), "HttpCache"), 1024 * 1024 * 100);

        // 设置缓存
        Interceptor cacheInterceptor = new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                // With no network, the request is switched to FORCE_CACHE so OkHttp answers from
                // the disk cache, or with a 504 if nothing usable is cached.
                if (!NetworkUtils.isNetworkAvailable()) {
                    request = request.newBuilder().cacheControl(CacheControl.FORCE_CACHE).build();
                }
                // requestForce runs after the offline rewrite, so a URL containing gender and
                // picked gets FORCE_NETWORK even when offline, which replaces the FORCE_CACHE set
                // above.
                Response response = chain.proceed(requestForce(request));
                // Network state is checked again after the call returns, so the header branch
                // follows the state at response time.
                if (!NetworkUtils.isNetworkAvailable()) {
                    int maxAge = 0;
                    response = response.newBuilder()
                            .header("Cache-Control", "public, max-age=" + maxAge)
                            .removeHeader("Pragma")
                            .build();
                } else {
                    // One week in seconds: 60 * 60 * 24 * 7 = 604,800.
                    int maxStale = 60 * 60 * 24 * 7;
                    response = response.newBuilder()
                            .header("Cache-Control", "public, only-if-cached, max-stale=" + maxStale)
                            .removeHeader("Pragma")
                            .build();
                }
                return response;
            }
        };

        Interceptor cacheControlInterceptor = new Interceptor() {
            @Override
            public Response intercept(Interceptor.Chain chain) throws IOException {
                return chain.proceed(chain.request());
            }
        };

        // Application interceptors run in the order they are added: offline cache control,
        // pass-through, host rewrite, JSON headers, then logging. The logger therefore sees each
        // request after every rewrite. The cache is 1024 * 1024 * 100 = 104,857,600 bytes, kept in
        // HttpCache under the app cache directory.
        clientBuilder.cache(cache).addInterceptor(cacheInterceptor).addInterceptor(cacheControlInterceptor);

        // With AppConfig.REDIRECT_RECOMMEND on, the recommender's absolute URLs go to BASE_URL's host.
        clientBuilder.addInterceptor(chain -> {
            Request request = chain.request();
            if (AppConfig.REDIRECT_RECOMMEND && "nbrecsys.4paradigm.com".equals(request.url().host())) {
                okhttp3.HttpUrl base = okhttp3.HttpUrl.get(AppConfig.BASE_URL);
                request = request.newBuilder().url(request.url().newBuilder()
                        .scheme(base.scheme()).host(base.host()).port(base.port()).build()).build();
            }
            return chain.proceed(request);
        });

        // 通用拦截
        clientBuilder.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                // addHeader appends, so any Accept or Content-Type already on the request is kept
                // alongside these. Method and body are reapplied unchanged.
                Request.Builder requestBuilder = request
                        .newBuilder()
                        .addHeader("Accept", "application/json")
                        .addHeader("Content-Type", "application/json; charset=utf-8")
                        .method(request.method(), request.body());

                return chain.proceed(requestBuilder.build());
            }
        });

        // 日志Log过滤器
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(message -> logRequest(message));
        if (AppConfig.DEBUG) {
            loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        } else {
            loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
        }
        clientBuilder.addInterceptor(loggingInterceptor);

        // Connect, read and write each get their own 30-second limit. A timeout surfaces as
        // SocketTimeoutException, which RxObserver turns into the socket_err message.
        clientBuilder.connectTimeout(30, TimeUnit.SECONDS);
        clientBuilder.readTimeout(30, TimeUnit.SECONDS);
        clientBuilder.writeTimeout(30, TimeUnit.SECONDS);
        // 错误重连
        clientBuilder.retryOnConnectionFailure(true);

        retrofit = new Retrofit.Builder()
                .client(clientBuilder.build())
                .addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                // 配置baseUrl地址
                .baseUrl(AppConfig.BASE_URL)
                .build();
    }

    /**
     * 地址同时包含 gender 和 picked 的请求强制走网络
     */
    private Request requestForce(Request request) {
        // The match is on the whole URL text, query included. For example,
        // /books?gender=1&picked=true is forced to the network, while a URL with only gender is
        // not.
        String url = request.url().toString();
        if (url.contains("gender") && url.contains("picked")) {
            return request.newBuilder()
                    .cacheControl(CacheControl.FORCE_NETWORK)
                    .build();
        }
        return request;
    }

    private void logRequest(String message) {
        LogUtil.debug(tag, message);
    }

    /**
     * The first check skips the lock once the instance exists. Because the field is volatile,
     * other threads see a fully constructed object.
     */
    public static HttpManager getInstance() {
        if (instance == null) {
            synchronized (HttpManager.class) {
                if (instance == null) {
                    instance = new HttpManager();
                }
            }
        }
        return instance;
    }

    private Retrofit getRetrofit() {
        return retrofit;
    }

    /**
     * The client is rebuilt from the shared builder, so interceptors, cache and timeouts carry
     * over. A base URL with a path must end in '/', or Retrofit throws IllegalArgumentException.
     */
    public void setBaseUrl(String baseUrl) {
        retrofit = new Retrofit.Builder()
                .client(clientBuilder.build())
                .addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                // 配置baseUrl地址
                .baseUrl(baseUrl)
                .build();
    }

    private static volatile HttpManager instance;

    public <T> T createApi(Class<T> clazz) {
        return getRetrofit().create(clazz);
    }

    /**
     * 阅读接口调用
     */
    public Observable callApi(String url, String params) {
        // 日志log拦截器
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(message -> logResponse(message));
        if (AppConfig.DEBUG) {
            loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        } else {
            loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
        }

        // Starting from new OkHttpClient() gives default settings, so the shared cache, headers
        // and 30-second timeouts do not apply here. The decode interceptor is added first, making
        // it outermost, so the logger sees the response before it is decoded.
        OkHttpClient.Builder builder = new OkHttpClient().newBuilder()
                .addInterceptor(new ResponseDecodeInterceptor())
                .addInterceptor(loggingInterceptor);
        Retrofit retrofitTemp = new Retrofit.Builder()
                .client(builder.build())
                // 设置数据解析器
                .addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .baseUrl(AppConfig.READER_BASE_URL)
                .build();
        ReaderApi api = retrofitTemp.create(ReaderApi.class);
        // Each call builds a fresh client and Retrofit. The request is sent only when the returned
        // Observable is subscribed.
        return api.request(url, params);
    }

    private void logResponse(String message) {
        LogUtil.debug(tag, message);
    }

}
