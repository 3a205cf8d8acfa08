/*
 * Span that makes text bold for both measuring and drawing; it delegates to Heading.applyStyle,
 * which fakes bold when the font has no bold face.
 */
package com.alibaba.pictures.richtext.sdk.htmlparser.spann;

import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

public class Bold extends MetricAffectingSpan {
    @Override
    public final void updateDrawState(final TextPaint ds) {
        Heading.applyStyle(Typeface.BOLD, ds);
    }

    @Override
    public final void updateMeasureState(final TextPaint ds) {
        Heading.applyStyle(Typeface.BOLD, ds);
    }
}
