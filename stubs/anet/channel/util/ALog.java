// Stand-in for the anet SDK's ALog: debug logging to logcat.
package anet.channel.util;

import android.util.Log;

public class ALog {
    public static void d(String tag, String msg, String seq, Object... kvs) {
        Log.d(tag, seq == null ? msg : "[" + seq + "] " + msg);
    }
}
