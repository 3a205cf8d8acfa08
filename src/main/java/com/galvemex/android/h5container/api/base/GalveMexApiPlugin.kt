package com.galvemex.android.h5container.api.base

import android.taobao.windvane.jsbridge.WVApiPlugin
import android.taobao.windvane.jsbridge.WVCallBackContext

/**
 * Base of the container's JS-bridge plugins: a WindVane plugin registered under its bridge name,
 * with the page's context in `mContext` / `context`.
 */
abstract class GalveMexApiPlugin : WVApiPlugin() {
    abstract override fun execute(actionName: String?, params: String?, callback: WVCallBackContext?): Boolean
}
