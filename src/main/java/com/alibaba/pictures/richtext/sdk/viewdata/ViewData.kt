package com.alibaba.pictures.richtext.sdk.viewdata

/**
 * One list row: its view type (which picks the holder) and the item it shows.
 */
abstract class ViewData<T>(@JvmField val viewType: Int, viewItem: Any?) {
    @JvmField
    val viewItem: Any? = viewItem

    @JvmField
    val data: Any? = viewItem

    /** Adapter view type. */
    val updateType: Int
        get() = viewType

    abstract fun isContentSame(diff: ViewData<*>): Boolean
}
