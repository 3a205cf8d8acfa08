package com.garsavan.basic.utils.blankj;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.util.Log;

import java.util.List;

/**
 * <pre>
 *     desc  : utils about app
 * </pre>
 */
public final class AppUtils {

    /**
     * Return the application's version code.
     *
     * @return the application's version code
     */
    public static int getAppVersionCode() {
        // Returns -1 when the package name is blank or the lookup fails, so callers must treat -1
        // as unknown.
        String packageName = Utils.getApp().getPackageName();
        if (UtilsBridge.isSpace(packageName)) {
            return -1;
        }
        try {
            PackageManager pm = Utils.getApp().getPackageManager();
            PackageInfo pi = pm.getPackageInfo(packageName, 0);
            return pi == null ? -1 : pi.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return -1;
        }
    }

    /**
     * Return the application's version name.
     *
     * @return the application's version name
     */
    public static String getAppVersionName() {
        // Returns "" on a blank package name or a failed lookup, mirroring getAppVersionCode.
        String packageName = Utils.getApp().getPackageName();
        if (UtilsBridge.isSpace(packageName)) {
            return "";
        }
        try {
            PackageManager pm = Utils.getApp().getPackageManager();
            PackageInfo pi = pm.getPackageInfo(packageName, 0);
            return pi == null ? "" : pi.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Open the app's page in the Play Store, or in any app that can show it.
     */
    public static void openInPlayStore() {
        final String pkgName = Utils.getApp().getPackageName();
        if (UtilsBridge.isSpace(pkgName)) return;
        try {
            Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + pkgName);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // NEW_TASK is needed because the activity is started from the application context
            // rather than an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Tries the store app first; if nothing resolves, the same URI is offered to any app
            // that can view it.
            intent.setPackage("com.android.vending");
            if (intent.resolveActivity(Utils.getApp().getPackageManager()) != null) {
                Utils.getApp().startActivity(intent);
            } else {
                intent = new Intent(Intent.ACTION_VIEW, uri);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                if (UtilsBridge.isIntentAvailable(intent)) {
                    Utils.getApp().startActivity(intent);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Return whether the app is in the foreground.
     *
     * @return {@code true}: yes<br>{@code false}: no
     */
    public static boolean isAppForeground() {
        return !UtilsActivityLifecycleImpl.INSTANCE.isBackground;
    }

    /**
     * Add the on {@link Utils.OnAppStatusChangedListener} which will be called when the application status changed.
     *
     * @param listener onAppStatusChangedListener
     */
    public static void addOnAppStatusChangedListener(Utils.OnAppStatusChangedListener listener) {
        UtilsActivityLifecycleImpl.INSTANCE.statusListeners.add(listener);
    }

    /**
     * Relaunch the application.
     *
     * @param isKillProcess True to kill the process, false otherwise.
     */
    public static void relaunchApp(final boolean isKillProcess) {
        final String pkgName = Utils.getApp().getPackageName();
        Intent intent;
        String mainActivity = "";
        if (!UtilsBridge.isSpace(pkgName)) {
            Intent intentToResolve = new Intent(Intent.ACTION_MAIN, null);
            intentToResolve.addCategory(Intent.CATEGORY_LAUNCHER);
            intentToResolve.setPackage(pkgName);
            // Only the first launcher activity found is used; with none, the method logs and
            // returns without relaunching.
            List<ResolveInfo> infos = Utils.getApp().getPackageManager().queryIntentActivities(intentToResolve, 0);
            if (infos != null && infos.size() != 0) {
                mainActivity = infos.get(0).activityInfo.name;
            }
        }
        intent = UtilsBridge.isSpace(mainActivity)
                ? null
                : new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(pkgName, mainActivity)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (intent == null) {
            Log.e("AppUtils", "Didn't exist launcher activity.");
            return;
        }
        // CLEAR_TASK together with NEW_TASK discards the existing task so the launcher activity
        // starts fresh.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        Utils.getApp().startActivity(intent);
        // Without killing, the current process stays alive and hosts the new task.
        if (!isKillProcess) return;
        // killProcess ends this process, and System.exit runs only if execution continues past it.
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }

    /**
     * Remove the on {@link Utils.OnAppStatusChangedListener} which will be called when the application status changed.
     *
     * @param listener onAppStatusChangedListener
     */
    public static void removeOnAppStatusChangedListener(Utils.OnAppStatusChangedListener listener) {
        UtilsActivityLifecycleImpl.INSTANCE.statusListeners.remove(listener);
    }

    /**
     * The information of app.
     */
    public static class AppInfo {
    	public AppInfo() {}

        @Override
        public final String toString() {
            // The class stores no fields, so it always prints fixed null, 0 and false values.
            return "{\n    pkg name: " + null +
                    "\n    app icon: " + null +
                    "\n    app name: " + null +
                    "\n    app path: " + null +
                    "\n    app v name: " + null +
                    "\n    app v code: " + 0 +
                    "\n    app v min: " + 0 +
                    "\n    app v target: " + 0 +
                    "\n    is system: " + false +
                    "\n}";
        }
    }
}
