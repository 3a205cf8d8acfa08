package com.alibaba.pictures.phenix

import android.graphics.Bitmap

import com.alibaba.pictures.moimage.IBitmapTransform
import com.taobao.phenix.bitmap.BitmapProcessor

class DownloaderBitmapProcessor(@JvmField val transform: IBitmapTransform): BitmapProcessor {

    override fun getId(): String = "com.alibaba.pictures.phenix.DownloaderBitmapProcessor"

    /**
     * A null result from the transform passes the input bitmap through unchanged.
     */
    override fun process(url: String,
                   bitmapSupplier: BitmapProcessor.BitmapSupplier,
                   toTransform: Bitmap): Bitmap = transform.transform(toTransform) ?: toTransform
}
