package com.garsavan.uikit.extensions

import kotlinx.coroutines.flow.FlowCollector

/**
 * Collector wrapping each value into [Result.Success]
 */
internal class AsResultCollector<T> : FlowCollector<T>{
    /**
     * Every emitted value ends collection with a NullPointerException.
     */
    override suspend fun emit(value: T) {
        Result.Success(data = value)
        // There is no downstream collector to receive the result
        throw NullPointerException()
    }
}
