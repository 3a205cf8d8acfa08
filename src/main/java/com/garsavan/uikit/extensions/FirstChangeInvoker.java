/*
 * Wraps an edit text, its text watcher and a producer scope as a Kotlin Function0. When invoked,
 * it passes all three to a static helper of the firstChange flow and returns that helper's result.
 */
package com.garsavan.uikit.extensions;

import android.text.TextWatcher;
import android.widget.EditText;

import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.channels.ProducerScope;

public final class FirstChangeInvoker implements Function0 {

    public final EditText editText;
    public final TextWatcher watcher;
    public final ProducerScope producerScope;

    public FirstChangeInvoker(EditText editText, FlowBindingKt$firstChange$1$invokeSuspend$$inlined$doOnTextChanged$1 watcher, ProducerScope producerScope) {
        this.editText = editText;
        this.watcher = watcher;
        this.producerScope = producerScope;
    }

    @Override
    public Object invoke() {
        // The watcher is kept as a TextWatcher, so it is cast back to the type the constructor
        // took.
        return FlowBindingKt$firstChange$1.invokeSuspendLambda2(this.editText, (FlowBindingKt$firstChange$1$invokeSuspend$$inlined$doOnTextChanged$1) this.watcher, this.producerScope);
    }
}
