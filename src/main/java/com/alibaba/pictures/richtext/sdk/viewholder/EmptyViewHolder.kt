/*
 * Holder whose bind does nothing, so the inflated view stays exactly as created.
 */
package com.alibaba.pictures.richtext.sdk.viewholder

import android.view.View
import com.alibaba.pictures.richtext.sdk.func.IOutView

class EmptyViewHolder(
    itemView: View,
    outView: IOutView
): BaseViewHolder<Any>(itemView, outView) {

    override fun bind(viewItem: Any) {
    }
}
