/*
 * Bottom-edge view data with type 0 and no item; every comparison reports the same content.
 */
package com.alibaba.pictures.richtext.sdk.viewdata

import com.alibaba.pictures.richtext.sdk.bean.UpEdge

class ViewDataImgTextBottomEdge protected constructor() :
    ViewData<UpEdge.BottomEdge?>(0, null) {
    override fun isContentSame(diff: ViewData<*>): Boolean {
        return true
    }
}
