/*
 * Exchanges coins for ad-free days. It first asks the server for its time, and with a usable
 * timestamp it sets the free days from that time, stores a spend record for the coins, posts a
 * sync event and tells the view. Any other reply or error only reports failure to the view. The
 * subscription is handed to BaseSyncTask's disposable tracking.
 */
package com.web.ibook.reader;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observer;

import com.web.ibook.api.ReaderApi;
import com.web.ibook.common.net.HttpManager;
import com.web.ibook.common.net.SchedulerTransformer;
import com.web.ibook.common.util.DateUtils;
import com.web.ibook.config.AdFreeManager;
import com.web.ibook.db.entity.GoldRecordBean;
import com.web.ibook.db.dao.GoldDao;
import com.web.ibook.entity.TsEntity;
import com.web.ibook.event.SyncEvent;
import com.web.ibook.view.GoldView;

import org.greenrobot.eventbus.EventBus;

public class GoldExchangeTask extends BaseSyncTask{

    GoldView view;

    public GoldExchangeTask(GoldView view) {
        this.view = view;
    }

    /**
     * coins is recorded as a spend, and days is passed unchanged to AdFreeManager.
     */
    public void exchangeGold( final long coins, final int days) {
        view.showLoading();
         HttpManager.getInstance().createApi(ReaderApi.class).getServerTime()
                .compose(SchedulerTransformer.getInstance().transformer()).subscribe(new Observer() {
             @Override
             public void onNext(Object tsEntity) {
                 // Loading is dismissed before the reply is checked, so both branches leave it
                 // hidden.
                 view.dismissLoading();
                 // The exchange applies only when code is 0 and a positive timestamp comes back.
                 // Any other response changes nothing and is reported as a failure.
                 if (tsEntity != null && ((TsEntity) tsEntity).getCode() == 0 && ((TsEntity) tsEntity).getData().getTs() > 0) {
                     long serverTime = ((TsEntity) tsEntity).getData().getTs();
                     // The period starts from the server's timestamp rather than the device clock.
                     AdFreeManager.getInstance().setFreeDays(days, serverTime);
                     saveConsumeRecord(coins);
                     // Posted after the local record is written, so subscribers see the new spend
                     // record.
                     EventBus.getDefault().post(new SyncEvent(2,null));
                     view.onExchangeSuccess();
                 } else {
                     view.onExchangeFailed();
                 }
             }

             @Override
             public void onSubscribe(Disposable d) {
                 // The subscription is added to BaseSyncTask's disposables.
                 GoldExchangeTask.this.addDisposable(d);
             }

             @Override
             public void onError(Throwable e) {
                 view.dismissLoading();
                 view.onExchangeFailed();
             }

             @Override
             public void onComplete() {

             }
         });
    }

    private void saveConsumeRecord(long coins) {
        GoldRecordBean bean = new GoldRecordBean();
        bean.setType(8);
        // Stored as a negative amount; for example, coins 500 gives gold −500, while the other
        // fields are fixed codes.
        bean.setGold( -coins);
        bean.setAcqConsume(1);
        bean.setObtainType(1);
        bean.setRecordTime(DateUtils.formatTime(System.currentTimeMillis(),"yyyy-MM-dd HH:mm:ss"));
        // The id is left null, so the insert gets a new rowid.
        GoldDao.getInstance().insert(bean);
    }
}
