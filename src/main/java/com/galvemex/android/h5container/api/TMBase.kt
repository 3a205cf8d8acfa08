/*
 * Handles the "openBrowser" bridge action by opening an http or https URL from the JSON params in
 * an external viewer, and passes every other action to WVBase.
 */
package com.galvemex.android.h5container.api

import android.content.Intent
import android.net.Uri
import android.taobao.windvane.jsbridge.WVCallBackContext
import android.taobao.windvane.jsbridge.WVResult
import android.taobao.windvane.jsbridge.api.WVBase

import com.galvemex.android.h5container.utils.fastJSONfy

class TMBase : WVBase() {
   override fun execute(action: String?, params: String?, callback: WVCallBackContext?): Boolean {
       when (action) {
           "openBrowser" -> {
               val fastJSONfy = params?.fastJSONfy()
               if (fastJSONfy == null) {
                   callback?.error(WVResult.RET_PARAM_ERR)
                   return true
               }
               try {
                   val url = fastJSONfy.getString("url")
                   if (url?.startsWith("https://") == true || url?.startsWith("http://") == true) {
                       val uri = Uri.parse(fastJSONfy.getString("url"))
                       val intent = Intent(Intent.ACTION_VIEW, uri)
                       // Needed so startActivity works when mContext is not an Activity.
                       intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                       mContext.startActivity(intent)
                       callback?.success(WVResult.RET_SUCCESS)
                   } else {
                       callback?.error(WVResult.RET_FAIL)
                   }
               } catch (e: Exception) {
                   e.printStackTrace()
                   callback?.error(WVResult.RET_FAIL)
               }
               // Returning true marks the action as handled, whichever callback was sent.
               return true
           }
       }
       return super.execute(action, params, callback)
   }
}
