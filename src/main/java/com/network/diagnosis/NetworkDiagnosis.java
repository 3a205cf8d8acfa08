/*
 * Gives lazy, process-wide access to a network diagnosis center. The center is loaded by class
 * name through reflection, built with its no-arg constructor and initialized once. Any failure
 * while creating it turns the feature off, so later getCenter calls return null at once. An
 * application context is kept for it, either set from outside or looked up through ActivityThread
 * when first needed.
 */
package com.network.diagnosis;

import android.content.Context;

import java.lang.reflect.Constructor;

/**
 * 网络诊断
 */
public class NetworkDiagnosis {

    public static volatile INetworkDiagnosisCenter center;
    public static boolean enabled = true;
    public static volatile Context appContext;


    public static INetworkDiagnosisCenter getCenter() {
        if (!enabled) {
            return null;
        }

        // The fast path reads the volatile field without locking. The check is repeated inside the
        // lock so only one thread creates the center.
        if (center != null) {
            return center;
        }

        synchronized (NetworkDiagnosis.class) {
            if (center != null) {
                return center;
            }

            try {
                Class<?> clz = Class.forName("com.network.diagnosis.NetworkDiagnosisCenter");
                Constructor<?> constructor = clz.getDeclaredConstructor();
                constructor.setAccessible(true);
                // The center is assigned only after initialize. If initialize throws, center stays null
                // and enabled becomes false.
                INetworkDiagnosisCenter created = (INetworkDiagnosisCenter) constructor.newInstance();
                // Fills appContext, if unset, before initialize runs; the returned value is not
                // used here.
                getAppContext();
                created.initialize();
                center = created;
            } catch (Throwable e) {
                e.printStackTrace();
                enabled = false;
            }
        }

        return center;
    }


    public static Context getAppContext() {
        if (appContext != null) {
            return appContext;
        }

        synchronized (NetworkDiagnosis.class) {
            if (appContext == null) {
                try {
                    Class<?> activityThread = Class.forName("android.app.ActivityThread");
                    // Method.invoke ignores its target for a static method, so passing the class
                    // here acts like passing null.
                    Object thread = activityThread.getMethod("currentActivityThread").invoke(activityThread);
                    appContext = (Context) thread.getClass().getMethod("getApplication").invoke(thread);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return appContext;
        }
    }


    public static void setAppContext(Context context) {
        // A null argument is ignored, so any earlier context stays in place.
        if (context == null) {
            return;
        }
        appContext = context;
    }
}
