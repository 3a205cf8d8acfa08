package com.alibaba.pictures.request

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget

/**
 * @ClassName KeyHttpRequestOtherName.kt
 */
@Target(AnnotationTarget.FIELD)
@Retention(AnnotationRetention.RUNTIME)
annotation class KeyHttpRequestOtherName(val value: String)
