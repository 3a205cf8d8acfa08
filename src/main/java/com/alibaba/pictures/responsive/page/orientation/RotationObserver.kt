/*
 * Subclasses ContentObserver with no handler and a protected constructor; deliverSelfNotifications
 * returns true, so the observer also receives changes it triggers itself.
 */
package com.alibaba.pictures.responsive.page.orientation

import android.database.ContentObserver

class RotationObserver protected constructor() : ContentObserver(null) {

    override fun onChange(selfChange: Boolean) {
        super.onChange(selfChange)
        throw NullPointerException()
    }

    override fun deliverSelfNotifications(): Boolean = true
}
