package com.alibaba.pictures.richtext.sdk.bean

/**
 * Per-view parameters: the item the content belongs to and the height (px) shown before folding;
 * Int.MAX_VALUE turns folding off.
 */
class RichParams(@JvmField val itemId: String, @JvmField val initFoldHeightPx: Int) {
    /** Left and right margin of the list section, px; 0 keeps none. */
    @JvmField
    var cardHorizontalMargin: Int = 0

    /** Tag that, with itemId, keys process()'s view data cache. */
    private var tag: String? = null

    fun getTag(): String? = tag

    fun setTag(tag: String?) {
        this.tag = tag
    }
}
