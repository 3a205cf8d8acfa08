package com.garsavan.plugin.router

import com.garsavan.plugin.BaseFlutterPlugin
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

/**
 * Flutter 切换原生页面（主 Tab）：handleRoute(route: Int) 交给 setFragment 登记的 IFlutterRouter。
 */
class RouterPlugin : BaseFlutterPlugin() {

    override fun getChannelName(): String = "${BaseFlutterPlugin.resolveChannelPath()}.plugin/Router"

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        when (call.method) {
            "handleRoute" -> {
                val route = call.argument<Number>("route")
                val target = router
                if (route == null || target == null) {
                    result.error("INVALID_ARGUMENT", "route is required and a router must be set", null)
                    return
                }
                target.handleRoute(route.toInt())
                result.success(null)
            }

            else -> result.notImplemented()
        }
    }

    companion object {
        @Volatile
        private var router: IFlutterRouter? = null

        @JvmStatic
        fun setFragment(router: IFlutterRouter?) {
            this.router = router
        }
    }
}
