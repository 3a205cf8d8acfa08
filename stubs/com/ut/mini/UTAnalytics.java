// Stand-in for the UT analytics SDK's entry point (com.ut.mini.UTAnalytics): holds the app and its one tracker.
package com.ut.mini;

import android.app.Application;

public class UTAnalytics {
    private static final UTAnalytics INSTANCE = new UTAnalytics();

    private final UTTracker defaultTracker = new UTTracker();
    private volatile Application application;
    private volatile boolean autoPageTrack = true;

    public static UTAnalytics getInstance() {
        return INSTANCE;
    }

    public void setAppApplicationInstance(Application application, IUTApplication utApplication) {
        this.application = application;
        defaultTracker.setLogEnabled(utApplication != null && utApplication.isUTLogEnable());
    }

    /** The application given by setAppApplicationInstance, or null before it. */
    public Application getApplication() {
        return application;
    }

    public UTTracker getDefaultTracker() {
        return defaultTracker;
    }

    public void turnOffAutoPageTrack() {
        autoPageTrack = false;
    }

    public boolean isAutoPageTrack() {
        return autoPageTrack;
    }
}
