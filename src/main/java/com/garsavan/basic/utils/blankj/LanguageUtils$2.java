/*
 * Reads the primary locale from the app's current configuration: the first entry of the locale
 * list on Android N and later, and the single locale field on older versions.
 */
package com.garsavan.basic.utils.blankj;

import android.content.res.Configuration;
import android.os.Build;

import java.util.Locale;

class LanguageUtils$2 implements Runnable {
    @Override
    public final void run() {
        Configuration configuration = Utils.getApp().getResources().getConfiguration();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Locale language = configuration.getLocales().get(0);
        } else {
            Locale language = configuration.locale;
        }
    }
}
