/*
 * Gives each instance a connect timeout of 5000 and a read timeout of 3000.
 */
package com.garsavan.network

import com.alibaba.pictures.request.RequestConfig

class DoloresRequestConfig : RequestConfig() {
    companion object {

    }

    init {
        connectTimeOut = 5000L
        readTimeOut = 3000L
    }
}
