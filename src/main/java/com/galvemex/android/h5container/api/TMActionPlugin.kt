/*
 * Routes a bridge call to the IWVAPIPlugin registered under its action name in the shared
 * companion map, and reports an error to the page when no handler is registered.
 */
package com.galvemex.android.h5container.api

import android.taobao.windvane.jsbridge.WVCallBackContext
import android.taobao.windvane.jsbridge.WVResult

import com.galvemex.android.h5container.api.base.GalveMexApiPlugin

class TMActionPlugin : GalveMexApiPlugin() {

    companion object {
        /**
         * Shared by every instance and keyed by action name.
         */
        val commonPluginMap = java.util.HashMap<String, IWVAPIPlugin>()
    }

    interface IWVAPIPlugin {
        fun execute(actionName: String?, params: String?, callback: WVCallBackContext?): Boolean
    }

    override fun execute(actionName: String?, params: String?, callback: WVCallBackContext?): Boolean {
        val ret: Boolean

        val plugin = commonPluginMap[actionName]
        if (plugin != null) {
            // The handler's own Boolean is ignored, so any handler that is found counts as
            // handled.
            plugin.execute(actionName, params, callback)
            ret = true
        } else {
            ret = false
            if (callback != null) {
                callback.error(WVResult().apply { addData("error", "bridge method not exist") })
            }
        }

        return ret
    }
}
