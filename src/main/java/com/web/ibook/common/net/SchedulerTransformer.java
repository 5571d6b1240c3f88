package com.web.ibook.common.net;

import a.a.f_2;
import a.a.i_2;
import a.a.j;
import a.a.l;

/**
 * Shared holder for the scheduler transformer. Creation is synchronized, so concurrent first calls
 * get one object.
 */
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

    public l mainThread() {
        return a.a.h.a_2.a();
    }

    public l ioThread() {
        return a.a.a.b.a_2.a();
    }

    private i_2 schedule(f_2 upstream) {
        return upstream
                .b(mainThread())
                .a(ioThread());
    }

    public <T> j<T, T> transformer() {
        // Every stream passed through gets the same two scheduler calls from schedule.
        return upstream -> schedule(upstream);
    }
}
