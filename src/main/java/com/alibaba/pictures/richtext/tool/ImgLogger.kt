/*
 * Writes error-level logs under the RichSDK tag, but only when AppInfoProxy reports debug mode;
 * otherwise messages are dropped.
 */
package com.alibaba.pictures.richtext.tool

import android.util.Log
import com.alibaba.pictures.cornerstone.proxy.AppInfoProxy

class ImgLogger {
    companion object {

        fun logError(msg: String) {
            // 仅在调试开关打开时输出
            if (AppInfoProxy.isDebugMode){
                Log.e(
                    "RichSDK",
                    msg
                )
            }
        }
    }

}
