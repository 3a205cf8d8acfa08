/*
 * Builds an upside-down copy of a bitmap through a flipping matrix.
 */
package com.garsavan.basic.utils

import android.graphics.Bitmap
import android.graphics.Matrix

/**
 * 图片处理工具
 */
object BitmapUtil {

    /**
     * 生成上下翻转的镜像图（倒影），尺寸与原图相同，原图不变
     */
    fun createMirrorBitmap(source: Bitmap): Bitmap {
        // A y scale of -1 mirrors rows top to bottom and leaves x unchanged.
        val matrix = Matrix().apply { preScale(1f, -1f) }
        return Bitmap.createBitmap(source, 0, 0, source.width, source.height, matrix, true)
    }
}
