/*
 * Fetches recommended items from a recall endpoint and reports user actions back to it. Both go
 * out only when the xjreport custom property is something other than off, which is the default
 * passed. Fetched items are buffered and handed to the callback in batches of at most maxCount. A
 * request is served from the buffer when it already holds maxCount items; otherwise the next page
 * is fetched, appended, and whatever is buffered, up to maxCount, is delivered. Action reports are
 * static, fire-and-forget calls.
 */
package com.web.ibook.stat;

import io.reactivex.Observer;

import android.util.Log;

import com.tencent.stat.StatConfig;
import com.web.ibook.api.RecommendApi;
import com.web.ibook.base.BaseApplication;
import com.web.ibook.common.net.HttpManager;
import com.web.ibook.common.net.SchedulerTransformer;
import com.web.ibook.utils.common.JsonUtils;
import com.web.ibook.utils.common.PrefUtils;
import com.web.ibook.entity.XJEntity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import okhttp3.ResponseBody;

public class RecommendReporter {

    public interface RecommendCallback {
        void setRecommendData(List<XJEntity.RecommendItem> recommendItems);
    }

    /**
     * Counts recall requests made by this instance. It is incremented before use, so the first
     * request asks for page 1.
     */
    private int page = 0;
    /**
     * maxCount is static, so the one-argument constructor changes the batch size for every
     * instance, including ones already created.
     */
    private static int maxCount = 8;

    /**
     * Items fetched but not yet delivered, in server order. drainRecommendations takes them from
     * the front.
     */
    private ArrayList<XJEntity.RecommendItem> recommendItems = new ArrayList<>();

    public RecommendReporter() {
    }

    public RecommendReporter(int maxCount) {
        this.maxCount = maxCount;
    }

    public void requestRecommend(final RecommendCallback callback) {
        // When reporting is off, the callback still gets an empty list, so callers receive a reply
        // without any request being made.
        if ("off".equals(StatConfig.getCustomProperty("xjreport", "off"))) {
            notifyEmpty(callback);
            return;
        }

        String reportId = "" + System.currentTimeMillis();
        // Served from the buffer only when it holds at least maxCount items. For example, with
        // maxCount 8 and 10 buffered, 8 are delivered and 2 stay; with 5 buffered, a new page is
        // fetched.
        if (drainRecommendations(maxCount, callback)) {
            return;
        }

        page++;
        HttpManager.getInstance()
                .createApi(RecommendApi.class)
                .recall(reportId, getSceneId(), getUserCategory(), new XJEntity.RecommendItemReq(null, null, page))
                .compose(SchedulerTransformer.getInstance().transformer())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody body) {
                        try {
                            List<XJEntity.RecommendItem> items = JsonUtils.parseList(body.string(),
                                    XJEntity.RecommendItem.class);
                            Log.d("XJRecommend", "getRecommendItems\n" + items);
                            if (items != null) {
                                recommendItems.addAll(items);
                            }
                            // A minimum of 0 always passes, so up to maxCount buffered items are
                            // delivered even if fewer arrived, and an empty buffer yields an empty
                            // list.
                            if (drainRecommendations(0, callback)) {
                                return;
                            }

                            notifyEmpty(callback);
                        } catch (Exception e) {
                            e.printStackTrace();
                            // A failure while reading or parsing the body also answers the
                            // callback with an empty list, and nothing from that response is
                            // buffered.
                            notifyEmpty(callback);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        Log.d("XJRecommend", "getRecommendItems error\n" + e);
                        // After a network or HTTP error, page stays incremented, so the next call
                        // asks for the following page.
                        notifyEmpty(callback);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public static void reportSimpleAction(String xjid, String action, String page) {
        sendReport(xjid, action, null, page);
    }

    public static void reportDuration(String xjid, long duration, String page) {
        // Milliseconds to seconds with two decimals and a dot, e.g. 1234 gives "1.23".
        sendReport(xjid, "duration", String.format(Locale.US, "%.2f", duration / 1000F), page);
    }

    /**
     * Each call sends a single action in its own request. Success is only logged and errors are
     * dropped.
     */
    private static void sendReport(String xjid, final String action, String duration, String page) {
        if ("off".equals(StatConfig.getCustomProperty("xjreport", "off"))) {
            return;
        }

        long now = System.currentTimeMillis();
        XJEntity.ReportActionReq xj = new XJEntity.ReportActionReq();
        Date date = new Date();
        // The date text uses the device's default time zone and a 24-hour clock. It is formatted
        // separately from actionTime, which holds epoch milliseconds.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        xj.date = sdf.format(date);
        xj.actions = new ArrayList<>();
        XJEntity.ReportAction reportAction = new XJEntity.ReportAction();
        reportAction.itemId = xjid;
        reportAction.actionTime = now;
        reportAction.action = action;
        reportAction.userId = getUserCategory();
        reportAction.itemSetId = getItemSetId();
        reportAction.sceneId = getSceneId();
        reportAction.lib = "android";

        // A null duration or page leaves that field unset; reportSimpleAction always passes a null
        // duration.
        if (duration != null) {
            reportAction.duration = duration;
        }
        if (page != null) {
            reportAction.context = page;
        }
        xj.actions.add(reportAction);
        HttpManager.getInstance()
                .createApi(RecommendApi.class)
                .reportAction(getAppKey(), xj)
                .compose(SchedulerTransformer.getInstance().transformer())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody body) {
                        Log.d("XJRecommend", "reportAction: " + action + " OK!");
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Returns false without touching the buffer when it holds fewer than minCount items. Otherwise
     * it removes up to maxCount items from the front, delivers them, possibly as an empty list,
     * and returns true even when callback is null.
     */
    private boolean drainRecommendations(int minCount, RecommendCallback callback) {
        if (recommendItems.size() < minCount) {
            return false;
        }
        ArrayList<XJEntity.RecommendItem> items = new ArrayList<>();
        while (recommendItems.size() > 0 && items.size() < maxCount) {
            items.add(recommendItems.remove(0));
        }
        if (callback != null) {
            callback.setRecommendData(items);
        }
        return true;
    }

    private void notifyEmpty(RecommendCallback callback) {
        callback.setRecommendData(new ArrayList<>());
    }

    private static String getAppKey() {
        return "YOUR_APP_KEY";
    }

    private static String getSceneId() {
        return "9878";
    }

    private static String getUserCategory() {
        // A stored sp_sex of 1, which is also the default passed to PrefUtils, gives
        // acc_female_prd; any other value gives acc_male_prd.
        if (PrefUtils.getInt(BaseApplication.getAppContext(), "sp_sex", 1) == 1) {
            return "acc_female_prd";
        } else {
            return "acc_male_prd";
        }
    }

    private static String getItemSetId() {
        return "6128";
    }
}
