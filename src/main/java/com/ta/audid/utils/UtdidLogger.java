/*
 * Debug logging gated by the static enabled flag. Each log method builds a tag from the calling
 * frame plus the process and thread ids, and a message of "[prefix] " followed by key:value pairs.
 * It hands both to android.util.Log. While the flag is false, the log methods do nothing.
 */
package com.ta.audid.utils;

import android.os.Process;
import android.text.TextUtils;
import android.util.Log;

public class UtdidLogger {
    public static boolean enabled;

    /**
     * Pairs the args as key:value, with commas between pairs and nulls printed as empty; an odd
     * trailing arg is appended bare. Example: ("t", "a", 1, "b") gives "[t] a:1,b", and a null
     * prefix gives "[-] ".
     */
    public static String formatMessage(String str, Object... args) {
        StringBuilder sb = new StringBuilder();
        StringBuilder prefix = new StringBuilder("[");
        if (str == null) {
            str = "-";
        }
        prefix.append(str);
        prefix.append("] ");
        sb.append(prefix.toString());
        int length = args.length;
        int i = 0;
        while (i + 1 < args.length) {
            Object key = args[i];
            Object value = args[i + 1];
            if (key == null) {
                key = "";
            }
            if (value == null) {
                value = "";
            }
            sb.append(String.format("%s:%s", key, value));
            if (i + 1 < length - 1) {
                sb.append(",");
            }
            i += 2;
        }
        if (i == args.length - 1) {
            sb.append(args[i]);
        }
        return sb.toString();
    }

    public static String getCallerTag() {
        String simpleClassName;
        String methodName;
        StackTraceElement caller = null;
        try {
            StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
            int length = stackTrace.length;
            int i = 0;
            while (true) {
                if (i >= length) {
                    break;
                }
                StackTraceElement element = stackTrace[i];
                // Skips native frames, java.lang.Thread (getStackTrace itself) and this logger's
                // own frames, so the first remaining frame is the code that called the logger.
                if (!element.isNativeMethod() && !element.getClassName().equals(Thread.class.getName()) && !element.getClassName().equals(UtdidLogger.class.getName())) {
                    caller = stackTrace[i];
                    break;
                }
                i++;
            }
        } catch (Throwable ignored) {
        }
        if (caller != null) {
            String className = caller.getClassName();
            // Keeps the text after the last '.' (char 46), turning a fully qualified name into the
            // simple class name.
            simpleClassName = !TextUtils.isEmpty(className) ? className.substring(className.lastIndexOf(46) + 1) : "";
            methodName = caller.getMethodName();
        } else {
            methodName = "";
            simpleClassName = "";
        }
        String pid = String.valueOf(Process.myPid());
        String threadId = "" + Thread.currentThread().getId();
        String threadName = "" + Thread.currentThread().getName();
        // Tag layout: Utdid.<class>.<method>.<pid>.<threadId>.<threadName>; with no caller frame,
        // the class and method parts stay empty.
        StringBuilder builder = new StringBuilder("Utdid.").append(simpleClassName).append(".").append(methodName).append(".");
        builder.append(pid).append(".").append(threadId).append(".");
        builder.append(threadName);
        return builder.toString();
    }

    public static void logCaller() {
        if (enabled) {
            Log.d(getCallerTag(), formatMessage(null, new Object[0]));
        }
    }

    public static void debug(String str, Object... args) {
        if (enabled) {
            Log.d(getCallerTag(), formatMessage(str, args));
        }
    }

    public static void error(String str, Throwable th, Object... args) {
        if (enabled) {
            Log.e(getCallerTag(), formatMessage(str, args), th);
        }
    }
}
