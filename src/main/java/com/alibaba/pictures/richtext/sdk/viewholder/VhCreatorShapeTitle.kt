/*
 * Creates title rows for view type 8012 and shows each TitleBean's title in a bold text view.
 */
package com.alibaba.pictures.richtext.sdk.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.alibaba.pictures.richtext.R
import com.alibaba.pictures.richtext.sdk.bean.TitleBean
import com.alibaba.pictures.richtext.sdk.func.IOutView

class VhCreatorShapeTitle : ViewHolderCreator<TitleBean>() {

    override fun getViewType(): Int = 8012

    override fun createViewHolder(outView: IOutView, parent: ViewGroup): BaseViewHolder<*> {
        val view: View = LayoutInflater.from(parent.context)
            .inflate(R.layout.rich_sdk_project_item_shape_title, parent, false)
        return ShapeTitleVh(view, outView)
    }

    class ShapeTitleVh(
        itemView: View,
        outView: IOutView
    ) : BaseViewHolder<TitleBean>(itemView, outView) {
        val titleView: TextView

        init {
            titleView = itemView.findViewById(R.id.id_rich_project_item_shape_title)
            // Fake bold is applied once per holder in init, since the same text view is reused for
            // every title bound to it.
            titleView.getPaint().setFakeBoldText(true)
        }

        override fun bind(viewItem: TitleBean) {
            titleView.setText(viewItem.title)
        }
    }
}
