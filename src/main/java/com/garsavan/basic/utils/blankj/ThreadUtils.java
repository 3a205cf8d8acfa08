package com.garsavan.basic.utils.blankj;

import android.os.Handler;
import android.os.Looper;

/**
 * <pre>
 *     desc  : utils about thread
 * </pre>
 */
public final class ThreadUtils {

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    private ThreadUtils() {
    }

    /**
     * Run the runnable on the main thread: at once when already there, else posted to it.
     */
    public static void runOnUiThread(final Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            HANDLER.post(runnable);
        }
    }
}
