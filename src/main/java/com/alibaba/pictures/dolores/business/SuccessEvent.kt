/*
 * Wraps a business response as a callback event using that same type for both payload and business
 * type.
 */
package com.alibaba.pictures.dolores.business

class SuccessEvent<BizResponse>(event: BizResponse) : CallBackEvent<BizResponse, BizResponse>(event)
