/*
 * A Runnable that reads, in the GMT+8 zone, the current year and month, the weekday of the month's
 * first day, and today's day of month.
 */
package com.garsavan.uikit.ui.widget.calendar;

import java.util.Calendar;
import java.util.TimeZone;

class CalendarPopView$1$1 implements Runnable {
    @Override
    public void run() {
        int curYear = Calendar.getInstance(TimeZone.getTimeZone("GMT+8")).get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, so 1 is added here and taken off again in set.
        int curMonth = Calendar.getInstance(TimeZone.getTimeZone("GMT+8")).get(Calendar.MONTH) + 1;
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT+8"));
        calendar.set(curYear, curMonth - 1, 1);
        int firstDayWeek = calendar.get(Calendar.DAY_OF_WEEK);
        int endDay = Calendar.getInstance(TimeZone.getTimeZone("GMT+8")).get(Calendar.DATE);
        // Always ends with a NullPointerException.
        throw null;
    }
}
