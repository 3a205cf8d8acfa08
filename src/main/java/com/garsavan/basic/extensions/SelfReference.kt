/*
 * Property delegate whose getter always returns the nullable value it wraps, whatever owner or
 * property.
 */
package com.garsavan.basic.extensions

import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

@JvmInline
value class SelfReference<T : Any>(private val value: T?) : ReadOnlyProperty<Any?, T?> {
    override fun getValue(thisRef: Any?, property: KProperty<*>): T? = value
}
