/*
 * Exception passed to failure callbacks, keeping the image library's error as its cause.
 */
package com.alibaba.pictures.moimage

class MoImageLoadException(message: String?, cause: Throwable? = null) : Exception(message, cause)
