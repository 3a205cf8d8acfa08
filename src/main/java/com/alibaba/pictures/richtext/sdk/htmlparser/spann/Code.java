/*
 * Inline code style that gives text a light grey background, shrinks it to 85% and sets it
 * monospace; as a CharacterStyle it changes only the draw state.
 */
package com.alibaba.pictures.richtext.sdk.htmlparser.spann;

import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.CharacterStyle;

public class Code extends CharacterStyle {
    @Override
    public final void updateDrawState(final TextPaint ds) {
        ds.bgColor = 0xfff1f1f1;
        ds.setTextSize(ds.getTextSize() * 0.85f);
        ds.setTypeface(Typeface.MONOSPACE);
    }
}
