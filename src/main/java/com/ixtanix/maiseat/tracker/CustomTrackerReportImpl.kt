/*
 * Implements ICustomTrackerReport, registered through AutoService, by forwarding every custom
 * event to UTTrackerReport.trackCustomEvent; the overload without an event id supplies a fixed one
 * and calls the full overload.
 */
package com.ixtanix.maiseat.tracker

import com.google.auto.service.AutoService
import com.garsavan.basic.tracker.ICustomTrackerReport

@AutoService(value = [ICustomTrackerReport::class])
class CustomTrackerReportImpl : ICustomTrackerReport {

    /**
     * @param eventId 事件id
     */
    override fun custom(pageName: String?, eventId: Int, arg1: String?, arg2: String?, arg3: String?, args: MutableMap<String, Any?>?) {
        UTTrackerReport.trackCustomEvent(pageName, eventId, arg1, arg2, arg3, args)
    }

    override fun custom(pageName: String?, arg1: String?, arg2: String?, arg3: String?, args: MutableMap<String, Any?>?) {
        // Calls that give no event id are all reported under this fixed id.
        val eventId: Int = 19999
        custom(pageName, eventId, arg1, arg2, arg3, args)
    }

}
