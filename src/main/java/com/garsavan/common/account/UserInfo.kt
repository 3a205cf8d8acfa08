/*
 * Holds the signed-in user's fields, each nullable and mutable, so a missing value stays null.
 */
package com.garsavan.common.account

/**
 * 登录用户信息，由 [IMSAccount] 以 JSON 持久化。
 */
class UserInfo(
    var mixId: String? = null,
    var nick: String? = null,
    var avatar: String? = null,
    var ssid: String? = null,
    var uuid: String? = null
) {
    companion object {
        /**
         * Returns a new instance with every field null on each call.
         */
        fun empty(): UserInfo = UserInfo()
    }
}
