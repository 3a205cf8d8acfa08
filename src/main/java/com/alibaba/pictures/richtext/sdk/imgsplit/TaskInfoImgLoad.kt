/*
 * Image-load task info keyed by imgUrl, so loads of one URL share a task.
 */
package com.alibaba.pictures.richtext.sdk.imgsplit

class TaskInfoImgLoad(private val itemId: String, val imgUrl: String) : TaskInfo {

    override fun getItemId(): String {
        return itemId
    }

    override fun getUniqueKey(): String {
        return imgUrl
    }
}
