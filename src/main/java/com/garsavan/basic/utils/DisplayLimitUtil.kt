/*
 * Limits how many times something is shown within a time window by storing one SharedPreferences
 * string holding the window start in milliseconds and a count. isDisplayLimited only reads that
 * string, while recordDisplay is meant to be called after each display to raise the count or start
 * a fresh window. Both go through the lazily cached preferences and editor.
 */
package com.garsavan.basic.utils

import android.content.Context
import android.content.SharedPreferences
import android.content.SharedPreferences.Editor

import com.garsavan.basic.utils.blankj.Utils

object DisplayLimitUtil {
var sharedPreferences: SharedPreferences? = null
var editor: Editor? = null
/**
 * The name is used only on the first call; afterwards the cached instance is returned whatever
 * name is passed.
 */
fun getPreferences(sp: String = "SP_DISPLAY_DAYS"): SharedPreferences {
    if (sharedPreferences == null) {
        sharedPreferences = Utils.getApp().getSharedPreferences(sp, Context.MODE_PRIVATE)
    }
    return sharedPreferences!!
}

// The stored value has the form "<cycle start time>/<display count>".
fun isDisplayLimited(maxDisplayPerDay: Int,maxDisplayCycle:Long):Boolean{
    val now = System.currentTimeMillis()
    val storeInfoStrSp = getPreferences()
    var storeInfoStr = storeInfoStrSp.getString("app_update_dialog_days", "")?:""
    if (storeInfoStr.isNotEmpty()) {
        val storeInfoArr = storeInfoStr.split("/")
        // A missing, malformed or empty entry counts as no history, so the display is allowed.
        if (storeInfoArr.size == 2) {
            val storeDay = storeInfoArr[0]
            val storeDisplayCount = storeInfoArr[1]
            if (storeDay.isNotEmpty() && storeDisplayCount.isNotEmpty()) {
                val finalStoredDay = storeDay.toLong()
                // Example: with a cycle of 86400000 and a cap of 3, a stored "T/3" read an hour
                // after T gives true, while "T/2", or a T more than a day old, gives false.
                if (now - finalStoredDay < maxDisplayCycle
                    && maxDisplayPerDay <= storeDisplayCount.toInt()
                ) {
                    return true
                }
            }
        }
    }

    return false
}

// Increments the count within the current cycle, otherwise starts a new cycle.
fun recordDisplay(maxDisplayCycle:Long) {
    val now = System.currentTimeMillis()
    val storeInfoStrSp = getPreferences()
    var storeInfoStr = storeInfoStrSp.getString("app_update_dialog_days", "")?:""
    if (storeInfoStr.isNotEmpty()) {
        val storeInfoArr = storeInfoStr.split("/")
        if (storeInfoArr.size == 2) {
            val storeDay = storeInfoArr[0]
            val storeDisplayCount = storeInfoArr[1]
            if (storeDay.isNotEmpty() && storeDisplayCount.isNotEmpty()) {
                val finalStoredDay = storeDay.toLong()
                // The start time is kept, so the window runs from the first display and does not
                // slide forward with later ones.
                if (now - finalStoredDay < maxDisplayCycle) {
                    storeInfoStr = "${finalStoredDay}/${storeDisplayCount.toInt() + 1}"
                    if (editor == null) editor = getPreferences().edit()
                    editor?.putString("app_update_dialog_days", storeInfoStr)?.apply()
                    return
                }
            }
        }
    }
    storeInfoStr = "${now}/1"
    if (editor == null) editor = getPreferences().edit()
    editor?.putString("app_update_dialog_days", storeInfoStr)?.apply()

}
}
