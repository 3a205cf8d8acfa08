/*
 * Provides the REST base hosts as an IMSEnv service. Each of the four stages (dev, test, pre and
 * online) passes its own host to backendHost.
 */
package com.ixtanix.maiseat.network

import com.google.auto.service.AutoService
import com.garsavan.network.backendHost
import com.garsavan.network.IMSEnv

/**
 * AutoService adds the ServiceLoader entry that lets IMSEnv consumers find this class at runtime.
 */
@AutoService(IMSEnv::class)
class MaiSeatNetEnv: IMSEnv {

    override fun buildDevHost(): String {
        return backendHost("https://pre-rest-dev.ticketing.example/")
    }

    override fun buildTestHost(): String {
        return backendHost("https://pre-rest-test.ticketing.example/")
    }

    override fun buildPreHost(): String {
        return backendHost("https://pre-rest.ticketing.example/")
    }

    override fun buildOnlineHost(): String {
        return backendHost("https://rest.ticketing.example/")
    }

}
