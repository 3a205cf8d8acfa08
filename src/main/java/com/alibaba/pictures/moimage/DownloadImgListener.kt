/*
 * Receives one download's result; original carries the URL that was requested.
 */
package com.alibaba.pictures.moimage

interface DownloadImgListener<T> {
    fun onSuccess(resource: T, original: String?)

    fun onFail(exception: MoImageLoadException, original: String?)
}
