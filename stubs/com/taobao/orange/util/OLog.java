// Stand-in for the Orange SDK's logger com.taobao.orange.util.OLog.
package com.taobao.orange.util;

import android.util.Log;

public final class OLog {
    private OLog() {
    }

    public static void d(String tag, String... msgs) {
        Log.d(tag, String.join(" ", msgs));
    }
}
