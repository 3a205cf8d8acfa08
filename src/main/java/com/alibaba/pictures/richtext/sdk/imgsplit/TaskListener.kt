/*
 * Outcome callbacks for a task: either a failure code and message, or a result.
 */
package com.alibaba.pictures.richtext.sdk.imgsplit

interface TaskListener<IN, OUT> {
    fun onFail(info: IN, code: String, msg: String)

    fun onFinish(info: IN, result: OUT)
}
