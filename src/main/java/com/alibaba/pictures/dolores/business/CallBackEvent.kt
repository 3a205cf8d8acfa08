/*
 * Base callback event holding a mutable payload, typed by its response type.
 */
package com.alibaba.pictures.dolores.business

open class CallBackEvent<out EventData, BizResponse>(
    var event: @UnsafeVariance EventData
)
