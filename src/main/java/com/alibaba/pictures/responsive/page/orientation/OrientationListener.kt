/*
 * Subclasses the platform OrientationEventListener with a null context and a protected
 * constructor; orientation changes reach an empty handler.
 */
package com.alibaba.pictures.responsive.page.orientation

import android.view.OrientationEventListener

class OrientationListener protected constructor() : OrientationEventListener(null) {

    interface OrientationChangeCallback

    companion object {

    }

    override fun onOrientationChanged(orientation: Int) {

    }
}
