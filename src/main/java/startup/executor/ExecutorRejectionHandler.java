/*
 * A thread-pool rejection policy that hands each rejected task and its executor to
 * ExecutorManager.onRejected, in place of the pool's default abort policy.
 */
package startup.executor;

import com.garsavan.basic.startup.executor.ExecutorManager;

import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;

public final class ExecutorRejectionHandler implements RejectedExecutionHandler {
    @Override // java.util.concurrent.RejectedExecutionHandler
    public final void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
        ExecutorManager.onRejected(r, executor);
    }
}
