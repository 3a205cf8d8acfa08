/*
 * Callback that receives a list of image files and whether the list came from a cache.
 */
package com.alibaba.pictures.richtext.sdk.imgsplit

import com.alibaba.pictures.richtext.sdk.bean.ImgFile

interface ParseListener {
    fun onParseFinish(list: ArrayList<ImgFile>?, fromCache: Boolean)
}
