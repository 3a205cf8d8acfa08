/*
 * Carries an untyped, nullable payload while still tagging the event with the business response
 * type.
 */
package com.alibaba.pictures.dolores.business

class TaskFinishEvent<BizResponse>(event: Any?) : CallBackEvent<Any?, BizResponse>(event)
