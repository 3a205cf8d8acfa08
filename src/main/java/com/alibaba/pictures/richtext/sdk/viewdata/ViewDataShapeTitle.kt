/*
 * Title view data with type 8012; content matches when the view items are equal and the other is a
 * ViewDataShape.
 */
package com.alibaba.pictures.richtext.sdk.viewdata

import com.alibaba.pictures.richtext.sdk.bean.TitleBean

class ViewDataShapeTitle : ViewDataShape<TitleBean> {

    constructor(viewItem: TitleBean) : super(8012, viewItem) {}

    override fun isContentSame(diff: ViewData<*>): Boolean {
        return diff.viewItem == viewItem && isShape(diff)
    }
}
