/*
 * Works out once per process whether the device should be handled as a tablet and caches that in
 * cachedResult. isTablet puts its own cache on top of DeviceUtil.tabletState, which it computes
 * from three tests, each tried only when the ones before it said no: a system property, a missing
 * phone radio, then a large screen layout that must also measure at least 8 inches across the
 * diagonal. Fold devices are kept out of tabletState but then still count as tablets, and a
 * BuildConfig flag read by reflection can make the result 1 as well. findContext walks up a view's
 * parents to reach an Activity context.
 */
package com.alibaba.pictures.responsive.util

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.telephony.TelephonyManager
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.View
import android.view.WindowManager
import com.alibaba.pictures.responsive.ResponsiveManager
import kotlin.math.pow
import kotlin.math.sqrt

object ResponsiveUtil {

    /**
     * -1 until isTablet first finishes, then 1 or 0; every later call returns from it at once
     * without checking again.
     */
    var cachedResult = -1

    /**
     * Climbs the parents until a context is an Activity, otherwise returns the root view's
     * context. A parent that is not a View ends the climb.
     */
    fun findContext(view: View): Context {
        return if (view.context is Activity) {
            view.context
        } else if (view.parent is View) {
            // The recursion goes one level per ancestor view until an Activity context or a
            // non-View parent is reached.
            findContext(view.parent as View)
        } else {
            view.context
        }
    }

    fun isTablet(context: Activity): Boolean {
        if (cachedResult != -1) {
            return cachedResult == 1
        }
        ResponsiveManager.getInstance()

        // Detection runs only while the shared tabletState is still -1, so a value stored earlier
        // in DeviceUtil is reused as it is.
        if (DeviceUtil.tabletState == -1) {
            var screenTabletState = try {
                val clz = Class.forName("android.os.SystemProperties")
                val method = clz.getMethod("get", String::class.java)
                // Only the value "tablet", ignoring case, passes; a null value or any reflection
                // error gives false.
                val str = method.invoke(clz, "ro.build.characteristics") as? String
                str != null && str.equals("tablet", ignoreCase = true)
            } catch (ignore: Exception) {
                ignore.printStackTrace()
                false
            }

            if (!screenTabletState) {
                ResponsiveManager.getInstance()
                // A device whose phone type is PHONE_TYPE_NONE counts as a tablet.
                val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager?
                screenTabletState = telephonyManager!!.phoneType == TelephonyManager.PHONE_TYPE_NONE
            }

            if (!screenTabletState) {
                ResponsiveManager.getInstance()
                // Masking leaves only the size class, so LARGE or XLARGE qualifies; that still has
                // to pass the physical size check below.
                screenTabletState = (context.resources.configuration.screenLayout
                        and Configuration.SCREENLAYOUT_SIZE_MASK
                        >= Configuration.SCREENLAYOUT_SIZE_LARGE)
                if (screenTabletState) {
                    val display = DisplayMetrics()
                    val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as? WindowManager
                    var diagonalInch = 0.0
                    windowManager?.defaultDisplay?.apply {
                        getMetrics(display)
                        val xdpi = display.xdpi
                        val ydpi = display.ydpi
                        // Unless both dpi values are positive, diagonalInch stays 0.0.
                        if (xdpi > 0 && ydpi > 0) {
                            // Example: 1600x2560 pixels at 320 dpi on both axes gives 5 by 8
                            // inches, so the diagonal is sqrt(25 + 64), about 9.43, which passes
                            // the 8-inch test.
                            val inchX = display.widthPixels / xdpi
                            val inchY = display.heightPixels / ydpi
                            diagonalInch = sqrt(inchX.toDouble().pow(2.0) + inchY.toDouble().pow(2.0))
                        }
                    }
                    // an unknown screen size does not count as a tablet
                    screenTabletState = if (diagonalInch > 0.0) {
                        ResponsiveManager.getInstance()
                        diagonalInch >= 8.0
                    } else {
                        false
                    }
                }
            }
            // A fold device stores 0 here even when the screen tests pass, so tabletState alone
            // never marks a foldable.
            DeviceUtil.tabletState = if (screenTabletState && !DeviceUtil.isFoldDevice(context)) 1 else {
                ResponsiveManager.getInstance()
                0
            }
        }

        // True when tabletState is 1 or the device folds, so foldables get a tablet result even
        // though tabletState stays 0 for them.
        val isFlagTablet = if (DeviceUtil.tabletState != 1 && !DeviceUtil.isFoldDevice(context)) false else true
        // The BuildConfig lookup runs at most once per process, and only when the device is
        // neither a tablet nor a foldable.
        if (!isFlagTablet && DeviceUtil.carState == -1) {
            try {
                val clz = Class.forName("com.youku.phone.BuildConfig")
                val `object` = clz.getDeclaredField("multiAppType")[clz]
                // Only the exact value "hw-car" sets carState to 1; a missing class or field, or a
                // value that is not a String, ends in the catch below and stores 0.
                DeviceUtil.carState = if (TextUtils.equals(`object` as String, "hw-car")) 1 else 0
            } catch (e: Exception) {
                DeviceUtil.carState = 0
            }
        }
        // Car mode counts as a tablet; this result is cached and never worked out again.
        cachedResult = if (isFlagTablet || DeviceUtil.carState == 1) 1 else 0
        return cachedResult == 1
    }

}
