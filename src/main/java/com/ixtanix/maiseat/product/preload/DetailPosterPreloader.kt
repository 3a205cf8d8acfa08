/*
 * Collects up to three image URLs from product detail data and passes them to
 * MoImageHelper.prefetchImages in one batch. They are the horizontal poster resized to 160x90 dp,
 * the same poster at original size, and the seat picture.
 */
package com.ixtanix.maiseat.product.preload

import android.content.res.Resources
import android.util.Log
import com.alibaba.pictures.moimage.MoImageHelper
import com.ixtanix.maiseat.product.detail.bean.ProductDetailDataBean

/**
 * 对详情相关图片做预加载
 */
object DetailPosterPreloader {

    fun preloadPoster(productDetailDataBean: ProductDetailDataBean) {

        val list = ArrayList<String>()

        // 海报图
        val posterUrl =
            productDetailDataBean.project?.userProject?.projectPosterHorizontal
        // Converts dp to pixels with rounding: at density 3.0, 160*3+0.5 gives 480 and 90*3+0.5
        // gives 270.
        val posterImageW = (160f * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
        val posterImageH = (90f * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
        val fixImageUrl = MoImageHelper.fixImageUrl(posterUrl, posterImageW, posterImageH, null)
        // 将原图裁减后的图片预加载
        if (fixImageUrl != null && fixImageUrl.isNotEmpty()) {
            list.add(fixImageUrl)
        }
        // 将原图预加载
        val fixOriginImageUrl = MoImageHelper.fixImageUrl(posterUrl, -1, -1, null)
        if (fixOriginImageUrl != null && fixOriginImageUrl.isNotEmpty()) {
            list.add(fixOriginImageUrl)
        }
        // 座位图
        val seatPicUrl = productDetailDataBean.project?.userProject?.seatPic
        if (seatPicUrl != null) {
            val fixSeatUrl = MoImageHelper.fixImageUrl(seatPicUrl, -1, -1, null)
            // Unlike the two poster URLs, a non-null seat URL is added even when it is empty.
            fixSeatUrl?.let { list.add(it) }
        }
        Log.e("preload_img", "DetailPosterPreloader preloadPoster: ${list.size}")
        MoImageHelper.prefetchImages(list)
    }
}
