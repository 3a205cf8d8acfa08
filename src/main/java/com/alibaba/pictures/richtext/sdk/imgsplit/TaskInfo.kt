/*
 * Describes a task; SafeTaskManager merges submissions that share getUniqueKey into one run.
 */
package com.alibaba.pictures.richtext.sdk.imgsplit

interface TaskInfo {
    fun getItemId(): String

    fun getUniqueKey(): String
}
