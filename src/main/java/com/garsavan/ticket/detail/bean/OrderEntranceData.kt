/*
 * Order entry built by toBusinessData, with null texts replaced by empty strings.
 */
package com.garsavan.ticket.detail.bean

data class OrderEntranceData(
    // 订单标题文本
    val title: String,
    // 订单提示语
    val note: String,
    // 订单号
    val orderId: String,
)
