/*
 * Draws a filled rectangle over its bounds with two round notches cut out, one centred on the top
 * edge and one on the bottom, which gives a ticket-like shape. The fill and the clearing circles
 * are drawn into one offscreen layer, so the notches show whatever lies beneath the drawable.
 */
package com.ixtanix.maiseat.product.dialog

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.graphics.drawable.Drawable

class ImportantNoticeCutoutDrawable : Drawable() {

    private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    private val clearPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
    }

    override fun draw(canvas: Canvas) {
        val rectF = RectF(bounds)
        if (rectF.isEmpty) return
        // The CLEAR circles need their own layer so that they erase only the fill drawn here;
        // restoreToCount then composites the notched result back onto the canvas.
        val saveCount = canvas.saveLayer(rectF, null)
        canvas.drawRoundRect(rectF, 0f, 0f, fillPaint)
        // Cutout circles are centred on the top and bottom edges
        val cutoutRadius = 16f
        val centerX = rectF.centerX()
        // For a top edge at y 100, the top circle's centre sits at y 100, clearing 16 px into the
        // rect.
        val topY = rectF.top
        val bottomY = rectF.bottom
        canvas.drawCircle(centerX, topY, cutoutRadius, clearPaint)
        canvas.drawCircle(centerX, bottomY, cutoutRadius, clearPaint)
        canvas.restoreToCount(saveCount)
    }

    override fun setAlpha(alpha: Int) {
        throw NullPointerException()
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        throw NullPointerException()
    }

    override fun getOpacity(): Int {
        return PixelFormat.TRANSLUCENT
    }
}
