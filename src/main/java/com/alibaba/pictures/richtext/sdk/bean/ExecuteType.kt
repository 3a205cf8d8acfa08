/*
 * Actions sent to an out view; DefaultClickHandler sends TYPE_CLICK_IMG_HREF for links.
 */
package com.alibaba.pictures.richtext.sdk.bean

enum class ExecuteType {
    TYPE_DO_EXPAND, TYPE_DO_FOLD, TYPE_CLICK_IMG, TYPE_CLICK_IMG_HREF
}
