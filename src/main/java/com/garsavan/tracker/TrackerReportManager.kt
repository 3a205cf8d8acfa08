/*
 * Reports exposure and click events by loading an ITrackerReport through ServiceLoader on each
 * call; a null lookup skips the report. @JvmStatic lets Java callers use the methods as statics.
 */
package com.garsavan.tracker

import com.garsavan.basic.extensions.firstServiceOrNull
import com.garsavan.basic.tracker.ITrackerReport
import java.util.ServiceLoader

object TrackerReportManager {

    @JvmStatic
    fun reportExposure(pageName:String, arg1:String?, eventProperties:Map<String, Any?>?) {
        ServiceLoader.load(ITrackerReport::class.java).firstServiceOrNull()?.exposure(pageName,arg1,null,null,eventProperties)
    }


    @JvmStatic
    fun reportClick(pageName:String, arg1:String, eventProperties:Map<String, Any?>?) {
        ServiceLoader.load(ITrackerReport::class.java).firstServiceOrNull()?.click(pageName,arg1,eventProperties)
    }
}
