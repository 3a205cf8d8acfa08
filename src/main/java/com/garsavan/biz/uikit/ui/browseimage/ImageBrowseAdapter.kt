/*
 * Feeds a ViewPager one PhotoView per PicInfo. Each view is created when the pager asks for a page
 * and removed when the pager drops it, and the view itself serves as the page key.
 */
package com.garsavan.biz.uikit.ui.browseimage

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import com.alibaba.pictures.moimage.MoImageLoader
import com.alibaba.pictures.richtext.sdk.bean.PicInfo
import com.garsavan.biz.uikit.ui.browseimage.photoview.PhotoView

/**
 * One zoomable image per page.
 */
class ImageBrowseAdapter(private val context: Context?, private val list: ArrayList<PicInfo>?) : PagerAdapter() {

    /**
     * A null list gives zero pages.
     */
    override fun getCount(): Int = list?.size ?: 0

    override fun isViewFromObject(view: View, `object`: Any): Boolean = view === `object`

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // Falls back to the container's context when no context was given.
        val photoView = PhotoView(context ?: container.context)
        container.addView(photoView, ViewGroup.LayoutParams(-1, -1))
        // An item with no URL still gets a page, left without an image.
        val url = list?.get(position)?.picUrl
        if (!url.isNullOrEmpty()) {
            val loader = MoImageLoader(photoView.context)
            loader.load(url, -1, -1, null)
            loader.into(photoView)
        }
        return photoView
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }
}
