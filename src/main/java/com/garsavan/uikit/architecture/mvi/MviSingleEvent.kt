package com.garsavan.uikit.architecture.mvi

/**
 * An event a view model sends once to its page (toast, loading dialog ...).
 */
interface MviSingleEvent
