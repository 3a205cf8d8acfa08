/*
 * Reads an Android system property by reflection on android.os.SystemProperties.get with an empty
 * default, so a missing property or any reflection failure returns an empty string.
 */
package com.ta.utdid2.android.utils;

public class SystemProperties {
    public static String get(String str) {
        try {
            Class<?> cls = Class.forName("android.os.SystemProperties");
            return (String) cls.getMethod("get", new Class[]{String.class, String.class}).invoke(cls, new Object[]{str, ""});
        } catch (Exception ignored) {
        }
        return "";
    }
}
