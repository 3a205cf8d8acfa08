/*
 * Text view data with type 8014; content matches when both items' cItem are equal and the other is
 * a ViewDataShape, ignoring other ImgTextBean fields.
 */
package com.alibaba.pictures.richtext.sdk.viewdata

import com.alibaba.pictures.richtext.sdk.bean.ImgTextBean

class ViewDataText : ViewDataShape<ImgTextBean> {
    constructor(viewItem: ImgTextBean) : super(8014, viewItem) {
    }

    override fun isContentSame(diff: ViewData<*>): Boolean {
        return (diff.viewItem as ImgTextBean?)?.cItem == (viewItem as ImgTextBean?)?.cItem && isShape(diff)
    }
}
