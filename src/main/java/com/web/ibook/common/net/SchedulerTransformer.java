/*
 * Supplies a reusable compose step that subscribes upstream on RxJava's io scheduler and delivers
 * results on the Android main thread. The lazily created singleton holds no state, so every
 * transformer it hands out behaves the same.
 */
package com.web.ibook.common.net;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.Scheduler;

public class SchedulerTransformer {
    private static SchedulerTransformer instance;

    public static synchronized SchedulerTransformer getInstance() {
        if (instance == null) {
            synchronized (SchedulerTransformer.class) {
                if (instance == null) {
                    instance = new SchedulerTransformer();
                }
            }
        }
        return instance;
    }

    private SchedulerTransformer() {
    }

    public Scheduler ioThread() {
        return io.reactivex.schedulers.Schedulers.io();
    }

    public Scheduler mainThread() {
        return io.reactivex.android.schedulers.AndroidSchedulers.mainThread();
    }

    private ObservableSource schedule(Observable upstream) {
        // subscribeOn decides where the source runs, such as the HTTP call. observeOn moves only
        // the downstream callbacks to the main thread.
        return upstream
                .subscribeOn(ioThread())
                .observeOn(mainThread());
    }

    public <T> ObservableTransformer<T, T> transformer() {
        return upstream -> schedule(upstream);
    }
}
