package com.alibaba.pictures.richtext.sdk.imgsplit

import com.alibaba.pictures.richtext.sdk.bean.ImgFile

/**
 * Result of a split: whether the image was cut into pieces, the files, completion flag.
 */
class SplitResult {
    val isSplit: Boolean
    val list: ArrayList<ImgFile>
    val finished: Boolean

    constructor(isSplit: Boolean, list: ArrayList<ImgFile>, finished: Boolean) {
        this.isSplit = isSplit
        this.list = list
        this.finished = finished
    }

}
