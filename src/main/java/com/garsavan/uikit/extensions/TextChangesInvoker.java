/*
 * Wraps an edit text and its text watcher as a Kotlin Function0. When invoked, it hands both to a
 * static helper of the textChanges flow and returns that helper's result.
 */
package com.garsavan.uikit.extensions;

import android.text.TextWatcher;
import android.widget.EditText;

import kotlin.jvm.functions.Function0;

public final class TextChangesInvoker implements Function0 {

    public final EditText editText;
    public final TextWatcher watcher;

    public TextChangesInvoker(EditText editText, FlowBindingKt$textChanges$1$invokeSuspend$$inlined$doOnTextChanged$1 watcher) {
        this.editText = editText;
        this.watcher = watcher;
    }

    @Override
    public Object invoke() {
        return FlowBindingKt$textChanges$1.invokeSuspendLambda1(this.editText, (FlowBindingKt$textChanges$1$invokeSuspend$$inlined$doOnTextChanged$1) this.watcher);
    }
}
