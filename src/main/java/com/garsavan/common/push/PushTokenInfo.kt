/*
 * One provider's push token with a timestamp; the upload flag defaults to false.
 */
package com.garsavan.common.push

data class PushTokenInfo(
    val pushType: PushType,
    val token: String,
    val timestamp: Long,
    val isUploaded: Boolean = false
)
