/*
 * Launches an Ali payment from loosely typed arguments and returns a map whose only key,
 * "success", says whether anything was launched. It first tries schemeUrl as a view intent bound
 * to the appIdentifier package. It starts that intent only when the package manager resolves an
 * activity for it. Otherwise it routes applinkUrl, or normalUrl when applinkUrl is null or empty,
 * through RouterUtils.
 */
package com.garsavan.pay.ali

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.net.Uri
import android.text.TextUtils
import android.util.Log

import com.garsavan.common.nav.init.RouterUtils
import com.garsavan.trace.TraceManager

object AliPay {

    fun launchAliPay(activity: Activity?, args: Map<String, Any?>): LinkedHashMap<String, Boolean> {
        val result = linkedMapOf<String, Boolean>()
        // A null activity returns success false at once, and nothing is traced or launched.
        activity ?: run {
            result["success"] = false
            return result
        }
        // The safe casts turn absent or non-String values into null, so the scheme attempt runs
        // only when appIdentifier and schemeUrl are both strings.
        val appIdentifier = args["appIdentifier"] as? String
        val schemeUrl = args["schemeUrl"] as? String
        var normalUrl = args["normalUrl"] as? String
        val applinkUrl = args["applinkUrl"] as? String

        TraceManager.recordTracePoint("cashier","ali_pay_go_pay", mapOf (
            "appIdentifier" to appIdentifier,
            "schemeUrl" to schemeUrl,
            "normalUrl" to normalUrl,
            "applinkUrl" to applinkUrl
        ))

        if (appIdentifier != null && schemeUrl != null) {
            try {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(schemeUrl))
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                intent.`package` = appIdentifier
                val packageManager: PackageManager = activity.getPackageManager()
                // Because the package is set, this query only looks inside that one app. An empty
                // list skips startActivity and falls through to the URL fallback.
                val list: MutableList<ResolveInfo> = packageManager.queryIntentActivities(intent, 0)
                Log.e(
                    "PayTag",
                    "AliPay tryOpenSchemeUrl: appIdentifier = $appIdentifier schemeUrl = $schemeUrl"
                )
                if (list.size > 0) {
                    activity.startActivity(intent)
                    TraceManager.recordCashierAction("ali_pay_open_by_scheme_url_success")
                    result["success"] = true
                    return result
                }
            } catch (ignored: Exception) {
                // An exception from parsing, querying or starting is only printed, and the URL
                // fallback still runs.
                ignored.printStackTrace()
            }
        }
        if (!TextUtils.isEmpty(applinkUrl)) {
            normalUrl = applinkUrl
        }
        val bizScheme = normalUrl

        Log.e("PayTag", "AliPay openOutSide: url = $bizScheme")
        // Success is reported as soon as openUri is called, and the routing outcome is not
        // checked. The result is false only when normalUrl is null and applinkUrl is null or
        // empty.
        if (bizScheme != null) {
            RouterUtils.openUri(
                Uri.parse(bizScheme)
            )
            result["success"] = true
            return result
        }
        result["success"] = false
        return result
    }
}
