/*
 * Draws a horizontal rule behind every line the span covers. The rule is a 10-pixel light grey
 * stroke across the full line width, and the paint's style, color and stroke are restored
 * afterwards.
 */
package com.alibaba.pictures.richtext.sdk.htmlparser.spann;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.style.LineBackgroundSpan;

public class Hr implements LineBackgroundSpan {
    public static final int lineWidth = (int) 10f;

    @Override
    public final void drawBackground(Canvas c, Paint p, int left, int right, int top, int baseline, int bottom, CharSequence text, int start, int end, int lnum) {
        final Paint.Style style = p.getStyle();
        final int color = p.getColor();
        final float stroke = p.getStrokeWidth();

        p.setStyle(Paint.Style.FILL);
        p.setStrokeWidth(lineWidth);
        p.setColor(0xffe7e7e7);
        // The rule is centered slightly above the line's middle; with top 0 and bottom 40 it is
        // drawn at y = 17.5.
        c.drawLine(left, (top + bottom - 5) / 2f, right, (top + bottom - 5) / 2f, p);

        p.setStrokeWidth(stroke);
        p.setStyle(style);
        p.setColor(color);
    }
}
