package com.garsavan.uikit.architecture.mvi

/**
 * MVI-View
 * The view layer
 */
interface MviView<E : MviSingleEvent>
