package com.efs.sdk.base.core.util;

/**
 * The SDK's logger (tags "WPK.*"), written to the platform log.
 */
public final class Log {
    private Log() {
    }

    public static void info(String tag, String msg) {
        android.util.Log.i(tag, msg);
    }

    public static void error(String tag, String msg, Throwable th) {
        android.util.Log.e(tag, msg, th);
    }

    public static void printError(String tag, Throwable th) {
        android.util.Log.e(tag, String.valueOf(th), th);
    }
}
