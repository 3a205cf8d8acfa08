/*
 * Scales a source bitmap to fill a fixed width and height and crops the overflow, placing the
 * visible window by a focus point given as fractions from 0 to 1. process gets the target bitmap
 * from the supplier first and draws into it through a scale-and-translate Matrix. checkbitmak then
 * recycles the supplied bitmap if it is not returned.
 */
package com.alibaba.pictures.phenix

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PointF

import com.taobao.phenix.bitmap.BitmapProcessor

/**
 * Processor for crop with focus point
 */
class PointFocusCropProcessor(val width: Int, val height: Int, var focusPoint: PointF?): BitmapProcessor {

    override fun process(
        s: String,
        bitmapSupplier: BitmapProcessor.BitmapSupplier,
        toTransform: Bitmap
    ): Bitmap {
        val config = toTransform.config ?: Bitmap.Config.ARGB_8888
        val width: Int = this.width
        val height: Int = this.height
        val bitmap: Bitmap = bitmapSupplier.get(width, height, config)

        // This only transforms when the source has a non-zero size that differs from the target
        // size. Otherwise the source is returned unchanged and the supplied bitmap is recycled.
        if (!(toTransform.width == 0 || toTransform.height == 0 || (toTransform.width == width && toTransform.height == height))) {
            val matrix = Matrix()
            var deltaX = 0F
            var deltaY = 0F

            // A missing focus point is stored in the field as (0, 0), so this call and later ones
            // keep the left or top edge and trim the overflow from the right or bottom.
            if (null == focusPoint) {
                focusPoint = PointF(0F, 0F)
            }

            // Clamp the focus point into the [0, 1] range on both axes
            focusPoint?.run {
                x = if (x < 0) 0F else x
                x = if (x > 1) 1F else x
                y = if (y < 0) 0F else y
                y = if (y > 1) 1F else y
            }

            // Cross-multiplying compares aspect ratios without division, so a wider source is
            // fitted by height and shifted on x. For example, with a 100x100 target and a 200x100
            // source, 20000 > 10000, so the scale is 1 and deltaX = (100 - 200) * 0.5 = -50 for x
            // = 0.5, which gives a centered crop.
            val scale: Float = if (height * toTransform.width > toTransform.height * width) {
                (height.toFloat() / toTransform.height).also {
                    deltaX = (width - toTransform.width * it) * (focusPoint?.x ?: 0F)
                    deltaY = 0F
                }
            } else {
                (width.toFloat() / toTransform.width).also {
                    deltaX = 0F
                    deltaY = (height - toTransform.height * it) * (focusPoint?.y ?: 0F)
                }
            }

            matrix.setScale(scale, scale)
            // The translation is rounded to the nearest pixel.
            matrix.postTranslate(Math.round(deltaX).toFloat(), Math.round(deltaY).toFloat())

            val outBitmap: Bitmap = bitmap ?: Bitmap.createBitmap(
                width,
                height,
                toTransform.config ?: Bitmap.Config.ARGB_8888
            )

            MoTransformationUtils.setAlpha(toTransform, outBitmap)

            Canvas(outBitmap).drawBitmap(toTransform, matrix, Paint(Paint.DITHER_FLAG or Paint.FILTER_BITMAP_FLAG))

            return checkbitmak(bitmap, outBitmap)
        }

        return checkbitmak(bitmap, toTransform)
    }

    /**
     * This recycles the supplied bitmap unless it is the bitmap being returned.
     */
    private fun checkbitmak(bitmap: Bitmap, toTransform: Bitmap): Bitmap {
        if (bitmap != toTransform) {
            bitmap.recycle()
        }
        return toTransform
    }

    override fun getId(): String {
        return "com.alibaba.pictures.phenix.PointFocusCropProcessor"
    }
}
