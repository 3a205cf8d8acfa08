package com.garsavan.basic.utils.blankj;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * <pre>
 *     desc  : utils about shared preference
 * </pre>
 */
public final class SPUtils {

    private final SharedPreferences sharedPreferences;

    private SPUtils(final String spName) {
        sharedPreferences = Utils.getApp().getSharedPreferences(spName, Context.MODE_PRIVATE);
    }

    /**
     * Return the {@link SPUtils} of the named file of the current application; a blank name
     * means the file "spUtils".
     *
     * @param spName the name of sp
     * @return the {@link SPUtils} of the file
     */
    public static SPUtils getInstance(String spName) {
        if (UtilsBridge.isSpace(spName)) spName = "spUtils";
        return new SPUtils(spName);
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
