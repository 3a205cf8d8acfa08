package com.alibaba.pictures.richtext.sdk.bean

/**
 * One rich-text request: an optional title row and the HTML body.
 */
class RichInput(@JvmField val title: String?, @JvmField val body: String?) {
    /** When the body is empty, shows the "empty" placeholder text row. */
    @JvmField
    var showEmptyHolderWhenNoneRichText: Boolean = false
}
