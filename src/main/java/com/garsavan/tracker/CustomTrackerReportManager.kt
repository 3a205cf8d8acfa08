/*
 * Looks up an ICustomTrackerReport through ServiceLoader on each call and forwards a custom event;
 * if the lookup yields null, nothing is reported.
 */
package com.garsavan.tracker

import com.garsavan.basic.extensions.firstServiceOrNull
import com.garsavan.basic.tracker.ICustomTrackerReport
import java.util.ServiceLoader

object CustomTrackerReportManager {
    fun reportCustom(pageName:String, arg1:String, eventProperties:MutableMap<String, Any?>?) {
        ServiceLoader.load(ICustomTrackerReport::class.java).firstServiceOrNull()?.custom(pageName,arg1,null,null,eventProperties)
    }
}
