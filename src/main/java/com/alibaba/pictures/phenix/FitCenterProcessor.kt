/*
 * Applies MoTransformationUtils.fitCenter to fit the bitmap into the target size, but only when
 * both target dimensions are positive; otherwise the input is returned unchanged.
 */
package com.alibaba.pictures.phenix

import android.graphics.Bitmap

import com.taobao.phenix.bitmap.BitmapProcessor

class FitCenterProcessor(@JvmField val targetWidth: Int, @JvmField val targetHeight: Int) : BitmapProcessor {
    override fun getId(): String = "com.alibaba.pictures.phenix.FitCenterProcessor"

    override fun process(url: String,
                   bitmapSupplier: BitmapProcessor.BitmapSupplier,
                   toTransform: Bitmap
    ): Bitmap {
        var outBitmap = toTransform
        if (targetHeight > 0 && targetWidth > 0) {
            outBitmap = MoTransformationUtils.fitCenter(bitmapSupplier, outBitmap, targetWidth, targetHeight)
        }
        return outBitmap
    }
}
