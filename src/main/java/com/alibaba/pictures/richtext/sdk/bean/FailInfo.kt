/*
 * Failure report: a code, a message and extra string key-value details.
 */
package com.alibaba.pictures.richtext.sdk.bean

class FailInfo(val code: String, val msg: String, val extra: HashMap<String, String>)
