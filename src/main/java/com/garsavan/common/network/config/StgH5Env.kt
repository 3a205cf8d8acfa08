package com.garsavan.common.network.config

import com.garsavan.network.IMSH5Env
import com.garsavan.network.backendHost

/**
 * Default IMSH5Env when no other is registered: every environment uses the staging H5 host.
 */
class StgH5Env : IMSH5Env {
    override fun buildDevHost(): String = backendHost(HOST)

    override fun buildTestHost(): String = backendHost(HOST)

    override fun buildPreHost(): String = backendHost(HOST)

    override fun buildOnlineHost(): String = backendHost(HOST)

    private companion object {
        const val HOST = "https://pre-c-test.ticketing.example/"
    }
}
