/*
 * Exposes three calendar actions to web pages (add, check and cancel an event). Each one parses
 * its JSON params into a CalendarMo and hands the calendar work to the ICalendarOperator set
 * through register. Add and cancel first request WRITE_CALENDAR and do their work in the
 * permission listener, so their result arrives after execute has returned. Check runs at once,
 * with no permission request. Every outcome, failures included, is reported through
 * callback.success with a "result" flag and a "returnCode" string from the companion constants.
 */
package com.galvemex.android.h5container.api

import android.Manifest
import android.taobao.windvane.jsbridge.WVCallBackContext
import android.taobao.windvane.jsbridge.WVResult

import com.alibaba.pictures.picpermission.Permission
import com.alibaba.pictures.picpermission.custom.IPermissionListener
import com.alibaba.pictures.picpermission.manage.PermissionModel
import com.galvemex.android.h5container.api.base.GalveMexApiPlugin
import com.galvemex.android.h5container.utils.CalendarMo
import com.galvemex.android.h5container.utils.LogUtil
import com.galvemex.android.h5container.utils.fastJSONfy

import java.util.LinkedList

class TMCalendarPlugin : GalveMexApiPlugin() {

    companion object {
        const val BRIDGE_NAME = "TMCalendar"

        // Actions handled by this bridge
        const val ACTION_ADD_CALENDAR_PLAN = "addCalendarPlan"
        const val ACTION_CHECK_CALENDAR_PLAN = "checkCalendarPlanIsExist"
        const val ACTION_CANCEL_CALENDAR_PLAN = "cancelCalendarPlan"

        /**
         * Return codes are sent as strings under "returnCode"; "0" is the only success code.
         */
        const val RETURN_SUCCESS = "0"
        const val RETURN_PARMAS_ERROR = "10001"

        const val RETURN_PERMISSION_ERROR = "10002"

        const val RETURN_SYSTEM_ERROR = "10003"
        const val RETURN_CONTAIN_CAL = "10011"

        const val RETURN_EVENT_ERROR = "10021"

        /**
         * Process-wide and null until register is called; with no operator, existence checks read
         * as false and add/cancel report RETURN_SYSTEM_ERROR.
         */
        private var calendarOperator: ICalendarOperator? = null

        fun register(proxy: ICalendarOperator) {
            this.calendarOperator = proxy
        }
    }

    /**
     * Unknown action names return false so the bridge knows they were not handled.
     */
    override fun execute(actionName: String?, params: String?, callback: WVCallBackContext?): Boolean {
        when(actionName) {
            ACTION_ADD_CALENDAR_PLAN -> {
                return addCalendarPlan(params, callback)
            }
            ACTION_CHECK_CALENDAR_PLAN -> {
                return checkCalendarPlan(params, callback)
            }
            ACTION_CANCEL_CALENDAR_PLAN -> {
                return cancelCalendarPlan(params, callback)
            }
            else -> return false
        }
    }

    /**
     * Failures go through success, not error, so the page reads them from the same callback with
     * result false and the given code.
     */
    private fun callbackError(code:String, callback: WVCallBackContext?){
        val result = WVResult().apply {
            addData("result", false)
            addData("returnCode", code)
        }
        callback?.success(result)
    }

    fun addCalendarPlan(params: String?, callback: WVCallBackContext?) : Boolean {
        // Null or unparseable params answer at once with 10001 and still return true.
        val jsonObject = params?.fastJSONfy() ?: run {
            callbackError(RETURN_PARMAS_ERROR, callback)
            return true
        }

        // One permission group holding only WRITE_CALENDAR; Permission takes a list of such
        // groups.
        val permissionModel = PermissionModel(
            arrayOf(Manifest.permission.WRITE_CALENDAR),
            "日历权限使用说明", null, null
        )
        val list = LinkedList<PermissionModel>()
        list.add(permissionModel)

        // Parsing into CalendarMo waits until permission is granted, so a denied request with bad
        // params reports 10002, not 10001.
        Permission(context, list).setListener(object : IPermissionListener {
            override fun onShowRationale(deniedPermissions: Array<String>) {
                callbackError(RETURN_PERMISSION_ERROR, callback)
            }

            override fun onPermissionDenied(deniedPermissions: Array<String>) {
                callbackError(RETURN_PERMISSION_ERROR, callback)
            }

            override fun onPermissionGranted() {
                val calendarItem = try {
                    CalendarMo(jsonObject)
                } catch (e: Exception) {
                    callbackError(RETURN_PARMAS_ERROR, callback)
                    return
                }

                try {
                    // Check event in the calendar;
                    val isExist = calendarOperator?.isEventExistByTitleAndStartTime(context, calendarItem) ?: false

                    if (isExist) {
                        callbackError(RETURN_CONTAIN_CAL, callback)
                        LogUtil.d(BRIDGE_NAME, "日历事件已存在")
                        return
                    }

                    // Add Event in the calendar;
                    val eventId = calendarOperator?.addCalendar(mContext, calendarItem) ?: -1L

                    // -1 stands for failure both from the operator and when no operator is
                    // registered, e.g. calendarOperator null gives -1L and so 10003.
                    if (eventId != -1L) {
                        val result = WVResult().apply {
                            addData("result", true)
                            // Alongside the boolean "result", the add reply also carries "success"
                            // as the string "true".
                            addData("success", "true")
                            addData("returnCode", RETURN_SUCCESS)
                        }
                        callback?.success(result)
                        LogUtil.d(BRIDGE_NAME, "日历添加成功")
                    } else {
                        callbackError(RETURN_SYSTEM_ERROR, callback)
                    }
                } catch (e: Exception) {
                    callbackError(RETURN_SYSTEM_ERROR, callback)
                }
            }
        }).request()

        // True means handled; the actual answer is sent later from the listener.
        return true
    }

    fun checkCalendarPlan(params: String?, callback: WVCallBackContext?) : Boolean {
        val jsonObject = params?.fastJSONfy() ?: run {
            callbackError(RETURN_PARMAS_ERROR, callback)
            return true
        }

        // Unlike add and cancel, check asks for no permission and parses right away.
        val calendarItem = try {
            CalendarMo(jsonObject)
        } catch (e: Exception) {
            callbackError(RETURN_PARMAS_ERROR, callback)
            return true
        }

        try {
            // Check event in the calendar;
            val isEventExist = calendarOperator?.isEventExistByTitleAndStartTime(mContext, calendarItem) ?: false

            // A found event answers result true with hasAddedRemind; absence is reported as 10021
            // rather than as a plain false.
            if (isEventExist) {
                val result = WVResult().apply {
                    addData("result", true)
                    addData("returnCode", RETURN_SUCCESS)
                    addData("hasAddedRemind", true)
                }
                callback?.success(result)
            } else {
                callbackError(RETURN_EVENT_ERROR, callback)
            }
        } catch (e: Exception) {
            callbackError(RETURN_SYSTEM_ERROR, callback)
        }

        return true
    }

    fun cancelCalendarPlan(params: String?, callback: WVCallBackContext?) : Boolean {
        val jsonObject = params?.fastJSONfy() ?: run {
            callbackError(RETURN_PARMAS_ERROR, callback)
            return true
        }

        val permissionModel = PermissionModel(
            arrayOf(Manifest.permission.WRITE_CALENDAR),
            "日历权限使用说明", null, null
        )
        val list = LinkedList<PermissionModel>()
        list.add(permissionModel)

        // Same permission flow as addCalendarPlan, so denial and rationale both give 10002.
        Permission(context, list).setListener(object : IPermissionListener {
            override fun onShowRationale(deniedPermissions: Array<String>) {
                callbackError(RETURN_PERMISSION_ERROR, callback)
            }

            override fun onPermissionDenied(deniedPermissions: Array<String>) {
                callbackError(RETURN_PERMISSION_ERROR, callback)
            }

            override fun onPermissionGranted() {
                val calendarItem = try {
                    CalendarMo(jsonObject)
                } catch (e: Exception) {
                    callbackError(RETURN_PARMAS_ERROR, callback)
                    return
                }

                try {
                    // Delete the event in the calendar;
                    val deletedEventCount =
                        calendarOperator?.deleteCalendarEventByTitleAndTime(mContext, calendarItem)
                            ?: -1L

                    // Only -1 is a failure, so a count of 0, where nothing matched, still returns
                    // result true with code 0.
                    if (deletedEventCount != -1L) {
                        val result = WVResult().apply {
                            addData("result", true)
                            addData("returnCode", RETURN_SUCCESS)
                        }
                        callback?.success(result)
                    } else {
                        callbackError(RETURN_SYSTEM_ERROR, callback)
                    }
                } catch (e: Exception) {
                    callbackError(RETURN_SYSTEM_ERROR, callback)
                }
            }
        }).request()

        return true
    }
}
