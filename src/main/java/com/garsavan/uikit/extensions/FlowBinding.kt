/*
 * Throws IllegalStateException when called on any thread but the main looper's.
 */
package com.garsavan.uikit.extensions

import android.os.Looper

fun checkMainThread() {
    check(Looper.myLooper() == Looper.getMainLooper()){
        "Expected to be called on the main thread but was " + Thread.currentThread().name
    }
}
