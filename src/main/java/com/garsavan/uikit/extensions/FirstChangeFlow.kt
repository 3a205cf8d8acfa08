/*
 * Bridges an EditText's text changes into a producer scope, sending Unit on every change.
 * awaitFirstChange must start on the main thread, registers a watcher and then suspends until the
 * scope closes. When the scope closes, a task posted to the main dispatcher removes the watcher.
 */
package com.garsavan.uikit.extensions

import android.text.TextWatcher
import android.widget.EditText
import androidx.core.widget.doOnTextChanged
import com.garsavan.basic.utils.blankj.LogUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlin.coroutines.EmptyCoroutineContext

internal suspend fun ProducerScope<Unit>.awaitFirstChange(text: EditText) {
    checkMainThread()
    // trySend drops the signal instead of suspending when the channel is closed or full.
    val listener = text.doOnTextChanged { _, _, _, _ -> trySend(Unit) }
    val invocation: () -> Unit = { dispatchRemoveWatcher(text, listener, this) }
    awaitClose(invocation)
}

private fun dispatchRemoveWatcher(text: EditText, listener: TextWatcher, actor: ProducerScope<Unit>) {
    // Remove the text change listener on the main thread.
    Dispatchers.Main.dispatch(EmptyCoroutineContext) {
        text.removeTextChangedListener(listener)
        LogUtils.d("removeTextChangedListener $listener $actor")
    }
}
