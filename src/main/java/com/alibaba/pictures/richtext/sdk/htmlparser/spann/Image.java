/*
 * Replaces its text range with a drawable. getSize reserves a width of bounds.right and sets line
 * metrics tall enough for the image plus padding. draw paints the drawable at the run's x, offset
 * down from the line top by the same padding.
 */
package com.alibaba.pictures.richtext.sdk.htmlparser.spann;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ReplacementSpan;

import java.lang.ref.WeakReference;

public class Image extends ReplacementSpan {
    public final Drawable drawable;
    /**
     * Cache that both methods fill lazily; because drawable is also held strongly, an empty
     * reference always falls back to it.
     */
    public WeakReference<Drawable> drawableRef;
    /**
     * Evaluates to 8 pixels, added above and below the image.
     */
    public static final int verticalPadding = ((int) 40f) / 5;

    public Image(final Drawable drawable) {
        this.drawable = drawable;
    }

    @Override
    public final void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Drawable b = (drawableRef != null) ? drawableRef.get() : null;
        if (b == null) {
            b = drawable;
            drawableRef = new WeakReference<>(b);
        }

        canvas.save();
        {
            canvas.translate(x, top + verticalPadding);
            b.draw(canvas);
        }
        canvas.restore();
    }

    @Override
    public final int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        Drawable b = (drawableRef != null) ? drawableRef.get() : null;
        if (b == null) {
            b = drawable;
            drawableRef = new WeakReference<>(b);
        }

        final Rect bounds = b.getBounds();
        if (fm != null) {
            // Puts roughly five sevenths of the image height above the baseline, and the descent
            // is fixed whatever the height. For example, bounds.bottom 140 gives ascent -108 (-100
            // - 8) and descent 23 (15 + 8).
            fm.ascent = fm.top = -(int) (bounds.bottom * 0.71428573f) - verticalPadding;
            fm.descent = fm.bottom = (int) 15.999999f + verticalPadding;
        }
        // The reserved width is bounds.right, which equals the image width when the bounds start
        // at x 0.
        return bounds.right;
    }
}
