/*
 * Creates text rows for view type 8014 and shows an item's converted text with tappable links.
 * Before the text is set, each Link span whose listener is a DefaultClickHandler gets this
 * holder's outView, so link taps go to the outer view.
 */
package com.alibaba.pictures.richtext.sdk.viewholder

import android.text.Spanned
import android.text.method.LinkMovementMethod
import com.alibaba.pictures.richtext.sdk.htmlparser.DefaultClickHandler
import com.alibaba.pictures.richtext.sdk.htmlparser.spann.Link
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.alibaba.pictures.richtext.R
import com.alibaba.pictures.richtext.sdk.bean.ImgTextBean
import com.alibaba.pictures.richtext.sdk.func.IOutView

class VhCreatorText : ViewHolderCreator<ImgTextBean>() {
    override fun getViewType(): Int = 8014

    override fun createViewHolder(outView: IOutView, parent: ViewGroup): BaseViewHolder<*> {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.rich_sdk_new_project_item_text, parent, false)
        return TextViewHolder(view, outView)
    }

    class TextViewHolder(itemView: View, outView: IOutView) :
        BaseViewHolder<ImgTextBean>(itemView, outView) {
        val textView: TextView = itemView.findViewById(R.id.rich_new_project_item_text)

        init {
            // Needed for clickable spans in the text to respond to taps; set once per holder.
            textView.movementMethod = LinkMovementMethod.getInstance()
        }

        override fun bind(viewItem: ImgTextBean) {
            val item = viewItem.cItem
            // When cItem or its text is null, the text is cleared.
            if (item?.text == null) textView.text = null
            // Only Spanned text can carry Link spans; plain text is set as it is. The span scan
            // covers the whole text, from 0 to length.
            item?.text?.run {
                (this as? Spanned)?.getSpans(0, length, Link::class.java)?.forEach { (it.listener as? DefaultClickHandler)?.outView = outView }
                this@TextViewHolder.textView.text = this
            }
        }
    }
}
