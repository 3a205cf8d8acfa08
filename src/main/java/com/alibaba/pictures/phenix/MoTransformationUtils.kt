package com.alibaba.pictures.phenix

import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader

import com.alibaba.pictures.moimage.MoImageViewState
import com.taobao.phenix.bitmap.BitmapProcessor

/**
 * 位图变换工具：缩放、透明度、圆角与描边
 */
object MoTransformationUtils {
    private const val PAINT_FLAGS = Paint.DITHER_FLAG or Paint.FILTER_BITMAP_FLAG

    /** The output keeps an alpha channel only when the source has one. */
    @JvmStatic
    fun setAlpha(src: Bitmap, dst: Bitmap) {
        dst.setHasAlpha(src.hasAlpha())
    }

    @JvmStatic
    fun applyMatrix(src: Bitmap, dst: Bitmap, matrix: Matrix) {
        val canvas = Canvas(dst)
        canvas.drawBitmap(src, matrix, Paint(PAINT_FLAGS))
        canvas.setBitmap(null)
    }

    /**
     * Scales to the given width keeping the aspect ratio (height is ignored). Null when the
     * width or the source is empty; the source itself when it already has that width.
     */
    @JvmStatic
    fun fitWidth(supplier: BitmapProcessor.BitmapSupplier, src: Bitmap, width: Int, height: Int): Bitmap? {
        if (width <= 0 || src.width <= 0 || src.height <= 0) return null
        if (src.width == width) return src
        val scale = width.toFloat() / src.width
        val outHeight = Math.max(1, (src.height * scale).toInt())
        return scaled(supplier, src, width, outHeight, scale)
    }

    /**
     * Scales so the whole source fits into width x height, keeping the aspect ratio; the source
     * itself when it already fits exactly on one side and within the other.
     */
    @JvmStatic
    fun fitCenter(supplier: BitmapProcessor.BitmapSupplier, src: Bitmap, width: Int, height: Int): Bitmap {
        if (src.width <= 0 || src.height <= 0) return src
        val scale = Math.min(width.toFloat() / src.width, height.toFloat() / src.height)
        val outWidth = Math.max(1, (src.width * scale).toInt())
        val outHeight = Math.max(1, (src.height * scale).toInt())
        if (outWidth == src.width && outHeight == src.height) return src
        return scaled(supplier, src, outWidth, outHeight, scale)
    }

    private fun scaled(supplier: BitmapProcessor.BitmapSupplier, src: Bitmap, w: Int, h: Int, scale: Float): Bitmap {
        val out = supplier.get(w, h, src.config ?: Bitmap.Config.ARGB_8888)
        setAlpha(src, out)
        val m = Matrix()
        m.setScale(scale, scale)
        applyMatrix(src, out, m)
        return out
    }

    /**
     * Clips the bitmap to a circle or rounded rectangle and draws the border inside its edge.
     * Null when nothing is to be drawn.
     */
    @JvmStatic
    fun applyBorder(supplier: BitmapProcessor.BitmapSupplier, src: Bitmap, params: MoImageViewState.RoundingParams): Bitmap? {
        if (src.width <= 0 || src.height <= 0) return null
        if (!params.roundAsCircle && params.cornerRadius <= 0f && params.borderWidth <= 0f) return null
        val out = supplier.get(src.width, src.height, Bitmap.Config.ARGB_8888)
        out.eraseColor(0)
        val canvas = Canvas(out)
        val rect = RectF(0f, 0f, src.width.toFloat(), src.height.toFloat())
        if (params.roundAsCircle) rect.inset(Math.max(0f, rect.width() - rect.height()) / 2f, Math.max(0f, rect.height() - rect.width()) / 2f)
        val radius = if (params.roundAsCircle) Math.min(rect.width(), rect.height()) / 2f else params.cornerRadius
        val paint = Paint(PAINT_FLAGS or Paint.ANTI_ALIAS_FLAG)
        paint.shader = BitmapShader(src, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        canvas.drawRoundRect(rect, radius, radius, paint)
        if (params.borderWidth > 0f) {
            val border = Paint(Paint.ANTI_ALIAS_FLAG)
            border.style = Paint.Style.STROKE
            border.strokeWidth = params.borderWidth
            border.color = params.borderColor
            val half = params.borderWidth / 2f
            rect.inset(half, half)
            canvas.drawRoundRect(rect, radius - half, radius - half, border)
        }
        canvas.setBitmap(null)
        return out
    }
}
