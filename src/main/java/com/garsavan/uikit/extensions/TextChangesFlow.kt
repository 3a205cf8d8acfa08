/*
 * Sends each new text of an EditText into a producer scope until the scope closes, and must start
 * on the main thread.
 */
package com.garsavan.uikit.extensions

import android.text.TextWatcher
import android.widget.EditText
import androidx.core.widget.doOnTextChanged
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

/**
 * Sends the text changes of [EditText] until the scope is closed
 */
internal suspend fun ProducerScope<CharSequence>.awaitTextChanges(text: EditText) {
    checkMainThread()
    // A null text is skipped, and trySend drops any value the channel cannot accept rather than
    // suspending.
    val listener = text.doOnTextChanged { changed, _, _, _ -> changed?.let { trySend(it) } }
    val invocation: () -> Unit = { removeWatcher(text, listener) }
    awaitClose(invocation)
}

private fun removeWatcher(text: EditText, listener: TextWatcher) {
    text.removeTextChangedListener(listener)
}
