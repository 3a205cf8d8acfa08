/*
 * Image view data with view type 8013; content counts as the same whenever the view items are
 * equal, regardless of the other's class.
 */
package com.alibaba.pictures.richtext.sdk.viewdata

import com.alibaba.pictures.richtext.sdk.bean.ImgTextBean

class ViewDataImage : ViewDataShape<ImgTextBean> {
    constructor(viewItem: ImgTextBean) : super(8013, viewItem) {
    }

    override fun isContentSame(diff: ViewData<*>): Boolean {
        return diff.viewItem == viewItem
    }
}
