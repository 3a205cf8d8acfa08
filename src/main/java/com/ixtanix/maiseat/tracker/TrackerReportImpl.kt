/*
 * Implements the general tracking interface on top of UTAnalytics. init registers the application
 * with the SDK and supplies its settings through an IUTApplication callback object. click sends a
 * control hit, and exposure sends a custom hit with a fixed event id. Both event methods add an
 * spm-cnt entry built from the page name, drop null-valued args and stringify the rest. click also
 * stores the hit's spm value as the next page's spm-url.
 */
package com.ixtanix.maiseat.tracker

import android.app.Application
import android.util.Log
import android.view.View
import com.google.auto.service.AutoService
import com.garsavan.basic.tracker.ITrackerReport
import com.ut.mini.IUTApplication
import com.ut.mini.UTAnalytics
import com.ut.mini.UTHitBuilders
import com.ut.mini.core.sign.IUTRequestAuthentication
import com.ut.mini.core.sign.UTSecuritySDKRequestAuthentication
import com.ut.mini.crashhandler.IUTCrashCaughtListner
import com.ut.mini.internal.UTOriginalCustomHitBuilder
import com.ixtanix.maiseat.build.BuildType
import com.garsavan.basic.extensions.firstServiceOrNull
import com.garsavan.basic.utils.blankj.AppUtils
import com.garsavan.common.build.BuildTypeService
import java.util.LinkedHashMap
import java.util.ServiceLoader

@AutoService(value = [ITrackerReport::class])
class TrackerReportImpl : ITrackerReport {
    override fun init(application: Application) {
        // The callback reports the app version from AppUtils and a fixed channel. It leaves crash
        // handling enabled and supplies no crash listener.
        UTAnalytics.getInstance()
            .setAppApplicationInstance(application, object : IUTApplication {
                override fun isAliyunOsSystem(): Boolean {
                    return false
                }

                override fun getUTCrashCraughtListener(): IUTCrashCaughtListner? {
                    return null
                }

                override fun getUTAppVersion(): String {
                    return AppUtils.getAppVersionName()
                }

                override fun getUTChannel(): String {
                    return "default"
                }
                override fun getUTRequestAuthInstance(): IUTRequestAuthentication? {
                    return UTSecuritySDKRequestAuthentication(
                        "YOUR_UT_APP_KEY"
                    )
                }

                override fun isUTLogEnable(): Boolean {
                    // 未注册构建类型服务时使用默认的 BuildType
                    val buildTypeService: BuildTypeService =
                        ServiceLoader.load(BuildTypeService::class.java)?.firstServiceOrNull() ?: BuildType()
                    return buildTypeService.isDebugBuild()

                }

                override fun isUTCrashHandlerDisable(): Boolean {
                    return false
                }

            })
    }

    override fun bind(view: View, args: Map<String, Any?>?, trackerType: String) {
    }

    override fun click(pageName: String, arg1: String, args: Map<String, Any?>?) {
        val build = UTHitBuilders.UTControlHitBuilder(pageName, arg1).apply {
            // The args are copied, so the caller's map is not changed. spm-cnt replaces any value
            // the caller passed, e.g. pageName "home" gives "maiapp.home".
            val newArgs = (args?.toMutableMap() ?: mutableMapOf()).apply {
                put("spm-cnt", "maiapp.$pageName")
            }
            val stringArgs: Map<String, String> = newArgs.mapNotNull { entry ->
                // 将 value 转换为 String
                val keys = entry.key
                val values = entry.value?.toString()
                values?.let { keys to it }
            }.toMap()
            setProperties(stringArgs)
            Log.d("\uD83D\uDCCAUTTrackerReport","\uD83D\uDCCA [埋点-点击] pageName: $pageName, arg1: $arg1, stringArgs: $stringArgs")
            // 将当前 spm 作为下一页面的 spm-url
            val spmUrlArgs = LinkedHashMap<String, String?>()
            // If the args held no spm key, the next page gets a null spm-url.
            spmUrlArgs["spm-url"] = stringArgs["spm"]
            Log.d("\uD83D\uDCCAUTTrackerReport","\uD83D\uDCCA [埋点-点击] updateNextPageSpmUrl  spm-url: ${spmUrlArgs["spm-url"]}")
            // This runs inside apply, before the hit is built and sent.
            UTAnalytics.getInstance().defaultTracker.updateNextPageProperties(spmUrlArgs)
        }.build()
        UTAnalytics.getInstance().defaultTracker.send(build)
    }

    override fun exposure(
        pageName: String,
        arg1: String?,
        arg2: String?,
        arg3: String?,
        args: Map<String, Any?>?
    ) {
        // Exposure hits always use this id, while custom events take theirs from the caller.
        val eventId: Int = 2201
        val newArgs = (args?.toMutableMap() ?: mutableMapOf()).apply {
            put("spm-cnt", "maiapp.$pageName")
        }
        // Null values are dropped, so an entry such as x=null never reaches the hit builder.
        val stringArgs: Map<String, String> = newArgs.mapNotNull { entry ->
            // 将 value 转换为 String
            val keys = entry.key
            val values = entry.value?.toString()
            values?.let { keys to it }
        }.toMap()
        Log.d("\uD83D\uDCCAUTTrackerReport","\uD83D\uDCCA [埋点-曝光] pageName: $pageName, arg1: $arg1, arg2: $arg2, arg3: $arg3, stringArgs: $stringArgs")
        val build = UTOriginalCustomHitBuilder(
            pageName,
            eventId,
            arg1,
            arg2,
            arg3,
            stringArgs
        ).build()
        UTAnalytics.getInstance().defaultTracker.send(build)
    }

}
