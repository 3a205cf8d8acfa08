/*
 * Notice entry built by toBusinessData; only the restricted-item fields may be null.
 */
package com.garsavan.ticket.detail.bean

data class NoticeShowData(
    val title: String,
    val note: String,
    // 跳转地址
    val skipUrl: String,
    // 禁售品标题
    val restrictedItemTitle: String?,
    // 禁售品提示语
    val restrictedItemNote: String?
)
