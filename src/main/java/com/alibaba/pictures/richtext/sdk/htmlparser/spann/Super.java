/*
 * Superscript style: the negative ascent raises the baseline by half its magnitude, in both
 * measuring and drawing, without resizing the text.
 */
package com.alibaba.pictures.richtext.sdk.htmlparser.spann;

import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

public class Super extends MetricAffectingSpan {
    @Override
    public final void updateDrawState(final TextPaint ds) {
        ds.baselineShift += (int) (ds.ascent() / 2f);
    }

    @Override
    public final void updateMeasureState(final TextPaint ds) {
        ds.baselineShift += (int) (ds.ascent() / 2f);
    }
}
