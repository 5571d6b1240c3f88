/*
 * Declares two POST endpoints of an outside recommendation service, one to log user actions and
 * one to recall recommended items; their absolute URLs override the Retrofit base URL, and each
 * request object becomes the body through the configured converter.
 */
package com.web.ibook.api;

import io.reactivex.Observable;

import com.web.ibook.entity.XJEntity;

import okhttp3.ResponseBody;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface RecommendApi {

    @POST("https://nbrecsys.4paradigm.com/action/api/log")
    Observable<ResponseBody> reportAction(@Query("clientToken") String clientToken, @Body XJEntity.ReportActionReq req);

    @POST("https://nbrecsys.4paradigm.com/api/v0/recom/recall")
    Observable<ResponseBody> recall(@Query("requestID") String requestID, @Query("sceneID") String sceneID, @Query("userID") String userID, @Body XJEntity.RecommendItemReq req);
}
