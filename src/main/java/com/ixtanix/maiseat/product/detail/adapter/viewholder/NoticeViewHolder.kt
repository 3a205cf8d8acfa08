/*
 * Binds the notice item layout and keeps its context, along with a nullable RichText reference
 * that nothing in this class assigns.
 */
package com.ixtanix.maiseat.product.detail.adapter.viewholder

import android.content.Context
import android.view.View

import com.alibaba.pictures.richtext.init.RichText
import com.ixtanix.maiseat.product.databinding.LayoutItemNoticeBinding

class NoticeViewHolder(itemView: View) : BaseViewHolder(itemView) {
    val binding = LayoutItemNoticeBinding.bind(itemView)
    val context: Context = itemView.context

    companion object

    var richText: RichText? = null
}
