/*
 * Handles rich text callbacks for notices: link messages are parsed into URIs and sent to
 * ImsRouter with no extra arguments, image clicks and image lists are ignored, and errors are only
 * logged as warnings under the NoticeViewHolder tag.
 */
package com.ixtanix.maiseat.product.detail.adapter.viewholder

import android.net.Uri

import com.alibaba.pictures.richtext.sdk.bean.ClickImgInfo
import com.alibaba.pictures.richtext.sdk.bean.ErrType
import com.alibaba.pictures.richtext.sdk.bean.FailInfo
import com.alibaba.pictures.richtext.sdk.func.Action4RichText
import com.garsavan.basic.nav.ImsRouter
import com.garsavan.basic.utils.blankj.LogUtils

class NoticeViewHolderRichTextAction() : Action4RichText {
    override fun onMessage(href: String) {
        ImsRouter.dispatchRoute(Uri.parse(href), null)
    }

    override fun onClickImg(clickImgInfo: ClickImgInfo) {
    }

    override fun onImgList(finalList: java.util.ArrayList<*>) {
    }

    override fun onError(type: ErrType, code: FailInfo) {
        LogUtils.w("NoticeViewHolder", "RichText 告警: type=${type}, code=${code}")
    }

}
