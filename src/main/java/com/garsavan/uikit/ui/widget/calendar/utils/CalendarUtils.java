/*
 * Utility class for the calendar widget that declares no members.
 */
package com.garsavan.uikit.ui.widget.calendar.utils;

public class CalendarUtils {
}
