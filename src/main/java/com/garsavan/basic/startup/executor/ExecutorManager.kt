package com.garsavan.basic.startup.executor

import java.util.concurrent.SynchronousQueue
import java.util.concurrent.ThreadFactory
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger
import startup.executor.ExecutorRejectionHandler

/**
 * Worker threads for tasks that do not run on the main thread. The pool grows as needed, so a
 * task waiting for its dependencies never holds back another one.
 */
class ExecutorManager {

    private val threadCount = AtomicInteger()

    val ioExecutor: ThreadPoolExecutor = ThreadPoolExecutor(
        0, MAX_POOL_SIZE, 30L, TimeUnit.SECONDS, SynchronousQueue(),
        ThreadFactory { r ->
            Thread(r, "startup-" + threadCount.incrementAndGet()).apply { isDaemon = true }
        },
        ExecutorRejectionHandler()
    )

    companion object {
        private const val MAX_POOL_SIZE = 64

        @JvmStatic
        val instance: ExecutorManager by lazy { provideDefault() }

        @JvmStatic
        fun provideDefault(): ExecutorManager = ExecutorManager()

        /** A task the pool turned away still runs, on a thread of its own. */
        @JvmStatic
        fun onRejected(r: Runnable, executor: ThreadPoolExecutor) {
            Thread(r, "startup-rejected").apply { isDaemon = true }.start()
        }
    }
}
