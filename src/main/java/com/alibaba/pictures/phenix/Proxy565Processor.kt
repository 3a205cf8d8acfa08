/*
 * Delegates to the wrapped processor but swaps its supplier for a Proxy565BitmapSupplier, passing
 * the key string as its url for logging, and reports the wrapped processor's id.
 */
package com.alibaba.pictures.phenix

import android.graphics.Bitmap

import com.taobao.phenix.bitmap.BitmapProcessor

class Proxy565Processor(
    val processor: BitmapProcessor,
) : BitmapProcessor {

    override fun process(
        s: String,
        bitmapSupplier: BitmapProcessor.BitmapSupplier,
        toTransform: Bitmap
    ): Bitmap {
        val proxy565BitmapSupplier = Proxy565BitmapSupplier(bitmapSupplier, s, processor)
        return processor.process(s, proxy565BitmapSupplier, toTransform)
    }

    override fun getId(): String {
        return processor.id
    }
}
