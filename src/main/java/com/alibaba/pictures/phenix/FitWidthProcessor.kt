/*
 * Fits a bitmap to a target width through MoTransformationUtils.fitWidth, and falls back to the
 * input when that returns null.
 */
package com.alibaba.pictures.phenix

import android.graphics.Bitmap

import com.taobao.phenix.bitmap.BitmapProcessor

/**
 * 按目标宽度适配
 */
class FitWidthProcessor(@JvmField val targetWidth: Int, @JvmField val targetHeight: Int) : BitmapProcessor {
    override fun getId(): String = "com.alibaba.pictures.phenix.FitWidthProcessor"

    override fun process(url: String,
                   bitmapSupplier: BitmapProcessor.BitmapSupplier,
                   toTransform: Bitmap
    ): Bitmap {
        // A non-positive target width is replaced by the source width. The target height is passed
        // through as given, including zero or negative values.
        val destWidth = if (targetWidth > 0) targetWidth else toTransform.width
        val destHeight = targetHeight
        val transformation = MoTransformationUtils
        val transformedResource: Bitmap? = MoTransformationUtils.fitWidth(bitmapSupplier, toTransform, destWidth, destHeight)
        return transformedResource ?: toTransform
    }
}
