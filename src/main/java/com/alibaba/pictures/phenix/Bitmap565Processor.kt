/*
 * Converts ARGB_8888 bitmaps to RGB_565 by drawing them onto a bitmap taken from the supplier's
 * pool. Every case it skips returns the input bitmap unchanged, and so does any exception thrown
 * during conversion.
 */
package com.alibaba.pictures.phenix

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect

import com.alibaba.pictures.moimage.MoImageLogger
import com.alibaba.pictures.moimage.MoImageManager
import com.taobao.phenix.bitmap.BitmapProcessor

class Bitmap565Processor: BitmapProcessor {

    override fun getId(): String = "com.alibaba.pictures.phenix.Bitmap565Processor"

    override fun process(url: String, pool: BitmapProcessor.BitmapSupplier, old: Bitmap): Bitmap {
        try {
            // A null rgb565Config turns conversion off entirely.
            if (MoImageManager.rgb565Config == null) {
                MoImageLogger.d("Bitmap565", "1. Orange disableUse565()=true url=" + url)
                return old
            }
            if (old.config == Bitmap.Config.RGB_565) {
                MoImageLogger.d("Bitmap565", "2. Bitmap config=RGB_565，不需要转换， url=" + url)
                return old
            }
            // Only ARGB_8888 sources are converted; every other config passes through.
            if (old.config != Bitmap.Config.ARGB_8888) {
                return old
            }
            val width = old.width
            val height = old.height
            val newBitmap = pool.get(width, height, Bitmap.Config.RGB_565)
            // A recycled pooled bitmap cannot be drawn into, so the source is kept.
            if (newBitmap.isRecycled) {
                return old
            }
            // -1 is opaque white, and RGB_565 stores no alpha, so transparent source areas come
            // out white rather than showing whatever the pooled bitmap held.
            newBitmap.eraseColor(-1)
            val canvas = Canvas(newBitmap)
            canvas.drawBitmap(old, null, Rect(0, 0, width, height), null)
            canvas.setBitmap(null)

            MoImageLogger.d("Bitmap565", "3. Bitmap 被转换成565， url=" + url)
            return newBitmap
        } catch (e: Exception) {
            e.printStackTrace()
            return old
        }
    }
}
