package com.garsavan.basic.utils.blankj;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Tracks the started activities (the last one is on top) and whether the app is in the
 * background, and tells {@link Utils.OnAppStatusChangedListener}s when that changes.
 */
final class UtilsActivityLifecycleImpl implements Application.ActivityLifecycleCallbacks {

    static final UtilsActivityLifecycleImpl INSTANCE = new UtilsActivityLifecycleImpl();

    final List<Utils.OnAppStatusChangedListener> statusListeners = new CopyOnWriteArrayList<>();
    boolean isBackground = true;

    private final LinkedList<Activity> mActivityList = new LinkedList<>();
    private int mForegroundCount = 0;

    void init(Application app) {
        app.registerActivityLifecycleCallbacks(this);
    }

    void unInit(Application app) {
        mActivityList.clear();
        app.unregisterActivityLifecycleCallbacks(this);
    }

    /**
     * Return the alive activities, the top one last.
     */
    List<Activity> getActivityList() {
        synchronized (mActivityList) {
            return new ArrayList<>(mActivityList);
        }
    }

    Activity getTopActivity() {
        synchronized (mActivityList) {
            for (int i = mActivityList.size() - 1; i >= 0; i--) {
                Activity activity = mActivityList.get(i);
                if (!activity.isFinishing() && !activity.isDestroyed()) return activity;
            }
        }
        return null;
    }

    private void setTopActivity(Activity activity) {
        synchronized (mActivityList) {
            mActivityList.remove(activity);
            mActivityList.addLast(activity);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        setTopActivity(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        setTopActivity(activity);
        if (mForegroundCount++ == 0 && isBackground) {
            isBackground = false;
            for (Utils.OnAppStatusChangedListener listener : statusListeners) {
                listener.onForeground(activity);
            }
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        setTopActivity(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (mForegroundCount > 0) mForegroundCount--;
        // A configuration change stops and restarts the activity: the app stays in front.
        if (mForegroundCount == 0 && !activity.isChangingConfigurations() && !isBackground) {
            isBackground = true;
            for (Utils.OnAppStatusChangedListener listener : statusListeners) {
                listener.onBackground(activity);
            }
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        synchronized (mActivityList) {
            mActivityList.remove(activity);
        }
    }
}
