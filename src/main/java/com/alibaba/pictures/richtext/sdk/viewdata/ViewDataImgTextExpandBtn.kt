/*
 * Expand-button view data; content matches only when the other is a ViewDataShape with an equal
 * view item.
 */
package com.alibaba.pictures.richtext.sdk.viewdata

import com.alibaba.pictures.richtext.sdk.bean.ExpandBean

class ViewDataImgTextExpandBtn(viewType: Int, viewItem: Any?) : ViewDataShape<ExpandBean>(viewType, viewItem) {
    override fun isContentSame(diff: ViewData<*>): Boolean {
        return isShape(diff) && viewItem == diff.viewItem
    }
}
