package com.garsavan.basic.utils.blankj;

import android.app.Activity;

/**
 * <pre>
 *     desc  : utils about activity
 * </pre>
 */
public final class ActivityUtils {

    private ActivityUtils() {
    }

    /**
     * Return the top activity that is neither finishing nor destroyed, or null.
     */
    public static Activity getTopActivity() {
        Utils.getApp();
        return UtilsActivityLifecycleImpl.INSTANCE.getTopActivity();
    }
}
