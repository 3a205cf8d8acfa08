package com.garsavan.common.network.config

import com.garsavan.network.IMSEnv
import com.garsavan.network.backendHost

/**
 * Default IMSEnv when no other is registered: every environment uses the staging REST host.
 */
class StgNetEnv : IMSEnv {
    override fun buildDevHost(): String = backendHost(HOST)

    override fun buildTestHost(): String = backendHost(HOST)

    override fun buildPreHost(): String = backendHost(HOST)

    override fun buildOnlineHost(): String = backendHost(HOST)

    private companion object {
        const val HOST = "https://pre-rest-test.ticketing.example/"
    }
}
