/*
 * Provides the H5 base hosts as an IMSH5Env service. Dev, test and pre all pass the same pre host
 * to backendHost, and only online gets a separate host.
 */
package com.ixtanix.maiseat.network

import com.google.auto.service.AutoService
import com.garsavan.network.backendHost
import com.garsavan.network.IMSH5Env

/**
 * AutoService writes the ServiceLoader entry, so IMSH5Env lookups find this class without any
 * manual registration.
 */
@AutoService(IMSH5Env::class)
class MaiSeatH5NetEnv: IMSH5Env {

    override fun buildDevHost(): String {
        return backendHost("https://pre-c-test.ticketing.example/")
    }

    override fun buildTestHost(): String {
        return backendHost("https://pre-c-test.ticketing.example/")
    }

    override fun buildPreHost(): String {
        return backendHost("https://pre-c-test.ticketing.example/")
    }

    override fun buildOnlineHost(): String {
        return backendHost("https://www.ticketing.example/")
    }

}
