// Stand-in for Phenix's UnitedLog (formatted logcat output).
package com.taobao.phenix.common;

import android.util.Log;

public final class UnitedLog {
    private UnitedLog() {
    }

    public static void i(String tag, String format, Object... args) {
        Log.i("Phenix-" + tag, String.format(format, args));
    }

    public static void e(String tag, String format, Object... args) {
        Log.e("Phenix-" + tag, String.format(format, args));
    }
}
