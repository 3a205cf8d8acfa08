package com.alibaba.pictures.richtext.tool

/**
 * A named unit of work for PriorityExecutor; a higher priority runs first.
 */
abstract class PriorityTask : Runnable, Comparable<PriorityTask> {
    var priority: Int = 0
    var name: String = ""

    abstract fun runTask()

    override fun run() {
        runTask()
    }

    override fun compareTo(other: PriorityTask): Int = other.priority.compareTo(priority)
}
