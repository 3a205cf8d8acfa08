/*
 * A single-method callback, onResponsiveChanged, taking no arguments and returning nothing.
 */
package com.alibaba.pictures.responsive.size

interface OnResponsiveListener {
    fun onResponsiveChanged()
}
