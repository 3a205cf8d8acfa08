/*
 * Immutable holder of one title string, with data-class value equality.
 */
package com.alibaba.pictures.richtext.sdk.bean

data class TitleBean(val title: String)
