package com.garsavan.basic.utils.blankj;

import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

/**
 * <pre>
 *     desc  : utils about shadow
 * </pre>
 */
public class ShadowUtils {

    /**
     * Base of the drawables these utils draw; subclasses draw the content.
     */
    public abstract static class DrawableWrapper extends Drawable {

        public DrawableWrapper() {
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
