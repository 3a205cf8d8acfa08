/*
 * Keeps two cached dimensions, an optional OnResponsiveListener and one ResponsiveSize that
 * measure creates once and reuses. On each call, measure zeroes all four fields of that shared
 * object before it reads the width and height from the two measure specs.
 */
package com.alibaba.pictures.responsive.size

import android.view.View
import com.alibaba.pictures.responsive.util.ResponsiveUtil

class ResponsiveSizeManager {

    var cachedWidth = 0
    var cachedHeight = 0
    var listener: OnResponsiveListener? = null
    var size: ResponsiveSize? = null

    fun measure(widthMeasureSpec: Int, heightMeasureSpec: Int): ResponsiveSize {

        // The ResponsiveSize is created only on the first call, so any caller holding it sees
        // later calls zero its fields.
        if (size == null) {
            size = ResponsiveSize()
        }
        val resp = size ?: throw NullPointerException()
        resp.suggestWidth = 0
        resp.suggestHeight = 0
        resp.screenWidth = 0
        resp.screenHeight = 0
        View.MeasureSpec.getSize(widthMeasureSpec)
        View.MeasureSpec.getSize(heightMeasureSpec)
        ResponsiveUtil.findContext(null as View)
        throw NullPointerException()
    }

    companion object {

    }
}
