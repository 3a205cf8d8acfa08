package com.garsavan.basic.utils.blankj;

import android.content.Intent;
import android.content.pm.PackageManager;

/**
 * Small helpers shared by the utils of this package.
 */
final class UtilsBridge {

    private UtilsBridge() {
    }

    /**
     * Return whether the string is null or holds only white space.
     */
    static boolean isSpace(final String s) {
        if (s == null) return true;
        for (int i = 0, len = s.length(); i < len; ++i) {
            if (!Character.isWhitespace(s.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Return whether some activity can handle the intent.
     */
    static boolean isIntentAvailable(final Intent intent) {
        return Utils.getApp()
                .getPackageManager()
                .queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)
                .size() > 0;
    }
}
