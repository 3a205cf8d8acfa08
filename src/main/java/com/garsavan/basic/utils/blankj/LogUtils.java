package com.garsavan.basic.utils.blankj;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * <pre>
 *     desc  : utils about log
 * </pre>
 * The level methods take contents; with more than one content, a leading text is the tag.
 * {@link #log(int, String, Object...)} takes a type: a {@link Log} level, plus {@link #JSON}
 * to print JSON text indented.
 */
public final class LogUtils {

    public static final int JSON = 0x20;

    private static final String GLOBAL_TAG = "LogUtils";
    private static final int MAX_LEN = 3000;

    private LogUtils() {
    }

    public static void d(final Object... contents) {
        logContents(Log.DEBUG, contents);
    }

    public static void i(final Object... contents) {
        logContents(Log.INFO, contents);
    }

    public static void w(final Object... contents) {
        logContents(Log.WARN, contents);
    }

    public static void e(final Object... contents) {
        logContents(Log.ERROR, contents);
    }

    public static void a(final Object... contents) {
        logContents(Log.ASSERT, contents);
    }

    public static void aTag(final String tag, final Object... contents) {
        log(Log.ASSERT, tag, contents);
    }

    /**
     * Log the contents under the tag (the global tag when blank).
     *
     * @param type     the {@link Log} level, may be or-ed with {@link #JSON}
     * @param tag      the tag
     * @param contents the contents; a throwable adds its stack trace
     */
    public static void log(final int type, final String tag, final Object... contents) {
        int level = type & 0x0f;
        if (level < Log.VERBOSE || level > Log.ASSERT) level = Log.DEBUG;
        String msg = format((type & JSON) != 0, contents);
        String finalTag = UtilsBridge.isSpace(tag) ? GLOBAL_TAG : tag;
        // Logcat cuts long lines, so long messages are printed in parts.
        int start = 0;
        do {
            Log.println(level, finalTag, msg.substring(start, Math.min(msg.length(), start + MAX_LEN)));
            start += MAX_LEN;
        } while (start < msg.length());
    }

    private static void logContents(final int level, final Object... contents) {
        if (contents != null && contents.length > 1 && contents[0] instanceof CharSequence) {
            Object[] rest = new Object[contents.length - 1];
            System.arraycopy(contents, 1, rest, 0, rest.length);
            log(level, contents[0].toString(), rest);
        } else {
            log(level, GLOBAL_TAG, contents);
        }
    }

    private static String format(final boolean json, final Object... contents) {
        if (contents == null) return "null";
        StringBuilder sb = new StringBuilder();
        for (Object content : contents) {
            if (sb.length() > 0) sb.append(' ');
            if (content instanceof Throwable) {
                sb.append(Log.getStackTraceString((Throwable) content));
            } else if (json && content != null) {
                sb.append(formatJson(content.toString()));
            } else {
                sb.append(content);
            }
        }
        return sb.toString();
    }

    private static String formatJson(final String text) {
        try {
            String trimmed = text.trim();
            if (trimmed.startsWith("{")) return new JSONObject(trimmed).toString(2);
            if (trimmed.startsWith("[")) return new JSONArray(trimmed).toString(2);
        } catch (Exception ignored) {
            // not JSON: printed as it is
        }
        return text;
    }
}
