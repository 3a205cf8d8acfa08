package com.garsavan.basic.utils.blankj;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

/**
 * <pre>
 *     desc  : utils about shared preference
 * </pre>
 */
public final class SPUtils {

    private static final Map<String, SPUtils> SP_UTILS_MAP = new HashMap<>();

    private final SharedPreferences sharedPreferences;

    private SPUtils(final String spName) {
        sharedPreferences = Utils.getApp().getSharedPreferences(spName, Context.MODE_PRIVATE);
    }

    /**
     * Return the single {@link SPUtils} instance of the named file; a blank name means the
     * file "spUtils".
     *
     * @param spName the name of sp
     * @return the single {@link SPUtils} instance
     */
    public static SPUtils getInstance(String spName) {
        if (UtilsBridge.isSpace(spName)) spName = "spUtils";
        synchronized (SP_UTILS_MAP) {
            SPUtils spUtils = SP_UTILS_MAP.get(spName);
            if (spUtils == null) {
                spUtils = new SPUtils(spName);
                SP_UTILS_MAP.put(spName, spUtils);
            }
            return spUtils;
        }
    }

    /**
     * Put the string value in sp.
     *
     * @param key      the key of sp
     * @param value    the value of sp
     * @param isCommit true to write at once with commit, false to write with apply
     */
    public void put(final String key, final String value, final boolean isCommit) {
        SharedPreferences.Editor editor = sharedPreferences.edit().putString(key, value);
        if (isCommit) {
            editor.commit();
        } else {
            editor.apply();
        }
    }

    /**
     * Return the string value in sp, or the default when it is missing.
     */
    public String getString(final String key, final String defaultValue) {
        return sharedPreferences.getString(key, defaultValue);
    }

    /**
     * Return the underlying {@link SharedPreferences}.
     */
    public SharedPreferences getSharedPreferences() {
        return sharedPreferences;
    }
}
