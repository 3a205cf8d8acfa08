/*
 * Scales a bitmap uniformly so its height matches the target height, lets the width follow the
 * aspect ratio, and draws the result into a bitmap from the supplier. The target width is used
 * only to detect a source that already matches both dimensions, which is returned unchanged.
 */
package com.alibaba.pictures.phenix

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint

import com.taobao.phenix.bitmap.BitmapProcessor

/**
 * 按目标高度等比缩放
 */
class FitHeightProcessor(@JvmField val targetWidth: Int,
                         @JvmField val targetHeight: Int) : BitmapProcessor {
    override fun getId(): String = "com.alibaba.pictures.phenix.FitHeightProcessor"

    override fun process(url: String,
                   bitmapSupplier: BitmapProcessor.BitmapSupplier,
                   toTransform: Bitmap): Bitmap {
        val destWidth = targetWidth
        // A non-positive target height keeps the source height, so the scale becomes 1.
        val destHeight = if (targetHeight > 0) targetHeight else toTransform.height

        val transformation = MoTransformationUtils
        val transformedResource: Bitmap? = when {
            toTransform == null -> {
                null
            }
            toTransform.width == destWidth && toTransform.height == destHeight -> {
                toTransform
            }
            else -> {
                val m = Matrix()
                // For example, a 300x200 source with height 100 gives scale 0.5 and a 150x100
                // result; sizeX truncates toward zero.
                val scale = destHeight.toFloat() / toTransform.height
                var sizeX = (toTransform.width * scale).toInt()
                val sizeY = destHeight

                val result: Bitmap = bitmapSupplier.get(
                    sizeX,
                    sizeY,
                    toTransform.config ?: Bitmap.Config.ARGB_8888
                )
                m.setScale(scale, scale)
                m.postTranslate(0.5f.toInt().toFloat(), 0.5f.toInt().toFloat())
                MoTransformationUtils.setAlpha(toTransform, result)
                val canvas = Canvas(result)
                // Filtering smooths the scaled pixels, and dithering reduces banding in
                // lower-depth configs.
                val paint = Paint(Paint.FILTER_BITMAP_FLAG or Paint.DITHER_FLAG)
                canvas.drawBitmap(toTransform, m, paint)
                canvas.setBitmap(null)
                result
            }
        }

        return transformedResource ?: toTransform
    }
}
