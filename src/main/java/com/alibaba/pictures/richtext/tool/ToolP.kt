/*
 * Returns the display width in pixels minus 24 dp converted by Tools.dip2px, reading metrics from
 * the activity, or from AppInfoProxy.application when it is null; if dip2px gives 72, a 1080-pixel
 * width yields 1008.
 */
package com.alibaba.pictures.richtext.tool

import android.app.Activity
import com.alibaba.pictures.cornerstone.proxy.AppInfoProxy

class ToolP {
    companion object{
        @JvmStatic
        fun getContentWidth(activity: Activity?): Int {
            if(activity!= null ){
                val metrics = activity .resources .displayMetrics
                val width = metrics .widthPixels
                val marginStart = Tools .dip2px(activity , 24F)
                return width - marginStart
            }
            val application = AppInfoProxy .application
            val metrics = application .resources .displayMetrics
            return metrics .widthPixels - Tools .dip2px(application , 24F)
        }

    }
}
