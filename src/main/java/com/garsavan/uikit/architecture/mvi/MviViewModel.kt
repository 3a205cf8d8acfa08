package com.garsavan.uikit.architecture.mvi

import kotlinx.coroutines.flow.Flow

/**
 * MVI-ViewModel: hands its single events to the page through eventFlow.
 */
interface MviViewModel<E : MviSingleEvent> {
    val logTag: String

    val eventFlow: Flow<E>
}
