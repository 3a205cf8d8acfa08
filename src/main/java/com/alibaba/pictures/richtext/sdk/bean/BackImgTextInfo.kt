/*
 * Pairs a top list and an expand list of view data for the rich text adapter, typed as ViewData<*>
 * so they can be handed to the RecyclerView. The companion's empty() builds the content shown when
 * there is no rich text.
 */
package com.alibaba.pictures.richtext.sdk.bean

import android.app.Activity
import com.alibaba.pictures.richtext.R
import com.alibaba.pictures.richtext.sdk.viewdata.ViewData
import com.alibaba.pictures.richtext.sdk.viewdata.ViewDataShapeTitle
import com.alibaba.pictures.richtext.sdk.viewdata.ViewDataText

//RecyclerView设置数据需要用的类型转换含泛型参数的列表
class BackImgTextInfo(val topList: ArrayList<ViewData<*>>?, val expandList: ArrayList<ViewData<*>>?) {


    companion object {
        /**
         * Adds a shape title when the input has a non-empty title, then a placeholder text item
         * when showEmptyHolderWhenNoneRichText is true; expandList is always null. A null
         * richInput gives an empty topList.
         */
        fun empty(activity: Activity?, richInput: RichInput?): BackImgTextInfo {
            val topList = ArrayList<ViewData<*>>()

            val title = richInput?.title
            if (!title.isNullOrEmpty()) {
                val titleBean = TitleBean(title)
                val vd = ViewDataShapeTitle(titleBean)
                topList.add(vd)
            }

            if (richInput?.showEmptyHolderWhenNoneRichText == true) {
                // The hard-coded text is used when activity or its resources are null.
                val emptyStr = activity?.resources?.getString(R.string.empty_text) ?: "暂无"
                val imgTextBean = ImgTextBean.makePlaceHolder(emptyStr)
                val vd = ViewDataText(imgTextBean)
                topList.add(vd)
            }
            return BackImgTextInfo(topList, null)
        }
    }
}
