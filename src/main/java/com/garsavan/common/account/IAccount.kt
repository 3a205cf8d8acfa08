/*
 * Declares a suspending login that reports its results through optional callbacks.
 */
package com.garsavan.common.account

interface IAccount {
    suspend fun login(
        params: Map<*, *>, onSuccessWithUserInfo: ((userInfo: Any?) -> Unit)?, onFailure: ((code: Any?) -> Unit)?
    )
}
