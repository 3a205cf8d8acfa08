package com.garsavan.basic.utils.blankj;

import android.content.res.Resources;

/**
 * <pre>
 *     desc  : utils about size
 * </pre>
 */
public final class SizeUtils {

    private SizeUtils() {
    }

    /**
     * Value of dp to value of px, rounded to the nearest pixel.
     *
     * @param dpValue The value of dp.
     * @return value of px
     */
    public static int dp2px(final float dpValue) {
        final float scale = Resources.getSystem().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
