/*
 * Abstract RecyclerView holder that binds one item of type T and carries the IOutView that
 * receives its actions.
 */
package com.alibaba.pictures.richtext.sdk.viewholder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.pictures.richtext.sdk.func.IOutView
import com.alibaba.pictures.richtext.sdk.viewdata.ViewData

abstract class BaseViewHolder<in T: Any>(
    itemView: View,
    val outView: IOutView
): RecyclerView.ViewHolder(itemView) {
    abstract fun bind(viewItem: T)
    /**
     * ExpandFoldViewHolder reads this during both bind and click.
     */
    var viewData: ViewData<*>? = null
}
