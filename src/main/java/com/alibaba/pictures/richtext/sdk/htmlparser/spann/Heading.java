/*
 * Styles a heading of level 1 to 6. Text is scaled and colored per level and made bold, line
 * metrics are shrunk, and for levels 1 and 2 a light rule is drawn under the heading's last line.
 * The static applyStyle is shared with Bold and Italic: it adds a style bit to the paint's
 * typeface and fakes the bit when the font lacks that face.
 */
package com.alibaba.pictures.richtext.sdk.htmlparser.spann;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.LineBackgroundSpan;
import android.text.style.LineHeightSpan;
import android.text.style.MetricAffectingSpan;

public class Heading extends MetricAffectingSpan implements
        LineHeightSpan,
        LineBackgroundSpan {
    /**
     * Both arrays are indexed by level - 1, so level must be 1 to 6; level 1 text becomes 1.4
     * times the paint's size.
     */
    public static final float[] HEADING_SCALES = {1.4f, 1.3f, 1.2f, 1.1f, 1.0f, 0.9f};
    public static final int[] HEADING_COLORS = {
            0xff333333,
            0xff333333,
            0xff333333,
            0xff333333,
            0xff333333,
            0xff777777, // h6 lighter
    };

    public final int level;

    public Heading(int level) {
        this.level = level;
    }

    /**
     * Merges the requested style with the paint's current one, so an italic paint asked for BOLD
     * gets BOLD_ITALIC. Any bit the created typeface does not actually carry is emulated: fake
     * bold for BOLD and a -0.25 skew for ITALIC. The paint must be non-null, because its setters
     * are called unconditionally.
     */
    public static void applyStyle(final int style, final Paint paint) {
        final Typeface typeface = paint != null ? paint.getTypeface() : null;
        final int oldStyle = (typeface == null) ? 0 : typeface.getStyle();
        final int newStyle = oldStyle | style;
        final Typeface fake = (typeface == null) ? Typeface.defaultFromStyle(newStyle) : Typeface.create(typeface, newStyle);
        final int bit = newStyle & ~fake.getStyle(); // BOLD or ITALIC compensation value

        if ((bit & Typeface.BOLD) != 0) {
            paint.setFakeBoldText(true);
        }
        if ((bit & Typeface.ITALIC) != 0) {
            paint.setTextSkewX(-0.25f);
        }
        paint.setTypeface(fake);
    }

    @Override
    public final void chooseHeight(final CharSequence text, final int start, final int end, final int spanstartv, final int v, final Paint.FontMetricsInt fm) {
        // Scales every line metric by the same factor of about 0.893, truncating toward zero; for
        // example, an ascent of -56 becomes about -50.
        final float scale = 0.89285713f;
        fm.top *= scale;
        fm.ascent *= scale;
        fm.descent *= scale;
        fm.bottom *= scale;
    }

    @Override
    public final void drawBackground(Canvas c, Paint p, int left, int right, int top, int baseline, int bottom, CharSequence text, int start, int end, int lnum) {
        // Draws the rule only for levels 1 and 2, and only on the line whose end is one past the
        // span's end, which is the heading's last line. The color and stroke are restored
        // afterwards so that later drawing is unaffected.
        if (level <= 2 && ((Spanned) text).getSpanEnd(this) == end - 1) {
            final int color = p.getColor();
            final float stroke = p.getStrokeWidth();
            p.setColor(0xffeeeeee);
            p.setStrokeWidth(2.857143f);
            // The rule sits a fixed 20 pixels below the baseline and is not scaled with the text
            // size.
            c.drawLine(left, baseline + 20f, right, baseline + 20f, p);
            p.setColor(color);
            p.setStrokeWidth(stroke);
        }
    }

    @Override
    public final void updateDrawState(final TextPaint ds) {
        // The same size, color and bold are applied in the measure state too, so measured widths
        // match the drawn glyphs.
        ds.setTextSize(ds.getTextSize() * HEADING_SCALES[level - 1]);
        ds.setColor(HEADING_COLORS[level - 1]);
        applyStyle(Typeface.BOLD, ds);
    }

    @Override
    public final void updateMeasureState(final TextPaint ds) {
        ds.setTextSize(ds.getTextSize() * HEADING_SCALES[level - 1]);
        ds.setColor(HEADING_COLORS[level - 1]);
        applyStyle(Typeface.BOLD, ds);
    }
}
