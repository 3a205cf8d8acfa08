/*
 * Builder collects the tasks, adds every missing dependency and hands the list to the manager.
 * start(), allowed once, sorts the tasks and claims each class in the process-wide cache. Only
 * claimed tasks are run, and the dispatcher counts only those. Tasks run through StartupRunnable,
 * on the calling thread or on the shared pool. await() is meant to follow start() and waits on the
 * cache latches.
 */
package com.garsavan.basic.startup

import android.content.Context
import com.garsavan.basic.startup.dispatcher.StartupManagerDispatcher
import com.garsavan.basic.startup.executor.ExecutorManager
import com.garsavan.basic.startup.manager.StartupCacheManager
import com.garsavan.basic.startup.model.StartupConfig
import com.garsavan.basic.startup.run.StartupRunnable
import com.garsavan.basic.startup.sort.TopologySort
import com.garsavan.basic.startup.utils.StartupCostTimesUtils
import com.garsavan.basic.startup.utils.StartupLogUtils
import java.util.concurrent.TimeUnit

/**
 * Runs a set of tasks in dependency order: start() hands worker tasks to the pool and runs the
 * main-thread ones on the calling thread; await() then holds the caller until every task with
 * waitOnMainThread() is done, for at most the config's awaitTimeout. A task class that already
 * ran (or is running) in this process is not run again.
 */
class StartupManager private constructor(
    private val context: Context,
    private val startupList: List<AndroidStartup>,
    config: StartupConfig?
) {
    /**
     * Without a config: no logging, a 10000 ms await limit, statistics on and no listener.
     */
    private val config: StartupConfig = config ?: provideDefault()
    private val cache = StartupCacheManager.instance
    private var started = false

    fun start(): StartupManager {
        // A second call throws IllegalStateException.
        check(!started) { "start() was already called." }
        started = true
        // These are process-wide settings, so the manager started last decides logging and
        // statistics for every run.
        StartupLogUtils.level = config.loggerLevel
        StartupCostTimesUtils.openStatistics = config.openStatistics
        val sorted = TopologySort.sort(startupList)
        // claim() is true only for the first manager naming a class, so a task already claimed by
        // another manager is neither run nor counted here.
        val owned = sorted.filter { cache.claim(it.javaClass) }
        val dispatcher = StartupManagerDispatcher(System.currentTimeMillis(), owned.size, config.listener)
        for (startup in owned) {
            val runnable = StartupRunnable(context, startup, cache, dispatcher)
            // Main-thread tasks run one by one before start() returns; the sort puts worker tasks
            // first, so the worker dependencies they block on are already submitted.
            if (startup.callCreateOnMainThread()) runnable.run() else ExecutorManager.instance.ioExecutor.execute(runnable)
        }
        return this
    }

    fun await() {
        // One deadline covers every wait: with 10000 ms, waits of 6000 and 5000 ms time out 1000
        // ms into the second.
        val deadline = System.currentTimeMillis() + config.awaitTimeout
        for (startup in startupList) {
            if (!startup.waitOnMainThread()) continue
            // The latch is process-wide, so a task run by another manager is waited for as well; a
            // class never claimed is skipped.
            val latch = cache.latchOf(startup.javaClass) ?: continue
            val left = deadline - System.currentTimeMillis()
            // On timeout the rest are not waited for, while the tasks still running go on.
            if (left <= 0 || !latch.await(left, TimeUnit.MILLISECONDS)) {
                StartupLogUtils.e("await timed out after ${config.awaitTimeout} ms at $startup")
                return
            }
        }
    }

    class Builder {
        private val startups = mutableListOf<AndroidStartup>()
        private var config: StartupConfig? = null

        fun addStartup(startup: AndroidStartup) = apply { startups.add(startup) }

        fun addAllStartup(list: List<AndroidStartup>) = apply { startups.addAll(list) }

        fun setConfig(config: StartupConfig?) = apply { this.config = config }

        /** Adds every dependency not listed (made through its no-arg constructor), each class once. */
        fun build(context: Context): StartupManager {
            val byClass = LinkedHashMap<Class<out AndroidStartup>, AndroidStartup>()
            val pending = ArrayDeque(startups)
            while (pending.isNotEmpty()) {
                val startup = pending.removeFirst()
                // With two instances of one class, the first one added is kept.
                if (byClass.containsKey(startup.javaClass)) continue
                byClass[startup.javaClass] = startup
                for (dep in AndroidStartup.provideFor(startup)) {
                    // Dependencies are created by reflection and need a public no-arg constructor;
                    // an extra instance queued twice is dropped by the check above.
                    if (!byClass.containsKey(dep)) pending.add(dep.getDeclaredConstructor().newInstance())
                }
            }
            // Tasks get the application context when there is one.
            return StartupManager(context.applicationContext ?: context, byClass.values.toList(), config)
        }
    }

    companion object {
        @JvmStatic
        fun provideDefault(): StartupConfig = StartupConfig.Builder().build()

        @JvmStatic
        fun provideFor(manager: StartupManager): List<AndroidStartup> = manager.startupList
    }
}
