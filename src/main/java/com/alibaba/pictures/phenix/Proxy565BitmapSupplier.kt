/*
 * Wraps a BitmapSupplier so that, when MoImageManager has an RGB_565 config set, the bitmaps
 * handed to the wrapped processor are RGB_565 and pre-filled white. Otherwise requests pass
 * straight through with the caller's config.
 */
package com.alibaba.pictures.phenix

import android.graphics.Bitmap
import android.graphics.Color

import com.alibaba.pictures.moimage.MoImageLogger
import com.alibaba.pictures.moimage.MoImageManager
import com.taobao.phenix.bitmap.BitmapProcessor

class Proxy565BitmapSupplier(
    val supplier: BitmapProcessor.BitmapSupplier,
    val url: String?,
    val real: BitmapProcessor
) : BitmapProcessor.BitmapSupplier {

    override fun get(
        width: Int,
        height: Int,
        config: Bitmap.Config?
    ): Bitmap {
        val disableUse565 = MoImageManager.rgb565Config == null
        if (MoImageManager.isDebug()) {
            MoImageLogger.d("Bitmap565", "0. ${real.javaClass.simpleName} BitmapSupplier disableUse565()=$disableUse565  url=$url")
        }
        val bitmap = if (disableUse565) {
            supplier.get(width, height, config)!!
        } else {
            val bitmap: Bitmap = supplier.get(width, height, Bitmap.Config.RGB_565)
            if (!bitmap.isRecycled) {
                // RGB_565 has no alpha channel, so the buffer is filled white before drawing. A
                // recycled bitmap is skipped because it cannot be written.
                bitmap.eraseColor(Color.WHITE)
            }
            bitmap
        }
        return bitmap
    }
}
