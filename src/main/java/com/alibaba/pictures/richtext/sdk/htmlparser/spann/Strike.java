/*
 * Draws its text with a strike-through line, leaving layout metrics unchanged.
 */
package com.alibaba.pictures.richtext.sdk.htmlparser.spann;

import android.text.TextPaint;
import android.text.style.CharacterStyle;

public class Strike extends CharacterStyle {
    @Override
    public final void updateDrawState(final TextPaint drawState) {
        drawState.setStrikeThruText(true);
    }
}
