/*
 * Returns the first provider a ServiceLoader yields, or null when it yields none.
 */
package com.garsavan.basic.extensions

import java.util.ServiceLoader

internal fun <T: Any> ServiceLoader<T>.firstServiceOrNull(): T? =
    if (iterator().hasNext()) iterator().next() else null
