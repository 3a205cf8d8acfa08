// Stand-in for Phenix's SchedulerSupplier (the thread pool requests run on).
package com.taobao.phenix.scheduler;

import java.util.concurrent.ExecutorService;

public interface SchedulerSupplier {
    ExecutorService forNetwork(int maxRunning);
}
