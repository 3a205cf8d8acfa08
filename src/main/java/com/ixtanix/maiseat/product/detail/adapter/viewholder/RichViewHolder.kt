/*
 * Holds the bound views of a rich-text item and a nullable RichText reference that starts as null.
 * Its nested listener sends link taps to ImsRouter and does nothing when an image list, an image
 * click or an error is reported.
 */
package com.ixtanix.maiseat.product.detail.adapter.viewholder

import android.net.Uri
import android.view.View
import com.alibaba.pictures.richtext.init.RichText
import com.alibaba.pictures.richtext.sdk.bean.ClickImgInfo
import com.alibaba.pictures.richtext.sdk.bean.ErrType
import com.alibaba.pictures.richtext.sdk.bean.FailInfo
import com.alibaba.pictures.richtext.sdk.func.Action4RichText
import com.ixtanix.maiseat.product.databinding.LayoutItemRichBinding
import com.garsavan.basic.nav.ImsRouter
import java.util.ArrayList

class RichViewHolder(itemView: View) : BaseViewHolder(itemView) {

    val binding = LayoutItemRichBinding.bind(itemView)
    val context = itemView.context
    var richText: RichText? = null

    class RichTextActionListener: Action4RichText {
        /**
         * The href string is parsed into a Uri and dispatched with a null second argument.
         */
        override fun onMessage(href: String) {
            ImsRouter.dispatchRoute(Uri.parse(href), null)
        }

        override fun onImgList(finalList: ArrayList<*>) {
        }

        override fun onClickImg(clickImgInfo: ClickImgInfo) {
        }

        override fun onError(type: ErrType, code: FailInfo) {
        }
    }

    companion object {
        const val VIEW_TYPE = 0
    }
}
