/*
 * Tracks an ad-free window in preferences on two clocks at once: the device clock
 * (free_start_time/free_end_time) and a server clock passed in by callers (free_net_*). A grant
 * through setFreeDays or setFreeSeconds extends a window that is still open on both clocks, or
 * else starts a new one from now. isFree decides by the device clock alone and clears all four
 * values after expiry. checkNetworkFree asks the server for its time and clears them once the
 * server clock has passed the saved end, so the window also ends when the server says so, whatever
 * the device clock shows.
 */
package com.web.ibook.config;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observer;

import com.web.ibook.api.ReaderApi;
import com.web.ibook.base.BaseApplication;
import com.web.ibook.entity.TsEntity;
import com.web.ibook.utils.common.DurationFormatter;
import com.web.ibook.common.util.LogUtil;
import com.web.ibook.utils.common.PrefUtils;
import com.web.ibook.common.net.HttpManager;
import com.web.ibook.common.net.SchedulerTransformer;

public class AdFreeManager {

    /**
     * Created lazily under the class lock in getInstance.
     */
    private static AdFreeManager instance;
    /**
     * The server-time request in flight, kept so that a new check can dispose the previous one.
     */
    private Disposable subscription;


    public static AdFreeManager getInstance() {
        synchronized (AdFreeManager.class) {
            if (instance == null) {
                createInstance();
            }
        }
        return instance;
    }

    private static void createInstance() {
        // Re-checks under the same lock; Java monitors are reentrant, so nesting inside
        // getInstance does not block.
        synchronized (AdFreeManager.class) {
            if (instance == null) {
                instance = new AdFreeManager();
            }
        }
    }

    public void setFreeDays(int days,long netCurrentTime) {
        long startTime = PrefUtils.getLong(BaseApplication.getAppContext(), "free_start_time", 0L);
        long endTime = PrefUtils.getLong(BaseApplication.getAppContext(), "free_end_time", 0L);

        long netStartTime = PrefUtils.getLong(BaseApplication.getAppContext(), "free_net_start_time", 0L);
        long netEndTime = PrefUtils.getLong(BaseApplication.getAppContext(), "free_net_end_time", 0L);
        // Extends only when a window exists and is still open on both clocks; if either clock
        // shows it over, the else branch starts afresh and any leftover time is dropped. Example:
        // with both ends at now+1h, setFreeDays(1) moves both ends to now+25h.
        if (System.currentTimeMillis() < endTime && endTime != 0 && netCurrentTime < netEndTime) {
            // 24L makes the product a long, so days times 86,400,000 cannot overflow int; one day
            // adds 86,400,000 ms.
            endTime = endTime + days * 24L * 3600 * 1000;
            PrefUtils.putLong(BaseApplication.getAppContext(), "free_end_time", endTime);
            netEndTime = netEndTime + days * 24L * 3600 * 1000;
            PrefUtils.putLong(BaseApplication.getAppContext(), "free_net_end_time", netEndTime);
            LogUtil.debug("AdFreeManager", "continue setFreeDay FREE_END_TIME:" + PrefUtils.formatTime(endTime));
            LogUtil.debug("AdFreeManager", "continue setFreeDay FREE_NET_END_TIME:" + PrefUtils.formatTime(netEndTime));
        } else {
            // In a new window, the device side starts at System.currentTimeMillis and the server
            // side at netCurrentTime, and each lasts the same span.
            startTime = System.currentTimeMillis();
            endTime = startTime + days * 24L * 3600 * 1000;
            PrefUtils.putLong(BaseApplication.getAppContext(), "free_start_time", startTime);
            PrefUtils.putLong(BaseApplication.getAppContext(), "free_end_time", endTime);
            LogUtil.debug("AdFreeManager", "new setFreeDay FREE_START_TIME:" + PrefUtils.formatTime(startTime));
            LogUtil.debug("AdFreeManager", "new setFreeDay FREE_END_TIME:" + PrefUtils.formatTime(endTime));

            netStartTime = netCurrentTime;
            netEndTime = netStartTime + days * 24L * 3600 * 1000;
            PrefUtils.putLong(BaseApplication.getAppContext(), "free_net_start_time", netStartTime);
            PrefUtils.putLong(BaseApplication.getAppContext(), "free_net_end_time", netEndTime);
            LogUtil.debug("AdFreeManager", "new FREE_NET_START_TIME:" + PrefUtils.formatTime(netStartTime));
            LogUtil.debug("AdFreeManager", "new FREE_NET_END_TIME:" + PrefUtils.formatTime(netEndTime));
        }
    }

    /**
     * Works like setFreeDays, but the span is seconds*1000 ms; for example, 30 seconds adds 30,000
     * ms to both ends.
     */
    public void setFreeSeconds(long seconds,long netCurrentTime) {
        long startTime = PrefUtils.getLong(BaseApplication.getAppContext(), "free_start_time", 0L);
        long endTime = PrefUtils.getLong(BaseApplication.getAppContext(), "free_end_time", 0L);

        long netStartTime = PrefUtils.getLong(BaseApplication.getAppContext(), "free_net_start_time", 0L);
        long netEndTime = PrefUtils.getLong(BaseApplication.getAppContext(), "free_net_end_time", 0L);
        if (System.currentTimeMillis() < endTime && endTime != 0 && netCurrentTime < netEndTime) {
            endTime = endTime + seconds * 1000;
            PrefUtils.putLong(BaseApplication.getAppContext(), "free_end_time", endTime);
            netEndTime = netEndTime + seconds * 1000;
            PrefUtils.putLong(BaseApplication.getAppContext(), "free_net_end_time", netEndTime);
            LogUtil.debug("AdFreeManager", "continue setFreeDay FREE_END_TIME:" + PrefUtils.formatTime(endTime));
            LogUtil.debug("AdFreeManager", "continue setFreeDay FREE_NET_END_TIME:" + PrefUtils.formatTime(netEndTime));
        } else {
            startTime = System.currentTimeMillis();
            endTime = startTime + seconds * 1000;
            PrefUtils.putLong(BaseApplication.getAppContext(), "free_start_time", startTime);
            PrefUtils.putLong(BaseApplication.getAppContext(), "free_end_time", endTime);
            LogUtil.debug("AdFreeManager", "new setFreeDay FREE_START_TIME:" + PrefUtils.formatTime(startTime));
            LogUtil.debug("AdFreeManager", "new setFreeDay FREE_END_TIME:" + PrefUtils.formatTime(endTime));

            netStartTime = netCurrentTime;
            netEndTime = netStartTime + seconds * 1000;
            PrefUtils.putLong(BaseApplication.getAppContext(), "free_net_start_time", netStartTime);
            PrefUtils.putLong(BaseApplication.getAppContext(), "free_net_end_time", netEndTime);
            LogUtil.debug("AdFreeManager", "new FREE_NET_START_TIME:" + PrefUtils.formatTime(netStartTime));
            LogUtil.debug("AdFreeManager", "new FREE_NET_END_TIME:" + PrefUtils.formatTime(netEndTime));

        }
    }

    public boolean isFree() {
        long startTime = PrefUtils.getLong(BaseApplication.getAppContext(), "free_start_time", 0L);
        long endTime = PrefUtils.getLong(BaseApplication.getAppContext(), "free_end_time", 0L);
        // 0 means no window was ever set, or it has been cleared.
        if (endTime == 0) {
            return false;
        }
        // Only the device clock is checked, and the end instant itself still counts as free. On
        // expiry all four keys are zeroed, so a later grant starts a new window.
        if (System.currentTimeMillis() > endTime) {
            clearFreeTimes();
            return false;
        } else {
            return true;
        }
    }


    private void clearFreeTimes() {
        PrefUtils.putLong(BaseApplication.getAppContext(), "free_start_time", 0L);
        PrefUtils.putLong(BaseApplication.getAppContext(), "free_end_time", 0L);
        PrefUtils.putLong(BaseApplication.getAppContext(), "free_net_start_time", 0L);
        PrefUtils.putLong(BaseApplication.getAppContext(), "free_net_end_time", 0L);
    }

    public void checkNetworkFree() {
        long netEndTime = PrefUtils.getLong(BaseApplication.getAppContext(), "free_net_end_time", 0L);
        // There is nothing to verify without a saved server-side end.
        if (netEndTime == 0) {
            return;
        }
        // Cancels any earlier check that is still pending.
        if (subscription != null) {
            subscription.dispose();
        }
        //获取网络服务器时间
        HttpManager.getInstance().createApi(ReaderApi.class)
                .getServerTime()
                .compose(SchedulerTransformer.getInstance().transformer())
                .subscribe(new Observer() {
                    @Override
                    public void onNext(Object o) {
                        handleEntity((TsEntity) o);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        subscription = disposable;
                    }

                    public void handleEntity(TsEntity entity) {
                        if (entity != null) {
                            // Only a successful response with a positive timestamp is acted on;
                            // any other response leaves the window alone.
                            if (entity.getCode() == 0) {
                                long currentNetTime = entity.getData().getTs();
                                if (currentNetTime > 0) {
                                    LogUtil.debug("AdFreeManager", "checkNetIsFree currentNetTime:" + PrefUtils.formatTime(currentNetTime));

                                    // netEndTime is the value read when the check started.
                                    // Example: with a saved end of 1,000 and a server time of
                                    // 1,001, all four values are cleared, and isFree then returns
                                    // false.
                                    if (currentNetTime <= netEndTime) {
                                        return;
                                    } else {
                                        clearFreeTimes();
                                    }
                                }
                            }

                        }
                    }

                });
    }

    /**
     * Formats the time left, end minus now. After two back-to-back setFreeDays(1) calls it formats
     * 2 days. With no window, or once it has ended, it returns the literal text "null".
     */
    public String getFreeRemainingText() {
        long startTime = PrefUtils.getLong(BaseApplication.getAppContext(), "free_start_time", 0L);
        long endTime = PrefUtils.getLong(BaseApplication.getAppContext(), "free_end_time", 0L);
        // Uses the device-side end only; with no window, endTime is 0, so the result is negative.
        long freeRemaining = endTime - System.currentTimeMillis();
        if(freeRemaining>0){
            return DurationFormatter.format(freeRemaining);
        }else{
            return "null";
        }

    }
}
