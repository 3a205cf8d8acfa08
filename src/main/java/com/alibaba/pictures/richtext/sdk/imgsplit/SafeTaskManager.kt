/*
 * Runs one background task per unique key and fans its outcome out to every caller that asked for
 * that key. The first submit for a key creates the task, records it with a listener list, and
 * queues a SubmitRunnable on PriorityExecutor. The manager passes itself in as the task's
 * listener. onFinish and onFail then remove the key from both maps under the lock and call every
 * queued listener.
 */
package com.alibaba.pictures.richtext.sdk.imgsplit

import android.app.Application

import com.alibaba.pictures.richtext.tool.ImgLogger
import com.alibaba.pictures.richtext.tool.PriorityExecutor

abstract class SafeTaskManager<IN : TaskInfo, OUT>(val context: Application) :
    TaskListener<IN, OUT> {
    /**
     * Guards both maps, so a completion that removes a key cannot interleave with a submit adding
     * a listener for it.
     */
    private val lock = Any()

    /**
     * An entry exists only while a task for that key is in flight; onFinish and onFail remove it.
     */
    private val listenersByKey = HashMap<String, ArrayList<TaskListener2<IN, OUT>>>()

    private val tasksByKey = HashMap<String, Task<IN, OUT>>() // 正在执行的任务 task

    protected abstract fun createTask(taskInfo: IN): Task<IN, OUT>

    fun submit(taskInfo: IN, listener: TaskListener<IN, OUT>) {
        synchronized(lock) {
            val uniKey = taskInfo.getUniqueKey()
            val listener2 = TaskListener2(taskInfo.getItemId(), uniKey, listener)
            var listeners = listenersByKey[uniKey]
            // A non-empty list means a task for this key is already running, so the listener joins
            // it and no second task is made. For example, two split requests for one filePath get
            // one task and both receive its result.
            if (!listeners.isNullOrEmpty()) {
                listeners.add(listener2)
                ImgLogger.logError("TaskManager: 有相同任务正在执行，监听器入池 task key=" + uniKey + ", :" + javaClass.simpleName + " " + hashCode() + " t=" + Thread.currentThread().name)
            } else {
                if (listeners == null) {
                    listeners = ArrayList<TaskListener2<IN, OUT>>()
                }
                listeners.add(listener2)
                val task = this.createTask(taskInfo)
                listenersByKey[uniKey] = listeners
                tasksByKey[uniKey] = task
                ImgLogger.logError("TaskManager: 创建新任务，监听器入池 task key=" + uniKey + ", :" + javaClass.simpleName + " " + hashCode() + " t=" + Thread.currentThread().name)

                // The runnable keeps this context only through a WeakReference.
                val application = context.applicationContext
                val r: Runnable = SubmitRunnable(task, this, taskInfo, application)
                PriorityExecutor.executor.execute(r)

            }
        }
    }

    override fun onFail(info: IN, code: String, msg: String) {
        synchronized(lock) {
            val uniKey = info.getUniqueKey()
            tasksByKey?.remove(uniKey)
            val listeners = listenersByKey?.remove(uniKey)
            // Listeners run in submit order while the lock is held, so a slow listener delays
            // every other submit and completion.
            if (!listeners.isNullOrEmpty()) {
                for (listener in listeners) {
                    listener.listener.onFail(info, code, msg)
                }
            }
            ImgLogger.logError("TaskManager:" + "onTaskFail task key=" + uniKey + ", :" + javaClass.simpleName + " " + hashCode() + " t=" + Thread.currentThread().name)
        }
    }

    override fun onFinish(info: IN, result: OUT) {
        synchronized(lock) {
            val uniKey = info.getUniqueKey()
            tasksByKey?.remove(uniKey)
            val listeners = listenersByKey?.remove(uniKey)
            if (!listeners.isNullOrEmpty()) {
                for (listener in listeners) {
                    listener.listener.onFinish(info, result)
                }
            }
            ImgLogger.logError("TaskManager:" + "onTaskFinish task key=" + uniKey + ", :" + javaClass.simpleName + " " + hashCode() + " t=" + Thread.currentThread().name)
        }
    }

    private class TaskListener2<IN : TaskInfo, OUT>(
        itemId: String,
        uniKey: String,
        val listener: TaskListener<IN, OUT>
    )
}
