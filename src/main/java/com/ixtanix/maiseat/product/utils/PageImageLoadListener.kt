/*
 * Image request listener that does nothing when loading succeeds or fails, returning false from
 * both callbacks.
 */
package com.ixtanix.maiseat.product.utils

import com.alibaba.pictures.moimage.MoImageView

/**
 * 页面图片加载监听器
 */
private class PageImageLoadListener : MoImageView.SimpleRequestListener {
    override fun onSuccess(view: Int, model: String?, height: Int, target: Any?): Boolean {
        return false
    }

    override fun onFail(e: Exception?): Boolean {
        return false
    }
}
