package com.alibaba.pictures.richtext.sdk.imgsplit

/**
 * Result of a split: error flag, item list, completion flag.
 */
class SplitResult {
    val hasError: Boolean
    val list: ArrayList<*>
    val finished: Boolean

    constructor(hasError: Boolean, list: ArrayList<*>, finished: Boolean) {
        this.hasError = hasError
        this.list = list
        this.finished = finished
    }

}
