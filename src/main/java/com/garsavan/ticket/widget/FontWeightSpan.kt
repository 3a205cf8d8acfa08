/*
 * Applies a fixed weight of 500 to text during both drawing and measuring, so layout and rendering
 * use the same typeface. On Android P and later the numeric weight is passed straight to
 * Typeface.create; earlier versions can only choose bold or normal.
 */
package com.garsavan.ticket.widget

import android.graphics.Typeface
import android.os.Build
import android.text.TextPaint
import android.text.style.MetricAffectingSpan

class FontWeightSpan : MetricAffectingSpan() {
    private val weight = 500

    override fun updateDrawState(tp: TextPaint) {
        applyFontWeight(tp, weight)
    }

    override fun updateMeasureState(textPaint: TextPaint) {
        applyFontWeight(textPaint, weight)
    }

    companion object {
        fun applyFontWeight(paint: TextPaint, weight: Int) {
            paint.typeface = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                Typeface.create(paint.typeface ?: Typeface.DEFAULT, weight, false)
            } else {
                // Before P, any weight of 500 or more maps to bold and anything lower maps to
                // normal, so this span always renders bold there.
                if (weight >= 500) Typeface.create(
                    paint.typeface ?: Typeface.DEFAULT,
                    Typeface.BOLD
                )
                else Typeface.create(paint.typeface ?: Typeface.DEFAULT, Typeface.NORMAL)
            }
        }
    }
}
