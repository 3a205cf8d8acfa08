package com.ixtanix.maiseat.product.utils

import com.alibaba.pictures.moimage.MoImageView

/**
 * 页面图片加载监听器
 */
private class PageImageLoadListener : MoImageView.SimpleRequestListener {
    override fun onLoadSucceeded(view: Int, model: String?, height: Int, target: Any?): Boolean {
        return false
    }

    override fun onLoadFailed(e: Exception?): Boolean {
        return false
    }
}
