/*
 * Span that makes text italic for both measuring and drawing, via Heading.applyStyle, which skews
 * the text when the font has no italic face.
 */
package com.alibaba.pictures.richtext.sdk.htmlparser.spann;

import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

public class Italic extends MetricAffectingSpan {
    @Override
    public final void updateDrawState(final TextPaint ds) {
        Heading.applyStyle(Typeface.ITALIC, ds);
    }

    @Override
    public final void updateMeasureState(final TextPaint ds) {
        Heading.applyStyle(Typeface.ITALIC, ds);
    }

}
