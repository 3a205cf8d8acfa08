/*
 * Preformatted block style. Each covered line gets a light grey rounded-rectangle background
 * across its full width, and the text is drawn monospace at 85% size. Only the draw state changes,
 * and the paint color is restored after each background is filled.
 */
package com.alibaba.pictures.richtext.sdk.htmlparser.spann;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.CharacterStyle;
import android.text.style.LineBackgroundSpan;

public class Pre extends CharacterStyle implements LineBackgroundSpan {
    public Pre() {
    }

    @Override
    public final void drawBackground(Canvas c, Paint p, int left, int right, int top, int baseline, int bottom, CharSequence text, int start, int end, int lnum) {
        final int color = p.getColor();
        p.setColor(0xfff0f0f0);

        // A new rectangle is allocated for every line drawn; its corners have a 4-pixel radius.
        final RectF rect = new RectF(left, top, right, bottom);
        c.drawRoundRect(rect, 4f, 4f, p);

        p.setColor(color);
    }

    @Override
    public final void updateDrawState(final TextPaint ds) {
        ds.setTextSize(ds.getTextSize() * 0.85f);
        ds.setTypeface(Typeface.MONOSPACE);
    }
}
