/*
 * Provides a single ResponsiveManager that is created lazily, under a lock, the first time
 * INSTANCE is read.
 */
package com.garsavan.basic.utils

import kotlin.LazyThreadSafetyMode

class ResponsiveManager internal constructor(){
    companion object {
        val INSTANCE: ResponsiveManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED, ::ResponsiveManager)
    }
}
