/*
 * Declares an empty interface with only an empty companion object.
 */
package com.garsavan.basic.manager

interface IGalleryLauncherConsumer {

    companion object
}
