package com.ixtanix.maiseat.product.dialog

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.PixelFormat
import android.graphics.RectF
import android.graphics.drawable.Drawable

class ImportantNoticeCutoutDrawable : Drawable() {

    override fun draw(canvas: Canvas) {
        val rectF = RectF(bounds)
        // Empty bounds draw nothing.
        if (rectF.isEmpty) return
        // The offscreen layer is bounded by the rect, and restoreToCount at the end must pair with
        // this save.
        val saveCount = canvas.saveLayer(rectF, null)
        canvas.drawRoundRect(rectF, 0f, 0f, null)
        // Cutout circles sit just outside the top and bottom edges
        val cutoutRadius = 16f
        val centerX = rectF.centerX()
        // For a top edge at y 100, the top circle's centre sits at y 84, which is 16 px above the
        // edge.
        val topY = rectF.top - cutoutRadius
        val bottomY = rectF.bottom + cutoutRadius
        canvas.drawCircle(centerX, topY, 0f, null)
        canvas.drawCircle(centerX, bottomY, 0f, null)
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
