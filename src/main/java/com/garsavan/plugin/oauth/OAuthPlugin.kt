package com.garsavan.plugin.oauth

import androidx.fragment.app.FragmentActivity
import com.garsavan.basic.extensions.firstServiceOrNull
import com.garsavan.plugin.BaseFlutterPlugin
import com.garsavan.plugin.contract.IOAuthContract

import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

import java.util.ServiceLoader

/**
 * Flutter 登录页的第三方登录（Google / Apple）：交给 ServiceLoader 找到的 IOAuthContract，由它回复 result
 */
class OAuthPlugin : BaseFlutterPlugin() {

    override fun getChannelName(): String = "${BaseFlutterPlugin.resolveChannelPath()}.plugin/OAuth"

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        val contract = ServiceLoader.load(IOAuthContract::class.java).firstServiceOrNull()
        if (call.method != "performOAuthLogin" || contract == null) {
            result.notImplemented()
            return
        }
        contract.performOAuthLogin(call.argument<String>("authSource"), result, activity as? FragmentActivity)
    }
}
