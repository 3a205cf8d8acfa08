/*
 * leftCount starts at the number of tasks one manager claimed. Each StartupRunnable calls onStart
 * before create and onFinish after it. The call that brings the count to zero records the elapsed
 * time and, when there is a listener, posts to the main looper.
 */
package com.garsavan.basic.startup.dispatcher

import app.tasks.DispatchTask
import android.os.Handler
import android.os.Looper
import app.tasks.StartupInvoker
import com.garsavan.basic.startup.Startup
import com.garsavan.basic.startup.StartupListener
import com.garsavan.basic.startup.utils.StartupCostTimesUtils
import com.garsavan.basic.startup.utils.StartupLogUtils
import java.util.concurrent.atomic.AtomicInteger

/**
 * Counts the tasks of one run as they finish; after the last one it tells the listener, on the
 * main thread.
 */
class StartupManagerDispatcher(
    private val startTime: Long,
    taskCount: Int,
    private val listener: StartupListener?
) {
    private val leftCount = AtomicInteger(taskCount)

    fun onStart(startup: Startup) {
        StartupLogUtils.d(StartupInvoker(startup, 0))
    }

    fun onFinish(startup: Startup) {
        StartupLogUtils.d(StartupInvoker(startup, 1))
        // decrementAndGet is atomic, so exactly one finishing thread sees 0, even when tasks end
        // together.
        if (leftCount.decrementAndGet() == 0) onAllFinished()
    }

    fun onAllFinished() {
        // Wall time from the start of the run: started at 1000 ms, last task done at 1350 ms,
        // gives 350.
        StartupCostTimesUtils.mainThreadTimes = System.currentTimeMillis() - startTime
        // Without a listener the time is still recorded.
        val l = listener ?: return
        Handler(Looper.getMainLooper()).post(DispatchTask(l, 0))
    }

    companion object {
        @JvmStatic
        fun startLog(startup: Startup): Any = "$startup being dispatched."

        @JvmStatic
        fun finishLog(startup: Startup): Any = "$startup was completed."

        @JvmStatic
        fun notifyListener(listener: StartupListener) {
            // Passes whatever costTimesMap holds at that moment; it is keyed by class name and not
            // limited to one run.
            listener.onCompleted(
                StartupCostTimesUtils.mainThreadTimes,
                StartupCostTimesUtils.costTimesMap.values.toMutableList()
            )
        }
    }
}
