// Stand-in for flutter_boost's com.idlefish.flutterboost.FlutterBoostUtils (the debug-logging switch).
package com.idlefish.flutterboost;

public final class FlutterBoostUtils {
    private static boolean debugLogging;

    public static boolean isDebugLoggingEnabled() {
        return debugLogging;
    }

    public static void setDebugLoggingEnabled(boolean enabled) {
        debugLogging = enabled;
    }
}
