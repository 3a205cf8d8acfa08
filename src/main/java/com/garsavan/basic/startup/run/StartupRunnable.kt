/*
 * StartupManager.start creates one runnable for each task it claimed. run() blocks on the cache
 * latches of the task's dependencies and then reports the start to the dispatcher. It times create
 * through StartupCostTimesUtils, stores the result and opens the task's own latch, and then
 * reports the finish. Companion methods return the texts for the log.
 */
package com.garsavan.basic.startup.run

import android.content.Context
import com.garsavan.basic.startup.AndroidStartup
import com.garsavan.basic.startup.dispatcher.StartupManagerDispatcher
import com.garsavan.basic.startup.manager.StartupCacheManager
import com.garsavan.basic.startup.utils.StartupCostTimesUtils
import com.garsavan.basic.startup.utils.StartupLogUtils
import startup.run.StartupRunnableInvoker

/**
 * Runs one task: waits until every dependency has finished, calls create, keeps the result and
 * opens the task's own latch for its dependents and for await().
 */
class StartupRunnable(
    private val context: Context,
    val startup: AndroidStartup,
    private val cache: StartupCacheManager,
    private val dispatcher: StartupManagerDispatcher
) : Runnable {

    override fun run() {
        StartupLogUtils.d(StartupRunnableInvoker(this, 2))
        for (dep in AndroidStartup.provideFor(startup)) {
            // A dependency with no latch is not waited for. The wait has no time limit, so a
            // main-thread task whose worker dependency is slow holds the main thread.
            cache.latchOf(dep)?.await()
        }
        dispatcher.onStart(startup)
        StartupLogUtils.d(StartupRunnableInvoker(this, 0))
        val name = startup.javaClass.name
        StartupCostTimesUtils.recordStart(name, startup.callCreateOnMainThread(), startup.waitOnMainThread())
        // The result stays null when create throws, and null results are not stored.
        var result: Any? = null
        try {
            result = startup.create(context)
        } catch (e: Throwable) {
            // A failed task still counts as done, so its dependents and the waiting caller go on.
            StartupLogUtils.e("$startup failed", e)
        }
        StartupCostTimesUtils.recordEnd(name)
        StartupLogUtils.d(StartupRunnableInvoker(this, 3))
        // The latch opens before onFinish, so when the last finish triggers the listener, every
        // task of the run can already be waited on without blocking.
        cache.finish(startup.javaClass, result)
        dispatcher.onFinish(startup)
    }

    companion object {
        @JvmStatic
        fun startLog(runnable: StartupRunnable): Any =
            "${runnable.startup} being create on ${Thread.currentThread().name}."

        @JvmStatic
        fun finishLog(runnable: StartupRunnable): Any = "${runnable.startup} was completed."

        @JvmStatic
        fun waitLog(runnable: StartupRunnable): Any = "${runnable.startup} waits for its dependencies."

        @JvmStatic
        fun costLog(runnable: StartupRunnable): Any {
            // Reports 0 ms when statistics were off or the task left no record.
            val model = StartupCostTimesUtils.costTimesMap[runnable.startup.javaClass.name]
            return "${runnable.startup} cost ${model?.costTime ?: 0L} ms."
        }
    }
}
