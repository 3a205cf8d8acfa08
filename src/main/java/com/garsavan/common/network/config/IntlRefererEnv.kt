package com.garsavan.common.network.config

import com.garsavan.network.IMSRefererEnv
import com.garsavan.network.backendHost

/**
 * Default IMSRefererEnv: the referer is the H5 host of the same environment.
 */
class IntlRefererEnv : IMSRefererEnv {
    override fun buildDevReferer(): String = backendHost("https://pre-c-test.ticketing.example/")

    override fun buildTestReferer(): String = backendHost("https://pre-c-test.ticketing.example/")

    override fun buildPreReferer(): String = backendHost("https://pre-c-test.ticketing.example/")

    override fun buildOnlineReferer(): String = backendHost("https://www.ticketing.example/")
}
