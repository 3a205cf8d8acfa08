package com.galvemex.android.h5container.api

import android.content.Context
import com.galvemex.android.h5container.utils.CalendarMo

/** The phone calendar as the TMCalendar bridge uses it; -1 means the write failed. */
interface ICalendarOperator {
    fun isEventExistByTitleAndStartTime(context: Context, item: CalendarMo): Boolean

    fun addCalendar(context: Context, item: CalendarMo): Long

    fun deleteCalendarEventByTitleAndTime(context: Context, item: CalendarMo): Long
}
