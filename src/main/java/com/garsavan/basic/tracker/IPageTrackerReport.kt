/*
 * Declares the page-level tracking contract: appear and disappear reports for a page object, page
 * skipping, per-page and next-page properties, string global properties, and a switch that turns
 * off automatic page tracking.
 */
package com.garsavan.basic.tracker

import androidx.annotation.Keep

/**
 * Description: this interface is used for page tracker report
 *
 */
@Keep
interface IPageTrackerReport {
    fun pageAppear(aPageObject: Any?)

    fun updatePageProperties(aPageObject: Any?, args: Map<String, Any?>?)

    fun pageDisAppear(aPageObject: Any?)

    fun skipPage(aPageObject: Any?)

    fun pageAppearDonotSkip(aPageObject: Any?)

    fun setGlobalProperty(key: String, value: String)

    fun getGlobalProperty(key: String): String?

    fun updateNextPageProperties(args: MutableMap<String, Any?>)

    fun turnOffAutoPageTrack()
}
