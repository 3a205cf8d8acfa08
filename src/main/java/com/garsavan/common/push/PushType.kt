/*
 * Lists the push providers, each pairing a type name with its storage key and its upload parameter
 * name.
 */
package com.garsavan.common.push

enum class PushType(
    val typeName: String,
    val tokenKey: String,    // 对应存储的key
    val uploadKey: String    // 对应上传参数名
) {
    FCM("fcm", "fcm_token", "firebaseToken"),
    MI_PUSH("mipush", "mi_token", "mipushToken"),
    OPPO_PUSH("oppopush", "oppo_token", "oppopushToken"),
    VIVO_PUSH("vivopush", "vivo_token", "vivopushToken");

    companion object
}
