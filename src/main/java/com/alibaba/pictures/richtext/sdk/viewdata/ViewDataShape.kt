/*
 * Base for shape-style view data; isShape lets subclasses check that a diff target also derives
 * from ViewDataShape.
 */
package com.alibaba.pictures.richtext.sdk.viewdata

abstract class ViewDataShape<T> : ViewData<T> {
    companion object {

        fun isShape(diff: ViewData<*>): Boolean {
            if (diff is ViewDataShape<*>) {
                return true
            }

            return false
        }
    }

    constructor(viewType: Int, viewItem: Any?) : super(viewType, viewItem) {}
}
