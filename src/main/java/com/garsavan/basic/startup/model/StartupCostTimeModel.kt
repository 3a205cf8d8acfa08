package com.garsavan.basic.startup.model

/**
 * Times of one task's create, in milliseconds.
 */
data class StartupCostTimeModel(
    val name: String,
    val callOnMainThread: Boolean,
    val waitOnMainThread: Boolean,
    val startTime: Long,
    var endTime: Long = 0L
) {
    val costTime: Long
        get() = endTime - startTime
}
