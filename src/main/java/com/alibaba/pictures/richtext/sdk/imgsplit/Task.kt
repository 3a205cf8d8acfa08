package com.alibaba.pictures.richtext.sdk.imgsplit

import com.alibaba.pictures.richtext.sdk.func.Cancelable

abstract class Task<IN : TaskInfo, OUT> : Cancelable {
    val lock = Any()

    val taskInfo: IN

    public constructor(taskInfo: IN) {
        this.taskInfo = taskInfo
    }

    abstract fun run(manager: TaskListener<*, *>)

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
