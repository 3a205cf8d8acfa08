package com.garsavan.basic.utils.blankj;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;

/**
 * <pre>
 *     desc  : holds the application for the other utils
 * </pre>
 */
public final class Utils {

    @SuppressLint("StaticFieldLeak")
    private static Application sApp;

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
     * Return the application. Before {@link #init(Application)} the running process's
     * application is looked up and used for init.
     *
     * @return the application
     */
    public static Application getApp() {
        if (sApp != null) return sApp;
        init(currentApplication());
        if (sApp == null) throw new NullPointerException("Utils is not initialized");
        return sApp;
    }

    private static Application currentApplication() {
        try {
            Class<?> activityThread = Class.forName("android.app.ActivityThread");
            return (Application) activityThread.getMethod("currentApplication").invoke(null);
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
