/*
 * Callback event with an untyped payload, typed by the business response.
 */
package com.alibaba.pictures.dolores.business

class ReceiveOriResponseEvent<BizResponse>(event: Any?) : CallBackEvent<Any?, BizResponse>(event)
