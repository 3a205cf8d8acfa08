/*
 * Works out once per process whether the device folds and stores the answer in foldState. The
 * checks run in a fixed order inside one run block, and the first one that matches returns true:
 * vendor system features, model and device names, a model prefix, a system property read by
 * reflection, a framework boolean resource, and two vendor feature APIs reached by reflection.
 * tabletState and carState are only shared flags here, and ResponsiveUtil.isTablet writes them;
 * that method also calls isFoldDevice.
 */
package com.alibaba.pictures.responsive.util

import android.app.Activity
import android.os.Build
import android.text.TextUtils
import com.alibaba.pictures.responsive.ResponsiveManager

object DeviceUtil {
    /**
     * Three-state cache: -1 means not yet computed, 1 means the device folds and 0 means it does
     * not. Once it holds 0 or 1, isFoldDevice skips every check.
     */
    var foldState = -1
    /**
     * Indicate whether a device is tablet
     */
    var tabletState = -1

    /**
     * Three-state like foldState; ResponsiveUtil.isTablet sets it to 1 or 0 from a BuildConfig
     * field it reads by reflection.
     */
    var carState = -1

    /**
     * 是否是折叠屏
     */
    fun isFoldDevice(context: Activity): Boolean {
        // Detection runs only while foldState is -1, so after that the Activity passed in is
        // ignored and the first result holds for the rest of the process.
        if (foldState == -1) {
            val manufacturer = Build.MANUFACTURER
            // Each return@run leaves the block with true at the first check that matches, so later
            // checks, including the reflective ones, never run.
            val isFold = run {
                if ("HUAWEI".equals(manufacturer, ignoreCase = true)) {
                    if (context.packageManager != null && context.packageManager
                            .hasSystemFeature("com.huawei.hardware.sensor.posture")
                    ) {
                        return@run true
                    }
                    when (Build.MODEL) {
                        "RHA-N29m", "TAH-N29", "TAH-AN00", "TAH-N29m", "TAH-AN00m", "RHA-AN00m", "RLI-N29", "RLI-AN00" -> return@run true
                    }
                    when (Build.DEVICE) {
                        "HWTAH", "unknownRHA", "unknownRLI", "HWTAH-C" -> {
                            return@run true
                        }
                    }
                }
                if ("HONOR".equals(manufacturer, ignoreCase = true) && context.packageManager != null && context.packageManager
                        .hasSystemFeature("com.hihonor.hardware.sensor.posture")
                ) {
                    return@run true
                }
                if ("samsung".equals(Build.BRAND, ignoreCase = true) && "winner".equals(Build.DEVICE, ignoreCase = true)) {
                    return@run true
                }
                // The model-prefix test applies to every manufacturer; TextUtils.isEmpty also
                // covers a null model, which skips it.
                val model = Build.MODEL
                if (!TextUtils.isEmpty(model)) {
                    if (model.startsWith("SM-F9") || model.startsWith("SM-W202") || model.startsWith("SM-W90")) {
                        return@run true
                    }
                }
                if ("Xiaomi".equals(manufacturer, ignoreCase = true)) {
                    // A reflection failure is printed and detection falls through to the next
                    // check instead of stopping.
                    try {
                        val clz = Class.forName("android.os.SystemProperties")
                        val method = clz.getMethod("get", String::class.java)
                        val str = method.invoke(clz, "persist.sys.muiltdisplay_type") as? String
                        // Only the value "2", ignoring case, marks a fold; null or any other value
                        // moves on.
                        if (str != null && str.equals("2", ignoreCase = true)) {
                            return@run true
                        }
                    } catch (ignore: Exception) {
                        ignore.printStackTrace()
                    }
                }
                // getIdentifier returns 0 when the framework has no such resource, so resId > 0
                // guards the getBoolean call.
                val resId = context.resources
                    .getIdentifier("config_lidControlsDisplayFold", "bool", "android")
                if (resId > 0 && context.resources.getBoolean(resId)) {
                    return@run true
                }
                // Any Throwable, such as a missing class or method, gives false. A result that is
                // not a Boolean also counts as false.
                val isOppoFold = "oppo".equals(Build.MANUFACTURER, ignoreCase = true) && try {
                    val clz = Class.forName("com.oplus.content.OplusFeatureConfigManager")
                    val featureManager = clz.getMethod("getInstance").invoke(null)
                    clz.getDeclaredMethod("hasFeature", String::class.java)
                        .invoke(featureManager, "oplus.hardware.type.fold") as? Boolean ?: false
                } catch (e: Throwable) {
                    false
                }
                if (isOppoFold) {
                    return@run true
                }
                // Only Exception is caught here, unlike the Throwable catch above; a matching
                // device type, ignoring case, counts as a fold.
                val isVivoFold = "vivo".equals(Build.MANUFACTURER, ignoreCase = true) && try {
                    val clz = Class.forName("android.util.FtDeviceInfo")
                    val deviceType = clz.getMethod("getDeviceType").invoke(clz) as? String
                    deviceType != null && deviceType.equals("foldable", ignoreCase = true)
                } catch (e: Exception) {
                    e.printStackTrace()
                    false
                }
                if (isVivoFold) {
                    return@run true
                }
                return@run false
            }
            // When every check fails, including ones that threw, 0 is stored, so the device is
            // never probed again in this process.
            foldState = if (isFold) 1 else {
                ResponsiveManager.getInstance()
                0
            }
        }
        return foldState == 1
    }

}
