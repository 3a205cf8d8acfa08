/*
 * Applies a font weight to spanned text by replacing the paint's typeface while measuring and
 * while drawing, so measured width matches drawn text.
 */
package com.garsavan.uikit.ui.widget.span

import android.graphics.Paint
import android.graphics.Typeface
import android.text.TextPaint
import android.text.style.MetricAffectingSpan

/**
 * Draws the spanned text at the given font weight (1..1000, 400 regular, 700 bold).
 */
class FontWeightSpan(private val weight: Int) : MetricAffectingSpan() {

  override fun updateDrawState(tp: TextPaint) = apply(tp)

  override fun updateMeasureState(textPaint: TextPaint) = apply(textPaint)

  private fun apply(paint: Paint) {
    // With no typeface set, the default is used as the base, and its italic flag is kept.
    val base = paint.typeface ?: Typeface.DEFAULT
    paint.typeface = Typeface.create(base, weight, base.isItalic)
  }
}
