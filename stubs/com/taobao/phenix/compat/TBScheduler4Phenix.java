// Stand-in for Phenix's TBScheduler4Phenix (one shared "unify" thread pool for image requests).
package com.taobao.phenix.compat;

import com.taobao.phenix.scheduler.SchedulerSupplier;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class TBScheduler4Phenix implements SchedulerSupplier {
    @Override
    public ExecutorService forNetwork(int maxRunning) {
        final AtomicInteger count = new AtomicInteger();
        ThreadPoolExecutor pool = new ThreadPoolExecutor(maxRunning, maxRunning, 30, TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>(), new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread t = new Thread(r, "phenix-unify-" + count.incrementAndGet());
                t.setDaemon(true);
                return t;
            }
        });
        pool.allowCoreThreadTimeOut(true);
        return pool;
    }
}
