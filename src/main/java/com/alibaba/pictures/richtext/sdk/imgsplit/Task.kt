package com.alibaba.pictures.richtext.sdk.imgsplit

import com.alibaba.pictures.richtext.sdk.func.Cancelable

abstract class Task<IN : TaskInfo, OUT> : Cancelable {
    val lock = Any()

    val taskInfo: IN

    public constructor(taskInfo: IN) {
        this.taskInfo = taskInfo
    }

    abstract fun doTask(listener: TaskListener<IN, OUT>)

    /**
     * Runs the task with manager as its listener; the manager is the one that created this task,
     * so it takes this task's types.
     */
    @Suppress("UNCHECKED_CAST")
    fun run(manager: TaskListener<*, *>) {
        doTask(manager as TaskListener<IN, OUT>)
    }

    /**
     * Returns only once no other thread holds this task's lock.
     */
    fun awaitIdle() {
        synchronized(lock) {
            //wait
            // do nothing
        }
    }
}
