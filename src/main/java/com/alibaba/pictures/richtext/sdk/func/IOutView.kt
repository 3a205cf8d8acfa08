/*
 * Host view that supplies a possibly null Activity and receives typed execute requests with an
 * optional Event.
 */
package com.alibaba.pictures.richtext.sdk.func

import android.app.Activity

import com.alibaba.pictures.richtext.sdk.bean.ExecuteType

interface IOutView {
    fun getActivity(): Activity?
    fun onExecute(type: ExecuteType, event: Event? = null)
}
