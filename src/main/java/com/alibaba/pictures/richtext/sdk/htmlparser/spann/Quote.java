/*
 * Block quote style that draws text grey and reserves a 50-pixel leading margin with a light grey
 * bar at its edge. Line metrics are scaled down by the same factor of about 0.893 that headings
 * use.
 */
package com.alibaba.pictures.richtext.sdk.htmlparser.spann;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.TextPaint;
import android.text.style.CharacterStyle;
import android.text.style.LeadingMarginSpan;
import android.text.style.LineHeightSpan;

public class Quote extends CharacterStyle implements LeadingMarginSpan, LineHeightSpan {
    public Quote() {
    }

    @Override
    public final void chooseHeight(final CharSequence text, final int start, final int end, final int spanstartv, final int v, final Paint.FontMetricsInt fm) {
        final float scale = 0.89285713f;
        fm.ascent *= scale;
        fm.descent *= scale;
        fm.top *= scale;
        fm.bottom *= scale;
    }

    @Override
    public final void drawLeadingMargin(Canvas c, Paint p, int x, int dir, int top, int baseline, int bottom, CharSequence text, int start, int end, boolean first, Layout layout) {
        final Paint.Style style = p.getStyle();
        final int color = p.getColor();

        p.setStyle(Paint.Style.FILL);
        p.setColor(0xffdddddd);
        // The bar's top on a paragraph's first line is 5 pixels above the line top. On later lines
        // it starts one descent height higher, so the bars of consecutive lines overlap into one
        // stripe.
        int xx = first ? (int) (top - 10f) + 5 : top - (bottom - baseline);
        // The bar is 10 pixels wide along the text direction and ends 5 pixels below the baseline.
        c.drawRect(x, xx, x + dir * 10f, baseline + 5, p);

        p.setStyle(style);
        p.setColor(color);
    }

    @Override
    public final void updateDrawState(final TextPaint ds) {
        ds.setColor(0xff777777);
    }

    @Override
    public final int getLeadingMargin(boolean first) {
        return (int) 50f;
    }
}
