/*
 * Registers four JS-bridge plugin classes with the WindVane plugin manager, then gives the
 * calendar plugin its CalendarOperator. Runs on the main thread while that thread waits.
 */
package com.ixtanix.maiseat.startup

import android.content.Context
import android.taobao.windvane.jsbridge.WVPluginManager
import com.galvemex.android.h5container.api.CalendarOperator
import com.galvemex.android.h5container.api.TMActionPlugin
import com.galvemex.android.h5container.api.TMBase
import com.galvemex.android.h5container.api.TMCalendarPlugin
import com.galvemex.android.h5container.api.TMImage

/**
 * H5 容器初始化启动项 (WebView container): registers the JS-bridge plugins under their bridge
 * names and gives the calendar bridge the system calendar.
 */
class H5ContainerStartUp : BaseStartUp() {

    override fun create(context: Context): Any {
        // Classes, not instances, are registered here. The string is the bridge name pages call,
        // so renaming it breaks pages that use the old name.
        WVPluginManager.registerPlugin("Base", TMBase::class.java)
        WVPluginManager.registerPlugin("TMAction", TMActionPlugin::class.java)
        WVPluginManager.registerPlugin(TMCalendarPlugin.BRIDGE_NAME, TMCalendarPlugin::class.java)
        WVPluginManager.registerPlugin("TMImage", TMImage::class.java)
        TMCalendarPlugin.register(CalendarOperator())
        return "H5ContainerStartUp"
    }

    override fun callCreateOnMainThread(): Boolean = true

    override fun waitOnMainThread(): Boolean = true
}
