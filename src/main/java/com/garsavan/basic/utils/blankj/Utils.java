package com.garsavan.basic.utils.blankj;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;

import java.lang.reflect.Method;

/**
 * <pre>
 *     desc  : holds the application for the other utils
 * </pre>
 */
public final class Utils {

    @SuppressLint("StaticFieldLeak")
    private static Application sApp;
    private static Method sCurrentApplication;

    private Utils() {
    }

    /**
     * Init utils and start tracking activities. A second call with another application moves
     * the tracking to it.
     *
     * @param app application
     */
    public static void init(final Application app) {
        if (app == null) return;
        if (sApp == null) {
            sApp = app;
            UtilsActivityLifecycleImpl.INSTANCE.init(sApp);
        } else if (!sApp.equals(app)) {
            UtilsActivityLifecycleImpl.INSTANCE.unInit(sApp);
            sApp = app;
            UtilsActivityLifecycleImpl.INSTANCE.init(sApp);
        }
    }

    /**
     * Return the application: the running process's one, which is taken for init when it is
     * not the one held (before {@link #init(Application)}, or after a host started a new one).
     *
     * @return the application
     */
    public static Application getApp() {
        Application current = currentApplication();
        if (current != null && current != sApp) init(current);
        if (sApp == null) throw new NullPointerException("Utils is not initialized");
        return sApp;
    }

    private static Application currentApplication() {
        try {
            if (sCurrentApplication == null) {
                sCurrentApplication = Class.forName("android.app.ActivityThread").getMethod("currentApplication");
            }
            return (Application) sCurrentApplication.invoke(null);
        } catch (Exception e) {
            return null;
        }
    }

    public interface OnAppStatusChangedListener {
        void onForeground(Activity activity);

        void onBackground(Activity activity);
    }

    public interface Consumer<T> {
        void accept(T t);
    }
}
