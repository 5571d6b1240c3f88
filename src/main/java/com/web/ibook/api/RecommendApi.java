package com.web.ibook.api;

import a.a.f_2;

import com.web.ibook.entity.XJEntity;

import okhttp3.ResponseBody;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Both endpoints are absolute URLs, so these calls ignore the Retrofit base URL and always reach
 * this host.
 */
public interface RecommendApi {

    @POST("https://nbrecsys.4paradigm.com/action/api/log")
    f_2<ResponseBody> reportAction(@Query("clientToken") String clientToken, @Body XJEntity.ReportActionReq req);

    @POST("https://nbrecsys.4paradigm.com/api/v0/recom/recall")
    f_2<ResponseBody> recall(@Query("requestID") String requestID, @Query("sceneID") String sceneID, @Query("userID") String userID, @Body XJEntity.RecommendItemReq req);
}
