/*
 * Draws a two-digit value centred in a self-measured cell and animates each change. setValue keeps
 * the previous text, then starts a 300 ms ValueAnimator from 0 to 1 if the view is attached, or
 * jumps straight to the end if it is not. onDraw reads animationProgress to place both texts.
 */
package com.ixtanix.maiseat.product.detail.view.countdown

import animation.AnimationUpdateListener
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View

/**
 * One two-digit cell of the sale countdown. A new value flips in: the old text slides out while the
 * new one slides in, driven by [animationProgress] (0..1).
 */
class FlipClockLabel @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
) : View(context, attrs) {

    val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        textAlign = Paint.Align.CENTER
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14f, resources.displayMetrics)
        isFakeBoldText = true
    }

    var animationProgress = 1f

    var text: String = "00"
        private set
    private var previousText: String = "00"

    fun setValue(value: String) {
        // Equal values return early, so the countdown's repeated per-tick values start no
        // animation.
        if (value == text) return
        previousText = text
        text = value
        if (!isAttachedToWindow) {
            animationProgress = 1f
            invalidate()
            return
        }
        ValueAnimator.ofFloat(0f, 1f).apply {
            duration = 300
            addUpdateListener(AnimationUpdateListener(this@FlipClockLabel, 4))
            start()
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Half the text size pads each side of the width but is added only once to the height; for
        // example, at a 42 px text size the padding is 21 px.
        val padding = textPaint.textSize.toInt() / 2
        val w = textPaint.measureText("00").toInt() + padding * 2
        val h = (textPaint.fontMetrics.descent - textPaint.fontMetrics.ascent).toInt() + padding
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec))
    }

    override fun onDraw(canvas: Canvas) {
        val cx = width / 2f
        val baseline = height / 2f - (textPaint.fontMetrics.ascent + textPaint.fontMetrics.descent) / 2f
        // At progress p the old text moves up by p times the height while the new one rises from
        // one height below. For example, height 40 at p 0.25 draws the old text 10 px above the
        // baseline and the new one 30 px below it.
        val shift = height * animationProgress
        canvas.save()
        canvas.clipRect(0, 0, width, height)
        if (animationProgress < 1f) {
            canvas.drawText(previousText, cx, baseline - shift, textPaint)
        }
        canvas.drawText(text, cx, baseline + height - shift, textPaint)
        canvas.restore()
    }
}
