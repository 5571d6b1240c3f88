/*
 * Declares the reader server's HTTP endpoints as a Retrofit interface, so Retrofit builds the
 * implementation; each method returns an RxJava Observable that sends its GET when subscribed.
 * Most replies are decoded into entity types by the converter the Retrofit instance was built
 * with, while content and request hand back the undecoded body. Paths that start with a slash
 * resolve against the root of the base URL's host. The two "{url}" methods instead take the path
 * at run time.
 */
package com.web.ibook.api;

import io.reactivex.Observable;

import com.web.ibook.entity.AppUpdate;
import com.web.ibook.entity.BaseUrlEntity;
import com.web.ibook.entity.BookCityEntity;
import com.web.ibook.entity.BookClassify;
import com.web.ibook.entity.BookDetailEntity;
import com.web.ibook.entity.BookLatest;
import com.web.ibook.entity.BookList;
import com.web.ibook.entity.BookShelfEntity;
import com.web.ibook.entity.HotWord;
import com.web.ibook.entity.IBookChaptersEntity;
import com.web.ibook.entity.SpecialEntity;
import com.web.ibook.entity.TsEntity;
import com.web.ibook.entity.UnlockBean;

import okhttp3.ResponseBody;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface ReaderApi {

    @GET("/v1/categories")
    Observable<BookClassify> categories();

    @GET("/v1/booklist/c1/{classifyId}")
    Observable<BookList> bookListByClassify(@Path("classifyId") String classifyId);

    /**
     * type is written into the path as a plain integer; what each value selects is decided by the
     * server.
     */
    @GET("/v1/booklist/c1/{classifyId}/finished/{type}")
    Observable<BookList> bookListByClassifyFinished(@Path("classifyId") String classifyId, @Path("type") int type);

    /**
     * Wrapping the body in retrofit2.Response keeps the status code and headers, so the caller can
     * check success and the content encoding before reading the bytes itself.
     */
    @GET("/content/{bookId}/{chapterid}")
    @Headers({"Accept-Encoding: gzip, deflate", "Content-Type: application/json;charset=utf-8", "Accept: application/json"})
    Observable<retrofit2.Response<ResponseBody>> content(@Path("bookId") String bookId, @Path("chapterid") String chapterid);

    @GET("/v1/ranking")
    Observable<BookList> ranking();

    /**
     * page is a String placed straight into the path, so the caller formats the page number.
     */
    @GET("/v1/new_list/page/{page}")
    Observable<BookList> newList(@Path("page") String page);

    @GET("/v1/hot_search")
    Observable<HotWord> hotSearch();

    @GET("/v1/finished_list/page/{page}")
    Observable<BookList> finishedList(@Path("page") String page);

    @GET("/api/appupdate")
    Observable<AppUpdate> appUpdate();

    /**
     * The keyword is sent as the k query parameter, which Retrofit URL-encodes.
     */
    @GET("/v1/search")
    Observable<BookList> search(@Query("k") String k);

    @GET("/v1/list/4")
    Observable<BookList> list4();

    @GET("/v1/detail/{bookId} ")
    Observable<BookDetailEntity> detail(@Path("bookId") String bookId);

    @GET("/v1/global_config")
    Observable<UnlockBean> globalConfig();

    @GET("/v1/chapters/{bookId}")
    Observable<IBookChaptersEntity> chapters(@Path("bookId") String bookId);

    @GET("/v1/current_ts")
    Observable<TsEntity> getServerTime();

    /**
     * encoded = true stops Retrofit from escaping slashes in url, so a path of several segments
     * can be passed as one value.
     */
    @GET("{url}")
    Observable<BookCityEntity> bookCity(@Path(value = "url", encoded = true) String url);

    /**
     * Raw reply of the reader server for HttpManager.callApi; a gzip answer is left to its decoder.
     */
    @GET("{url}")
    @Headers("Accept-Encoding: gzip")
    Observable<ResponseBody> request(@Path(value = "url", encoded = true) String url, @Query("params") String params);

    @GET("/novel_ip.json")
    Observable<BaseUrlEntity> novelIp();

    /**
     * All ids travel in one query value, so the caller must pack several book ids into a single
     * string.
     */
    @GET("/v1/latest_status")
    Observable<BookLatest> latestStatus(@Query("ids") String ids);

    @GET("/v1/special/{specialId}")
    Observable<SpecialEntity> special(@Path("specialId") String specialId);

    @GET("/v1/card/shelf_all/gender/{gender}")
    Observable<BookShelfEntity> shelfAll(@Path("gender") String gender);
}
