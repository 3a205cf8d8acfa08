/*
 * Kinds of content item: text, or an image by source and state.
 */
package com.alibaba.pictures.richtext.sdk.bean

enum class ImgTextType {
    TEXT, IMG_LOCAL_FULL_FILE, IMG_LOCAL_SPLIT_FILE, IMG_CDN_SPLIT_URL, IMG_CDN_NONE_SPLIT_URL, IMG_URL, IMG_GIF, IMG_FAIL
}
