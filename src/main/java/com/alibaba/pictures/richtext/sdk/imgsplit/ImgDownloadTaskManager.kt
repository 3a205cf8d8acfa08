/*
 * Task manager that builds an ImgDownloadTask, bound to the manager's context, for each image
 * download request.
 */
package com.alibaba.pictures.richtext.sdk.imgsplit

import android.app.Application

class ImgDownloadTaskManager(application: Application) : SafeTaskManager<TaskInfoImgLoad, String>(application) {

    override fun createTask(task: TaskInfoImgLoad): Task<TaskInfoImgLoad, String> {
        return ImgDownloadTask(this.context, task)
    }

    companion object {
        /**
         * Starts null and changes only by direct assignment, because no getInstance exists here.
         */
        var instance: ImgDownloadTaskManager? = null
    }

}
