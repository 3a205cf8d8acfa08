/*
 * Reads and writes the system calendar through the provider. Existence checks and deletes share
 * one selection: the title plus the exact start time. addCalendar takes the first visible
 * calendar, inserts the event, then inserts an alert reminder for the new event id. Without the
 * calendar permissions, the resolver throws a SecurityException, which these methods do not catch.
 */
package com.galvemex.android.h5container.api

import android.content.ContentValues
import android.content.Context
import android.provider.CalendarContract
import com.galvemex.android.h5container.utils.CalendarMo
import java.util.TimeZone

/**
 * ICalendarOperator on the system calendar provider: events go into the first visible calendar,
 * with a reminder [CalendarMo.remind] minutes before the start.
 */
class CalendarOperator : ICalendarOperator {

    /**
     * The start time has to match to the millisecond.
     */
    private val selection = "${CalendarContract.Events.TITLE}=? AND ${CalendarContract.Events.DTSTART}=?"

    private fun args(item: CalendarMo) = arrayOf(item.title, item.startTime.toString())

    /**
     * A null cursor counts as no event.
     */
    override fun isEventExistByTitleAndStartTime(context: Context, item: CalendarMo): Boolean =
        context.contentResolver.query(
            CalendarContract.Events.CONTENT_URI, arrayOf(CalendarContract.Events._ID), selection, args(item), null
        )?.use { it.count > 0 } ?: false

    override fun addCalendar(context: Context, item: CalendarMo): Long {
        // No visible calendar, or a null cursor, returns -1 before anything is written. With no
        // sort order, which calendar comes first is up to the provider.
        val calendarId = context.contentResolver.query(
            CalendarContract.Calendars.CONTENT_URI, arrayOf(CalendarContract.Calendars._ID),
            "${CalendarContract.Calendars.VISIBLE}=1", null, null
        )?.use { if (it.moveToFirst()) it.getLong(0) else null } ?: return -1L
        val event = ContentValues().apply {
            put(CalendarContract.Events.CALENDAR_ID, calendarId)
            put(CalendarContract.Events.TITLE, item.title)
            put(CalendarContract.Events.DESCRIPTION, item.notes)
            put(CalendarContract.Events.DTSTART, item.startTime)
            put(CalendarContract.Events.DTEND, item.endTime)
            put(CalendarContract.Events.HAS_ALARM, 1)
            put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().id)
        }
        // The new row id is the last segment of the returned URI; a null URI or a segment that is
        // not a number gives -1.
        val eventId = context.contentResolver.insert(CalendarContract.Events.CONTENT_URI, event)
            ?.lastPathSegment?.toLongOrNull() ?: return -1L
        val reminder = ContentValues().apply {
            put(CalendarContract.Reminders.EVENT_ID, eventId)
            put(CalendarContract.Reminders.MINUTES, item.remind)
            put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT)
        }
        // The reminder insert's result is not checked; the event id is returned either way.
        context.contentResolver.insert(CalendarContract.Reminders.CONTENT_URI, reminder)
        return eventId
    }

    override fun deleteCalendarEventByTitleAndTime(context: Context, item: CalendarMo): Long =
        context.contentResolver.delete(CalendarContract.Events.CONTENT_URI, selection, args(item)).toLong()
}
