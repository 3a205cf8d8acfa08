// Stand-in for Phenix's SchedulerBuilder (pool and concurrency limits of the pipeline).
package com.taobao.phenix.builder;

import com.taobao.phenix.scheduler.SchedulerSupplier;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class SchedulerBuilder {
    private boolean built;
    private SchedulerSupplier central;
    private int maxRunning = 6;
    private int maxDecodeRunning = 3;
    private int maxNetworkRunningAtFast = 5;
    private int maxNetworkRunningAtSlow = 2;
    private int networkRunningExpired = 25000;

    private void checkNotBuilt(String step) {
        if (built) throw new IllegalStateException("SchedulerSupplier has been built, not allow " + step + "() now");
    }

    public SchedulerBuilder central(SchedulerSupplier supplier) {
        checkNotBuilt("central");
        central = supplier;
        return this;
    }

    public SchedulerBuilder maxRunning(int max) {
        checkNotBuilt("maxRunning");
        if (central == null && max < 3) throw new IllegalStateException("max running cannot be lower than core size");
        if (max <= 0) throw new IllegalStateException("max running must be greater than zero");
        maxRunning = max;
        return this;
    }

    public SchedulerBuilder maxDecodeRunning(int max) {
        checkNotBuilt("maxDecodeRunning");
        if (max > maxRunning) throw new IllegalStateException("max decode running cannot be greater than max running");
        maxDecodeRunning = max;
        return this;
    }

    public SchedulerBuilder maxNetworkRunningAtFast(int max) {
        checkNotBuilt("maxNetworkRunningAtFast");
        if (max > maxRunning) throw new IllegalStateException("max network running at fast cannot be greater than max running");
        maxNetworkRunningAtFast = max;
        return this;
    }

    public SchedulerBuilder maxNetworkRunningAtSlow(int max) {
        checkNotBuilt("maxNetworkRunningAtSlow");
        if (max > maxRunning) throw new IllegalStateException("max network running at slow cannot be greater than max running");
        maxNetworkRunningAtSlow = max;
        return this;
    }

    public SchedulerBuilder networkRunningExpired(int millis) {
        checkNotBuilt("networkRunningExpired");
        networkRunningExpired = millis;
        return this;
    }

    public int getNetworkRunningExpired() {
        return networkRunningExpired;
    }

    /** Requests run on the central pool when one is set, else on a pool of maxRunning threads. */
    public ExecutorService build() {
        built = true;
        if (central != null) return central.forNetwork(maxRunning);
        return new ThreadPoolExecutor(maxRunning, maxRunning, 30, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
    }
}
