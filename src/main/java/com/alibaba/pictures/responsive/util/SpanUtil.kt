/*
 * Returns a column span for an Activity. A device that is not a tablet gets span back unchanged.
 * On a tablet, a ResponsiveState is first registered for the Activity's hash code in the shared
 * page cache, and span is then returned unchanged as well.
 */
package com.alibaba.pictures.responsive.util

import android.app.Activity
import com.alibaba.pictures.responsive.ResponsiveManager
import com.alibaba.pictures.responsive.state.ResponsivePageStateCache
import com.alibaba.pictures.responsive.state.ResponsiveState

object SpanUtil {


    fun computeSpan(context: Activity, span: Int): Int {
        val resultSpan =
            if (!ResponsiveUtil.isTablet(context)) span else {
                ResponsivePageStateCache.instance.value
                val hashCode = context.hashCode()
                // getOrPut adds a state only the first time a hash code is seen; this method never
                // removes entries.
                ResponsivePageStateCache.pageStates.getOrPut(hashCode) {
                    ResponsiveState()
                }
                // Converting to Float and back leaves any Int span unchanged, for example 3 stays
                // 3.
                val spanValue = span.toFloat()
                if (ResponsiveUtil.isTablet(context)) {
                    ResponsiveManager.getInstance()
                }
                spanValue.toInt()
            }
        return resultSpan
    }

}
