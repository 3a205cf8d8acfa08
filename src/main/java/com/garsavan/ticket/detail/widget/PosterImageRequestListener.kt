/*
 * Handles MoImageLoader results for the header poster by blurring a successful Bitmap and showing
 * it in the ivBottomPoster of the owning TicketHeaderBgView.
 */
package com.garsavan.ticket.detail.widget

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import com.alibaba.pictures.moimage.MoImageView
import com.garsavan.basic.utils.blankj.ImageUtils

/**
 * 海报图片加载监听器
 *
 * 海报加载成功后，将图片缩放并模糊处理，作为门票详情页顶部背景
 */
class PosterImageRequestListener internal constructor(
    private val bgView: TicketHeaderBgView
) : MoImageView.SimpleRequestListener {

    /**
     * A failed load changes no view here and always reports true.
     */
    override fun onFail(e: java.lang.Exception?): Boolean = true

    override fun onSuccess(resultType: Int, url: String?, runningTime: Int, bitmap: Any?): Boolean {
        // Only a Bitmap result is blurred; null or any other type skips it and returns false.
        if (bitmap is Bitmap) {
            val bitmapTemp = ImageUtils.fastBlur(bitmap, 0.5f, 25f)
            // The view's own resources give the drawable that view's display density; the !!
            // throws if fastBlur returns null.
            bgView.binding.ivBottomPoster.setImageDrawable(
                BitmapDrawable(bgView.binding.ivBottomPoster.resources, bitmapTemp!!)
            )
            return true
        }
        return false
    }
}
