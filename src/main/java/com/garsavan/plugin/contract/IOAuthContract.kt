/*
 * Declares one OAuth login call that takes a nullable source and activity and answers through a
 * Flutter MethodChannel result.
 */
package com.garsavan.plugin.contract

import androidx.annotation.Keep
import androidx.fragment.app.FragmentActivity
import io.flutter.plugin.common.MethodChannel

@Keep
interface IOAuthContract {
    fun performOAuthLogin(
        authSource: String?,
        result: MethodChannel.Result,
        activity: FragmentActivity?
    )
}
