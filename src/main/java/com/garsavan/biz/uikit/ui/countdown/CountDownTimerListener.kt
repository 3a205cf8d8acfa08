/*
 * Declares an empty marker interface for count-down timer listeners, with no members to implement.
 */
package com.garsavan.biz.uikit.ui.countdown

interface CountDownTimerListener
