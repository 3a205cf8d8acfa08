/*
 * Lets Dart show or cancel a native toast over the Toast channel. showToast forwards its possibly
 * null title, msg and type arguments to ToastUtil, and cancelToast posts a ToastCancelRunnable to
 * the UI thread. Both replies share the single success call at the end.
 */
package com.garsavan.plugin.toast

import com.garsavan.basic.utils.blankj.ThreadUtils
import com.garsavan.basic.utils.blankj.ToastCancelRunnable
import com.garsavan.biz.uikit.util.ToastUtil
import com.garsavan.plugin.BaseFlutterPlugin

import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

class ToastPlugin : BaseFlutterPlugin() {

    override fun getChannelName(): String = "${BaseFlutterPlugin.resolveChannelPath()}.plugin/Toast"

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {

        if(call.method=="showToast"){
            val title = call.argument<String>("title")
            val msg = call.argument<String>("msg")
            val type = call.argument<Int>("type")
            // Null arguments are passed through unchanged to ToastUtil.
            ToastUtil.showToast(title,msg,type)
        }else if(call.method=="cancelToast"){
            // 在主线程取消当前 Toast
            ThreadUtils.runOnUiThread(ToastCancelRunnable(1))
        }else{
            result.notImplemented()
            // The early return keeps an unknown method from also reaching the success reply below,
            // which would answer the call twice.
            return
        }
        result.success(null)
    }


}
