package com.garsavan.basic.tracker

import androidx.annotation.Keep

/**
 * Description: this interface is used for custom tracker report
 *
 */
@Keep
interface ICustomTrackerReport {
    /**
     * Variant of the custom report that also carries an explicit event id; the other parameters
     * match the overload below.
     */
    fun custom(
        pageName: String?,
        eventId: Int,
        arg1: String?,
        arg2: String?,
        arg3: String?,
        args: MutableMap<String, Any?>?
    )

    /**
     * custom report for the given page
     *
     * @param pageName page name
     * @param arg1 related page register field
     * @param arg2 related page register field
     * @param arg3 related page register field
     * @param args custom properties
     */
    fun custom(
        pageName: String?,
        arg1: String?,
        arg2: String?,
        arg3: String?,
        args: MutableMap<String, Any?>?
    )

}
