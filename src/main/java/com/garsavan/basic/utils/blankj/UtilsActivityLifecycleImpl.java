/*
 * Tracks activities through lifecycle callbacks and counts those that are started but not yet
 * stopped. init first reads the activities the process already holds by reflection, then registers
 * the callbacks. unInit clears the list, the count and the flag, then unregisters. Each created,
 * started or resumed activity moves to the end of the list, and a destroyed one is removed.
 * Listeners hear onForeground when the count leaves zero and onBackground when it returns to zero.
 */
package com.garsavan.basic.utils.blankj;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Tracks the started activities (the last one is on top) and whether the app is in the
 * background, and tells {@link Utils.OnAppStatusChangedListener}s when that changes.
 */
final class UtilsActivityLifecycleImpl implements Application.ActivityLifecycleCallbacks {

    /**
     * The single instance that Utils registers and ActivityUtils reads.
     */
    static final UtilsActivityLifecycleImpl INSTANCE = new UtilsActivityLifecycleImpl();

    /**
     * Copy-on-write, so listeners can be iterated during dispatch while others are added or
     * removed.
     */
    final List<Utils.OnAppStatusChangedListener> statusListeners = new CopyOnWriteArrayList<>();
    /**
     * Starts true so that the first started activity raises onForeground.
     */
    boolean isBackground = true;

    private final LinkedList<Activity> mActivityList = new LinkedList<>();
    /**
     * Started activities not yet stopped; the stop handler never lets it go below zero.
     */
    private int mForegroundCount = 0;

    void init(Application app) {
        // Counting already-started activities first lets their later onActivityStopped calls
        // balance the count.
        addRunningActivities();
        app.registerActivityLifecycleCallbacks(this);
    }

    /**
     * Take in the activities the process already runs, as init may come after the first
     * activity has started (the start-up tasks run from its first screen).
     */
    private void addRunningActivities() {
        try {
            Class<?> threadClass = Class.forName("android.app.ActivityThread");
            Object thread = threadClass.getMethod("currentActivityThread").invoke(null);
            // The records map is read through a declared field that must first be made accessible.
            Field activitiesField = threadClass.getDeclaredField("mActivities");
            activitiesField.setAccessible(true);
            Map<?, ?> records = (Map<?, ?>) activitiesField.get(thread);
            if (records == null) return;
            for (Object record : records.values()) {
                Field activityField = record.getClass().getDeclaredField("activity");
                activityField.setAccessible(true);
                Activity activity = (Activity) activityField.get(record);
                Field stoppedField = record.getClass().getDeclaredField("stopped");
                stoppedField.setAccessible(true);
                // Skips empty records and activities already tracked, so a repeated call does not
                // count an activity twice.
                if (activity == null || mActivityList.contains(activity)) continue;
                // A record not marked stopped counts toward the foreground and clears the
                // background flag; no listener is told here.
                if (!stoppedField.getBoolean(record)) {
                    mForegroundCount++;
                    isBackground = false;
                }
                // Every record found joins the list, stopped or not, and the map's iteration order
                // decides which one ends on top.
                setTopActivity(activity);
            }
        } catch (Exception e) {
            // On any reflection failure the list keeps what was read so far, and tracking
            // continues from the callbacks alone.
            Log.w("Utils", "running activities not readable: " + e);
        }
    }

    void unInit(Application app) {
        // Resets the count and the flag so that a later init starts as if the app were in the
        // background.
        mActivityList.clear();
        mForegroundCount = 0;
        isBackground = true;
        app.unregisterActivityLifecycleCallbacks(this);
    }

    /**
     * Return the alive activities, the top one last.
     */
    List<Activity> getActivityList() {
        // The copy is taken under the lock, so callers can iterate it while callbacks change the
        // list.
        synchronized (mActivityList) {
            return new ArrayList<>(mActivityList);
        }
    }

    Activity getTopActivity() {
        synchronized (mActivityList) {
            // Walks from the end so the most recently moved live activity wins; with [A, B] and B
            // finishing, A is returned.
            for (int i = mActivityList.size() - 1; i >= 0; i--) {
                Activity activity = mActivityList.get(i);
                if (!activity.isFinishing() && !activity.isDestroyed()) return activity;
            }
        }
        return null;
    }

    private void setTopActivity(Activity activity) {
        synchronized (mActivityList) {
            // Removing before addLast moves an existing entry to the end without duplicating it.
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
        // The post-increment tests the count before this start, so only a start from zero with the
        // flag set notifies: 0 to 1 fires, 1 to 2 does not.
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
        // Guards against a stop for an activity that was never counted.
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
            // Only the list changes here; the foreground count is handled in onActivityStopped.
            mActivityList.remove(activity);
        }
    }
}
