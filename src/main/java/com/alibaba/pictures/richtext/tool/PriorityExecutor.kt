/*
 * One pool of three threads; tasks that arrive while all three are busy wait in a queue ordered by
 * compareTo.
 */
package com.alibaba.pictures.richtext.tool

import java.util.concurrent.Executor
import java.util.concurrent.PriorityBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

/**
 * Shared background pool; queued PriorityTasks run by priority.
 */
object PriorityExecutor {
    @JvmField
    val executor: Executor = ThreadPoolExecutor(3, 3, 30, TimeUnit.SECONDS, PriorityBlockingQueue<Runnable>()).apply {
        // Even the core threads end after 30 idle seconds.
        allowCoreThreadTimeOut(true)
    }
}
