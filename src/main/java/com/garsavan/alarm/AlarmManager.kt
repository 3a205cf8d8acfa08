/*
 * Declares AlarmManager as an empty singleton object with no members.
 */
package com.garsavan.alarm

object AlarmManager
