/*
 * Adapts a Task to PriorityExecutor at priority 1. It first takes and releases the task's lock, so
 * it waits while another thread holds it, then runs the task reporting to the manager.
 */
package com.alibaba.pictures.richtext.sdk.imgsplit

import android.content.Context

import com.alibaba.pictures.richtext.tool.PriorityTask

import java.lang.ref.WeakReference

class SubmitRunnable(
    val task: Task<*, *>,
    val manager: SafeTaskManager<*, *>,
    val taskInfo: TaskInfo,
    context: Context?
) : PriorityTask() {

    val weakContext: WeakReference<Context?>

    init {
        priority = 1
        name = "TaskManager"
        weakContext = WeakReference<Context?>(context)
    }

    override fun runTask() {
        synchronized(task.lock) {
            // do nothing

        }

        task.run(manager)
    }
}
