/*
 * Declares a contract, kept from shrinking by @Keep, for supplying the SpmA string.
 */
package com.garsavan.tracker.contract

import androidx.annotation.Keep

@Keep
interface ITrackerBizInterface {
    fun getSpmA():String
}
