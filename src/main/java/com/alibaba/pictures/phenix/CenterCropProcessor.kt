/*
 * Scales a bitmap so that it covers the target size, then crops the overflow evenly from both
 * sides into a target-sized bitmap from the supplier. The input comes back as is when either
 * target is non-positive, when the source has a zero side, or when it already has the target size.
 */
package com.alibaba.pictures.phenix

import android.graphics.Bitmap
import android.graphics.Matrix

import com.taobao.phenix.bitmap.BitmapProcessor

class CenterCropProcessor(@JvmField val targetWidth: Int, @JvmField val targetHeight: Int) : BitmapProcessor {
    override fun getId(): String = "com.alibaba.pictures.phenix.CenterCropProcessor"

    override fun process(url: String,
                   bitmapSupplier: BitmapProcessor.BitmapSupplier,
                   toTransform: Bitmap
    ): Bitmap {
        var outBitmap = toTransform
        if (targetHeight > 0 && targetWidth > 0) {
            if (outBitmap.width != 0 && outBitmap.height != 0
                && (outBitmap.width != targetWidth || outBitmap.height != targetHeight)) {
                val m = Matrix()
                val scale: Float
                var dx = 0f
                var dy = 0f
                // 按较短边缩放，另一边居中裁剪
                if (outBitmap.width * targetHeight > outBitmap.height * targetWidth) {
                    scale = targetHeight.toFloat() / outBitmap.height
                    dx = (targetWidth - outBitmap.width * scale) * 0.5f
                } else {
                    scale = targetWidth.toFloat() / outBitmap.width
                    dy = (targetHeight - outBitmap.height * scale) * 0.5f
                }
                m.setScale(scale, scale)
                m.postTranslate((dx + 0.5f).toInt().toFloat(), (dy + 0.5f).toInt().toFloat())
                // The config falls back to ARGB_8888 when the source reports none.
                val result: Bitmap = bitmapSupplier.get(
                    targetWidth,
                    targetHeight,
                    outBitmap.config ?: Bitmap.Config.ARGB_8888
                )
                MoTransformationUtils.setAlpha(outBitmap, result)
                MoTransformationUtils.applyMatrix(outBitmap, result, m)
                outBitmap = result
            }
        }
        return outBitmap
    }
}
