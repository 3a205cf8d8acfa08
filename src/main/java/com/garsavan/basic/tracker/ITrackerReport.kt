package com.garsavan.basic.tracker

import android.app.Application
import android.view.View

import androidx.annotation.Keep

/**
 * Description: this interface is used for tracker report
 *
 */
@Keep
interface ITrackerReport {
    /**
     * click requires non-null pageName and arg1, while exposure accepts null arg1 to arg3; all
     * three calls take a nullable property map whose keys may be null.
     */
    fun init(application: Application)

    /**
     * bind a view to register its exposure and click event
     *
     * @param view the view need to bind
     * @param args tracker properties
     * @param trackerType tracker type
     */
    fun bind(view: View, args: Map<String, Any?>?, trackerType: String)

    /**
     * send a click event
     *
     * @param pageName page name
     * @param arg1 clicked element
     * @param args tracker properties
     */
    fun click(pageName: String, arg1: String, args: Map<String, Any?>?)

    /**
     * send an exposure event
     *
     * @param pageName page name
     * @param arg1
     * @param arg2
     * @param arg3
     * @param args tracker properties
     */
    fun exposure(pageName: String, arg1: String?, arg2: String?, arg3: String?, args: Map<String, Any?>?)
}
