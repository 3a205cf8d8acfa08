/*
 * Implements the empty OrientationChangeCallback interface, so it adds no methods.
 */
package com.alibaba.pictures.responsive.page.orientation

class OrientationManagerCallback : OrientationListener.OrientationChangeCallback {
}
