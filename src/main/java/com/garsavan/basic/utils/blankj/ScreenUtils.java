/*
 * Returns the default display's full width in pixels from Display.getRealSize, which includes
 * areas taken by system bars, or -1 when no window manager service is returned.
 */
package com.garsavan.basic.utils.blankj;

import android.content.Context;
import android.graphics.Point;
import android.view.Display;
import android.view.WindowManager;

public final class ScreenUtils {
    public static int getRealScreenWidth() {
        WindowManager wm = (WindowManager) Utils.getApp().getSystemService(Context.WINDOW_SERVICE);
        if (null == wm) return -1;
        Point screenPoint = new Point();
        Display display = wm.getDefaultDisplay();
        display.getRealSize(screenPoint);
        return screenPoint.x;
    }
}
