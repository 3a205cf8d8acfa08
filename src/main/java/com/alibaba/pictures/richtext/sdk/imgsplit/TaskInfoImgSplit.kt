/*
 * Split task info keyed by filePath alone, so requests for the same file with different slice
 * counts or imgUrl share one task.
 */
package com.alibaba.pictures.richtext.sdk.imgsplit

class TaskInfoImgSplit(
    val sliceRow: Int,
    val sliceCol: Int,
    private val itemId: String,
    val filePath: String,
    val imgUrl: String
) : TaskInfo {

    override fun getItemId(): String {
        return itemId
    }

    override fun getUniqueKey(): String {
        return filePath // only for same file name.
    }
}
