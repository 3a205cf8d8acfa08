/*
 * Kinds of rich-text failure: HTML parsing, image download, local image splitting.
 */
package com.alibaba.pictures.richtext.sdk.bean

enum class ErrType {
    HTML_PARSE_FAIL, IMG_DOWNLOAD_FAIL, IMG_LOCAL_SPLIT_FAIL
}
