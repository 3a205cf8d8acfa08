/*
 * Draws its text underlined; only the draw state changes, so line metrics stay the same.
 */
package com.alibaba.pictures.richtext.sdk.htmlparser.spann;

import android.text.TextPaint;
import android.text.style.CharacterStyle;

public class UnderLine extends CharacterStyle {
    @Override
    public final void updateDrawState(final TextPaint drawState) {
        drawState.setUnderlineText(true);
    }
}
