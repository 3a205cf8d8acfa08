/*
 * Resolves an IPageTrackerReport through ServiceLoader anew on every call; setGlobalProperty
 * forwards to it and does nothing when the lookup yields null.
 */
package com.garsavan.tracker

import com.garsavan.basic.extensions.firstServiceOrNull
import com.garsavan.basic.tracker.IPageTrackerReport
import java.util.ServiceLoader

object PageTrackerReportManager {

    fun loadPageTrackerReport(): IPageTrackerReport? {
        return ServiceLoader.load(IPageTrackerReport::class.java).firstServiceOrNull()
    }

    fun setGlobalProperty(key: String, value: String) {
        loadPageTrackerReport()?.setGlobalProperty(key, value)
    }
}
