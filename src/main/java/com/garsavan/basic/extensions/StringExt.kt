package com.garsavan.basic.extensions

/**
 * 去掉 URL 中的协议头（http:// / https://）和末尾的 /
 */
internal fun String.stripSchemeAndTrailingSlash(): String {
    return removePrefix("https://")
        .removePrefix("http://")
        .removeSuffix("/")
}
