/*
 * Task manager that creates an ImgSpiltTask per split request and is shared through a lazily
 * created instance.
 */
package com.alibaba.pictures.richtext.sdk.imgsplit

import android.app.Application

class ImgSplitTaskManager(application: Application) : SafeTaskManager<TaskInfoImgSplit, SplitResult>(application) {

    override fun createTask(task: TaskInfoImgSplit): Task<TaskInfoImgSplit, SplitResult> {
        return ImgSpiltTask(this.context, task)
    }

    companion object {
        var instance: ImgSplitTaskManager? = null

        fun getInstance(context: Application) : ImgSplitTaskManager {
            // Locking on the companion gives concurrent first callers one manager; later calls
            // return it even when a different Application is passed.
            synchronized(this) {
                if (instance == null) {
                    instance = ImgSplitTaskManager(context)
                }
                return instance!!
            }
        }
    }

}
