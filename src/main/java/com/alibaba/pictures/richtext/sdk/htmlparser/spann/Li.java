/*
 * Draws list-item markers in the leading margin: a number and period for ordered items, a filled
 * bullet for unordered ones. The marker is drawn only on the line where the span starts.
 * getLeadingMargin reserves 64 pixels plus, for ordered items, extra room that grows with the
 * number of digits.
 */
package com.alibaba.pictures.richtext.sdk.htmlparser.spann;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.text.Layout;
import android.text.Spanned;
import android.text.style.LeadingMarginSpan;

public class Li implements LeadingMarginSpan {
    public final boolean ordered;
    public final int index;
    /**
     * Shared by all instances and built once on the first hardware-accelerated draw; its radius is
     * 1.2 times bulletRadius, so that bullet comes out larger than the software circle.
     */
    public static Path circlePath;
    public static final int bulletRadius = (int) 5f;

    public Li(final int index) {
        ordered = true;
        this.index = index;
    }

    public Li() {
        ordered = false;
        index = 0;
    }

    @Override
    public final void drawLeadingMargin(Canvas c, Paint p, int x, int dir, int top, int baseline, int bottom, CharSequence text, int start, int end, boolean first, Layout layout) {
        // Skips wrapped lines and later lines, so each item gets exactly one marker.
        if (((Spanned) text).getSpanStart(this) != start) {
            return;
        }

        final Paint.Style style = p.getStyle();
        final int color = p.getColor();

        p.setStyle(Paint.Style.FILL);
        p.setColor(0xff333333);

        if (ordered) {
            final String number = index + ". ";

            final float width = p.measureText(number);
            // Places the number 40 pixels into the margin along the text direction; for
            // right-to-left text (dir -1) the width is subtracted so the number ends at that
            // point.
            final float xx = (dir >= 0) ? x + 40f * dir : x + 40f * dir - width;
            c.drawText(number, xx, baseline, p);
        } else {
            // Under hardware acceleration the cached path is translated into place; otherwise
            // drawCircle is used with the plain radius.
            if (c.isHardwareAccelerated()) {
                if (circlePath == null) {
                    circlePath = new Path();
                    circlePath.addCircle(0.0f, 0.0f, 1.2f * bulletRadius, Path.Direction.CW);
                }

                c.save();
                c.translate(x + 40f * dir + bulletRadius, (top + baseline) / 2.0f + bulletRadius);
                c.drawPath(circlePath, p);
                c.restore();
            } else {
                c.drawCircle(x + 40f * dir + bulletRadius, (top + baseline) / 2.0f + bulletRadius, bulletRadius, p);
            }
        }

        p.setColor(color);
        p.setStyle(style);
    }

    @Override
    public final int getLeadingMargin(boolean first) {
        float ww = 0.0f;
        if (ordered) {
            // Measures with a fresh default Paint rather than the layout's paint, then multiplies
            // by the digit count; index 12 measures ". 12" and doubles it.
            final String number = ". " + index;
            final int size = String.valueOf(index).length();
            final Paint p = new Paint();
            ww = p.measureText(number);
            ww *= size;
        }
        return (int) (64f + ww);
    }
}
