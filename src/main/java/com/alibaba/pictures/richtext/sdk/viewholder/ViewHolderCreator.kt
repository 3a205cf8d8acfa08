/*
 * Each creator pairs a view-type number with a factory that builds that type's holder.
 */
package com.alibaba.pictures.richtext.sdk.viewholder

import android.view.ViewGroup

import com.alibaba.pictures.richtext.sdk.func.IOutView

abstract class ViewHolderCreator<T> {

    companion object {

    }

    abstract fun getViewType(): Int

    abstract fun createViewHolder(
        outView: IOutView,
        parent: ViewGroup
    ): BaseViewHolder<*>
}
