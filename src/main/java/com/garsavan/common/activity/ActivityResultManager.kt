/*
 * A shared list of callbacks, each receiving an activity result's request code, result code and
 * optional Intent.
 */
package com.garsavan.common.activity

import android.content.Intent

object ActivityResultManager {
    val activityResults = mutableListOf<ActivityResultCallback>()
    interface ActivityResultCallback {
        fun onActivityResult(requestCode:Int, resultCode:Int, data: Intent?)
    }
}
