package com.garsavan.basic.extensions

import java.util.ServiceLoader

/**
 * Returns the first registered provider, or null when none is registered.
 */
internal inline val <T: Any> ServiceLoader<T>.firstServiceOrNull: T?
    get() = if (iterator().hasNext()) iterator().next() else null
