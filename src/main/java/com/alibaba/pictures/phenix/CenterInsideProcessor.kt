/*
 * Fits a bitmap into the target size by delegating to MoTransformationUtils. A non-positive target
 * width leaves the input unchanged.
 */
package com.alibaba.pictures.phenix

import android.graphics.Bitmap

import com.alibaba.pictures.moimage.MoImageLogger
import com.taobao.phenix.bitmap.BitmapProcessor

class CenterInsideProcessor(@JvmField val targetWidth: Int, @JvmField val targetHeight: Int) : BitmapProcessor {
    override fun getId(): String = "com.alibaba.pictures.phenix.CenterInsideProcessor"

    override fun process(url: String,
                   bitmapSupplier: BitmapProcessor.BitmapSupplier,
                   toTransform: Bitmap): Bitmap {
        var outBitmap = toTransform
        // Only a width is given, so the width-fitting path is used, and a null result keeps the
        // input.
        if (targetWidth > 0 && targetHeight <= 0) {
            outBitmap = MoTransformationUtils.fitWidth(bitmapSupplier, outBitmap, targetWidth, targetHeight) ?: outBitmap
        } else if (targetWidth > 0 && targetHeight > 0) {
            // With both bounds set, a source already inside them is returned unscaled, so this
            // branch never enlarges. For example, 80x60 into 100x100 is left alone, while 200x60
            // goes to fitCenter.
            if (outBitmap.width <= targetWidth && outBitmap.height <= targetHeight) {
                MoImageLogger.d("TransformationUtils", "requested target size larger or equal to input, returning input")
            } else {
                MoImageLogger.d("TransformationUtils", "requested target size too big for input, fit centering instead")
                outBitmap = MoTransformationUtils.fitCenter(bitmapSupplier, outBitmap, targetWidth, targetHeight)
            }
        }
        return outBitmap
    }
}
