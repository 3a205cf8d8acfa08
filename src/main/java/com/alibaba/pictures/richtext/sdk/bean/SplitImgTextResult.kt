/*
 * Gathers the ImgTextBean pieces produced for one index, with a success flag and optional error
 * code and message. estimateHeight sums each piece's own estimate.
 */
package com.alibaba.pictures.richtext.sdk.bean

import android.app.Activity
import android.view.View

class SplitImgTextResult(val index: Int, val success: Boolean) {

    /**
     * The live list, not a copy.
     */
    val imgTextList = ArrayList<ImgTextBean>()

    var errCode: String? = null
    var errMsg: String? = null


    fun add(bean: ImgTextBean) {
        imgTextList.add(bean)
    }


    /**
     * A null or empty list is ignored.
     */
    fun addAll(list: List<ImgTextBean>?) {
        if (!list.isNullOrEmpty()) {
            imgTextList.addAll(list)
        }
    }

    /**
     * An empty list gives 0.
     */
    fun estimateHeight(activity: Activity, itemView: View): Int {
        var h = 0
        for (imgTextBean in imgTextList) {
            h += imgTextBean.estimateHeight(activity, itemView)
        }
        return h
    }
}
