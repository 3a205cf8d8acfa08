package com.garsavan.plugin.pay

import com.garsavan.basic.extensions.firstServiceOrNull
import com.garsavan.pay.IPay
import com.garsavan.plugin.BaseFlutterPlugin

import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

import java.util.ServiceLoader

/**
 * Flutter 收银台的支付入口：把调用交给 ServiceLoader 找到的 IPay（PayImpl）
 */
class PayPlugin : BaseFlutterPlugin() {

    override fun getChannelName(): String = "${BaseFlutterPlugin.resolveChannelPath()}.plugin/Pay"

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        val pay = ServiceLoader.load(IPay::class.java).firstServiceOrNull()
        when (call.method) {
            "goPay" -> {
                val activity = activity
                if (pay == null || activity == null) {
                    result.error("UNAVAILABLE", "pay or activity is null", null)
                    return
                }
                @Suppress("UNCHECKED_CAST")
                result.success(pay.goPay(activity, call.arguments as? Map<String, Any?>))
            }
            "getPayWebConfig" -> {
                if (pay == null) {
                    result.error("UNAVAILABLE", "pay is null", null)
                    return
                }
                result.success(pay.getPayWebConfig())
            }
            else -> result.notImplemented()
        }
    }
}
