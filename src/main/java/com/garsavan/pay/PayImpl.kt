/*
 * Implements the payment interface as a dispatcher. goPay reads paymentMethodType from the
 * argument map and sends the order to Alipay, a card flow, Google Pay or an external payment app,
 * recording trace points along the way. The card flow either posts fields through an
 * auto-submitting HTML form or routes to a URL. The Google Pay branch stores the order in
 * GooglePay's shared fields, registers the activity-result listener and starts a readiness check
 * that finishes later. getPayWebConfig merges fixed browser defaults with PayWebConfig.configMap.
 */
package com.garsavan.pay

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.util.Log
import androidx.core.os.bundleOf
import com.alibaba.pictures.cornerstone.proxy.NavigatorProxy
import com.google.android.gms.wallet.IsReadyToPayRequest
import com.google.auto.service.AutoService
import com.garsavan.basic.nav.ImsRouter
import com.garsavan.basic.nav.toNativePage
import com.garsavan.common.activity.ActivityResultManager
import com.garsavan.common.nav.init.RouterUtils
import com.garsavan.pay.ali.AliPay
import com.garsavan.pay.card.CardPay
import com.garsavan.pay.card.PayWebConfig
import com.garsavan.pay.google.GooglePay
import com.garsavan.pay.google.GooglePayHelper
import com.garsavan.trace.TraceManager
import org.json.JSONArray
import org.json.JSONObject

@AutoService(IPay::class)
class PayImpl : IPay {

    override fun initPay(context: Context) {
    }


    override fun onDestroy() {
    }

    /**
     * The map starts from fixed defaults, and configMap is laid over them, so a non-blank
     * configured acceptHeader, colorDepth or userAgent replaces the default. With no WebView,
     * userAgent is an empty string.
     */
    override fun getPayWebConfig(): Map<String, Any?> {
        val result: MutableMap<String, Any?> = mutableMapOf(
            "acceptHeader" to "*/*",
            "colorDepth" to 24,
            "userAgent" to (PayWebConfig.webView?.settings?.userAgentString ?: "")
        )
        // Entries whose value is null or only whitespace are dropped, and keys become strings. For
        // example, {colorDepth: 32, timeZone: " "} changes colorDepth to 32 and adds nothing else.
        result.putAll(PayWebConfig.configMap.filterValues { it != null && it.toString().isNotBlank() }.mapKeys { it.key.toString() })
        return result
    }

    override fun goPay(activity: Activity?, args: Map<String, Any?>?): Map<String, Any?>? {
        Log.e("PayTag", "PayImpl  goPay: args = $args")
        // A null map, or a paymentMethodType that is missing or not a String, returns null rather
        // than a failure map.
        if (args == null) {
            return null
        }
        val paymentMethodType = args["paymentMethodType"] as? String ?: return null

        TraceManager.recordTracePoint(
            "cashier",
            "pay_impl_go_pay",
            mapOf("paymentMethodType" to paymentMethodType)
        )

        // Codes are compared as exact strings, and any code not listed falls to the app-payment
        // branch.
        when (paymentMethodType) {
            "2001", "2002" -> {
                // Whatever AliPay returns is passed back unchanged.
                return AliPay.launchAliPay(activity, args)
            }

            "2000", "3000" -> {
                // Every field is read with a safe cast, so a value of another type counts as
                // absent.
                val normalUrl = args["normalUrl"] as? String
                val applinkUrl = args["applinkUrl"] as? String
                val actionMethod = args["actionMethod"] as? String
                val actionDataJson = args["actionData"] as? String

                TraceManager.recordTracePoint(
                    "cashier",
                    "card_pay_go_pay",
                    mapOf(
                        "normalUrl" to normalUrl,
                        "applinkUrl" to applinkUrl,
                        "paymentMethodType" to paymentMethodType,
                        "actionMethod" to actionMethod,
                        "actionDataJsonNullOrEmpty" to actionDataJson.isNullOrEmpty()
                    )
                )

                // The POST path needs all three: actionMethod equal to "post" in any letter case,
                // a non-blank normalUrl and non-blank actionData. A null actionMethod fails the
                // equals check and takes the URL path.
                if (actionMethod.equals("post", ignoreCase = true) && !normalUrl.isNullOrBlank() && !actionDataJson.isNullOrBlank()) {
                    return try {
                        val jsonObject = JSONObject(actionDataJson)
                        // LinkedHashMap keeps fields in the order the JSON key iterator yields
                        // them, and opt leaves nested objects and arrays as JSON values.
                        val paramsMap = LinkedHashMap<String, Any?>()
                        val iterator = jsonObject.keys()
                        while (iterator.hasNext()) {
                            val key = iterator.next()
                            paramsMap[key] = jsonObject.opt(key)
                        }
                        TraceManager.recordTracePoint(
                            "cashier",
                            "pay_web_load_post_form",
                            mapOf("url" to normalUrl, "fieldCount" to paramsMap.size)
                        )
                        // The generated HTML travels in the bundle under the form_data key to the
                        // H5ContainerFragment page.
                        val formHtml = CardPay.buildAutoSubmitForm(normalUrl, paramsMap)
                        NavigatorProxy.getNavHandler(null)
                            .withBundle(bundleOf("form_data" to formHtml))
                            .toNativePage("H5ContainerFragment", null)
                            .toPage(null)
                        // Here success only means the page was opened, not that the payment went
                        // through.
                        mutableMapOf("success" to true)
                    } catch (e: Exception) {
                        Log.e("PayTag", "CardPay loadPaymentPost error", e)
                        // Malformed actionData JSON, or a failure while building the form or
                        // navigating, ends here as success false with the exception message.
                        mutableMapOf("success" to false, "error" to e.message)
                    }
                } else {
                    // A non-empty applinkUrl wins over normalUrl. If both are null nothing is
                    // routed, and success true is still returned.
                    var urlToJump = normalUrl
                    if (!TextUtils.isEmpty(applinkUrl)) {
                        urlToJump = applinkUrl
                    }
                    Log.e("PayTag", "CardPay goPay: url = $urlToJump")
                    urlToJump?.let { ImsRouter.dispatchRoute(Uri.parse(it), null) }
                    return mutableMapOf("success" to true)
                }
            }
            "2004" -> {
                // Without an activity no helper can be made, so the error callback fires and a
                // failure map is returned.
                if (activity != null) {
                    // resultCallback is reset and orderInfo is replaced with these args, so the
                    // shared fields always hold the most recent order.
                    GooglePay.resultCallback = null
                    GooglePay.orderInfo = args
                    
                    // The helper is reused while the order comes from the same activity; an order
                    // from another activity gets a new helper on that activity.
                    if (GooglePay.helper?.activity !== activity) {
                        GooglePay.helper = GooglePayHelper(activity)
                    }

                    TraceManager.recordTracePoint(
                        "cashier",
                        "google_pay_start",
                        mapOf(
                            "orderId" to args["orderId"],
                            "amount" to args["amount"],
                            "currency" to args["currency"],
                            "supportCardBrands" to args["supportCardBrands"]
                        )
                    )
                    
                    // 确保监听器已注册
                    val activityResult = GooglePay.activityResultCallback
                    // The contains check stops the same callback from being added again each time
                    // goPay runs.
                    if (!ActivityResultManager.activityResults.contains(activityResult)) {
                        ActivityResultManager.activityResults.add(activityResult)
                    }

                    // handleGooglePayIsReadyToPay runs with the readiness flag and args once the
                    // check completes.
                    GooglePay.helper?.let { helper ->
                        val callback: (Boolean) -> Unit = {
                            GooglePay.handleGooglePayIsReadyToPay(it, args)
                        }
                        // The readiness request is the base version object (apiVersion 2, minor 0)
                        // plus allowedPaymentMethods holding one entry from
                        // buildPaymentRequest(null).
                        val baseRequest = JSONObject()
                        baseRequest.put("apiVersion", 2)
                        baseRequest.put("apiVersionMinor", 0)
                        // The base is copied through toString, so adding allowedPaymentMethods
                        // leaves baseRequest itself unchanged.
                        val isReadyToPayJson = JSONObject(baseRequest.toString())
                        isReadyToPayJson.put(
                            "allowedPaymentMethods",
                            JSONArray().put(GooglePayHelper.buildPaymentRequest(null))
                        )
                        val request = IsReadyToPayRequest.fromJson(isReadyToPayJson.toString())
                        // The flag passed on is true only when the task succeeded and its result
                        // is true. The result is read only after isSuccessful, because reading it
                        // on a failed task would throw.
                        helper.lazyConfig.value.isReadyToPay(request).addOnCompleteListener { task ->
                            callback(task.isSuccessful && task.result == true)
                        }
                    }
                    // This returns at once; the readiness flag reaches handleGooglePayIsReadyToPay
                    // later.
                    return mutableMapOf("success" to true)
                } else {
                    Log.e("GooglePay", "goPay: activity or args is null")
                    GooglePay.onPaymentError(-1, "Invalid parameters")
                    return mutableMapOf("success" to false, "message" to "Invalid parameters")
                }
            }
            else -> {
                // Without an activity this branch skips every attempt and returns success false.
                if (activity != null) {
                    val appIdentifier = args["appIdentifier"] as? String
                    val schemeUrl = args["schemeUrl"] as? String
                    var iMSAppLinkURL = args["normalUrl"] as? String
                    val applinkUrl = args["applinkUrl"] as? String

                    TraceManager.recordTracePoint(
                        "cashier",
                        "app_pay_go_pay",
                        mapOf(
                            "appIdentifier" to appIdentifier,
                            "schemeUrl" to schemeUrl,
                            "normalUrl" to iMSAppLinkURL,
                            "applinkUrl" to applinkUrl
                        )
                    )

                    // The branch first tries an ACTION_VIEW intent for schemeUrl, limited to the
                    // appIdentifier package, and only when both values are present.
                    if (appIdentifier != null && schemeUrl != null) {
                        val tryOpenSchemeUrl = try {
                            val uri = Uri.parse(schemeUrl)
                            val startPayIntent = Intent(Intent.ACTION_VIEW, uri)
                            startPayIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            startPayIntent.setPackage(appIdentifier)
                            Log.e("PayTag", "AppPay tryOpenSchemeUrl: appIdentifier = $appIdentifier schemeUrl = $schemeUrl  true")
                            activity.startActivity(startPayIntent)
                            true
                        } catch (ex: Exception) {
                            Log.e("PayTag", "AppPay tryOpenSchemeUrl: appIdentifier = $appIdentifier schemeUrl = $schemeUrl   false")
                            ex.printStackTrace()
                            false
                        }
                        if (tryOpenSchemeUrl) {
                            TraceManager.recordCashierAction("app_pay_open_by_scheme_url_success")
                            return mutableMapOf("success" to true)
                        }

                    }
                    // As in the card branch, a non-empty applinkUrl replaces normalUrl before
                    // routing through RouterUtils.
                    if (!TextUtils.isEmpty(applinkUrl)) {
                        iMSAppLinkURL = applinkUrl
                    }
                    if (iMSAppLinkURL != null) {
                        RouterUtils.routeUri(Uri.parse(iMSAppLinkURL))
                        return mutableMapOf("success" to true)
                    }
                }
                // This is reached when the activity is null, or when neither the scheme intent nor
                // any URL could be used.
                return mutableMapOf("success" to false)
            }
        }
    }
}
