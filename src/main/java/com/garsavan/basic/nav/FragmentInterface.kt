/*
 * Declares a callback through which a fragment receives string events.
 */
package com.garsavan.basic.nav

interface FragmentInterface {
    fun onEvent(event: String)
}
