package com.garsavan.basic.utils.blankj;

import android.content.res.Resources;

/**
 * <pre>
 *     desc  : utils about bar
 * </pre>
 */
public final class BarUtils {

    private BarUtils() {
    }

    /**
     * Return the status bar's height in px, or 0 when the system does not define it.
     */
    public static int getStatusBarHeight() {
        Resources resources = Resources.getSystem();
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        return resourceId == 0 ? 0 : resources.getDimensionPixelSize(resourceId);
    }
}
