/*
 * Applies a text color and an HTML-style font size from 1 to 7, both taken from a node's
 * attributes.
 */
package com.alibaba.pictures.richtext.sdk.htmlparser.spann;

import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;
import android.text.style.UpdateAppearance;

import com.alibaba.pictures.richtext.sdk.htmlparser.HtmlNode;

public class StyleSpan extends MetricAffectingSpan implements UpdateAppearance {
    /**
     * Indexed by size - 1: size 1 shrinks text to 90%, size 2 keeps the base size, and size 7
     * makes it 1.4 times larger.
     */
    public static final float[] SIZE_SCALES = {0.9f, 1f, 1.1f, 1.2f, 1.28f, 1.35f, 1.4f};

    public int color;
    public int size;

    public StyleSpan(final HtmlNode.HtmlAttr attrs) {
        color = attrs.color;
        size = attrs.fontSize;
    }

    @Override
    public final void updateDrawState(TextPaint ds) {
        // A color value of 1 is skipped, which leaves the paint color unchanged.
        if (color != 1) {
            ds.setColor(color);
        }

        if (size > 0) {
            // Sizes above 7 are clamped and written back, so the field changes on first use; zero
            // or negative sizes leave the text size alone.
            if (size > 7) {
                size = 7;
            }
            ds.setTextSize(ds.getTextSize() * SIZE_SCALES[size - 1]);
        }
    }

    @Override
    public final void updateMeasureState(TextPaint ds) {
        if (size > 0) {
            if (size > 7) {
                size = 7;
            }
            ds.setTextSize(ds.getTextSize() * SIZE_SCALES[size - 1]);
        }
    }
}
