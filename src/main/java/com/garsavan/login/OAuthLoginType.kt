/*
 * Lists supported login providers, each with an uppercase authSource string.
 */
package com.garsavan.login

/**
 * @Description 第三方授权类型
 */
enum class OAuthLoginType(val authSource: String) {
    APPLE("APPLE"),
    GOOGLE("GOOGLE")
}
