/*
 * Chooses the API base URL, host, H5 base URL and referer for the Dolores network layer, based on
 * build type and environment mode. Debug builds pick a host from the current environment mode, and
 * every other build uses the online one. The host, H5 and referer providers are found through
 * ServiceLoader each time they are read, with built-in defaults when none is registered. Each
 * builder first makes sure the thread has a context class loader, so those lookups have a loader
 * to search.
 */
package com.garsavan.common.network.config

import com.alibaba.pictures.cornerstone.EnvMode
import com.alibaba.pictures.cornerstone.proxy.AppInfoProxy
import com.google.auto.service.AutoService
import com.garsavan.basic.extensions.firstServiceOrNull
import com.garsavan.common.build.BuildTypeService
import com.garsavan.network.IDoloresNetConfig
import com.garsavan.network.IMSEnv
import com.garsavan.network.IMSH5Env
import com.garsavan.network.IMSRefererEnv
import java.util.ServiceLoader

/**
 * AutoService generates the META-INF/services entry that lets ServiceLoader find this class as an
 * IDoloresNetConfig.
 */
@AutoService(IDoloresNetConfig::class)
class NetConfig : IDoloresNetConfig {

    /**
     * ServiceLoader.load(Class) searches the thread's context class loader and falls back to the
     * system loader when it is null, so the app's class loader is set here first.
     */
    private fun ensureContextClassLoader() {
        if (Thread.currentThread().contextClassLoader == null) {
            Thread.currentThread().contextClassLoader = this.javaClass.classLoader
        }
    }

    override fun buildBasicHost(): String {
        return buildBasicUrl().removePrefix("https://").removePrefix("http://").removeSuffix("/")
    }

    /**
     * A missing BuildTypeService makes isDebug false, so the online host is used; in debug, any
     * mode other than the three listed gets the test host.
     */
    override fun buildBasicUrl(): String {
        ensureContextClassLoader()
        val buildService = BuildTypeService.loadService()
        val isDebug = buildService?.buildType == "DEBUG"
        return if (isDebug) {
            when (AppInfoProxy.envMode) {
                EnvMode.ONLINE -> env.buildOnlineHost()
                EnvMode.PREPARE -> env.buildPreHost()
                EnvMode.TEST_SANDBOX -> env.buildDevHost()
                else -> env.buildTestHost()
            }
        } else {
            env.buildOnlineHost()
        }
    }

    /**
     * Same selection as buildBasicUrl, but the hosts come from the H5 environment provider.
     */
    override fun buildH5BasicUrl(): String {
        ensureContextClassLoader()
        val buildService = BuildTypeService.loadService()
        val isDebug = buildService?.buildType == "DEBUG"
        return if (isDebug) {
            when (AppInfoProxy.envMode) {
                EnvMode.ONLINE -> h5Env.buildOnlineHost()
                EnvMode.PREPARE -> h5Env.buildPreHost()
                EnvMode.TEST_SANDBOX -> h5Env.buildDevHost()
                else -> h5Env.buildTestHost()
            }
        } else {
            h5Env.buildOnlineHost()
        }
    }

    /**
     * Same selection as buildBasicUrl, applied to the referer provider.
     */
    override fun buildBasicReferer(): String {
        ensureContextClassLoader()
        val buildService = BuildTypeService.loadService()
        val isDebug = buildService?.buildType == "DEBUG"
        return if (isDebug) {
            when (AppInfoProxy.envMode) {
                EnvMode.ONLINE -> refererEnv.buildOnlineReferer()
                EnvMode.PREPARE -> refererEnv.buildPreReferer()
                EnvMode.TEST_SANDBOX -> refererEnv.buildDevReferer()
                else -> refererEnv.buildTestReferer()
            }
        } else {
            refererEnv.buildOnlineReferer()
        }
    }

    class BuildType

    companion object {
        /**
         * Nothing is cached, so every read runs a new ServiceLoader lookup and falls back to
         * StgNetEnv when no provider is registered.
         */
        private val env: IMSEnv
            get() {
                val serviceLoader = ServiceLoader.load(IMSEnv::class.java)
                return serviceLoader?.firstServiceOrNull() ?: StgNetEnv()
            }

        val h5Env: IMSH5Env
            get() {
                val serviceLoader = ServiceLoader.load(IMSH5Env::class.java)
                return serviceLoader?.firstServiceOrNull() ?: StgH5Env()
            }

        private val refererEnv: IMSRefererEnv
            get() {
                val serviceLoader = ServiceLoader.load(IMSRefererEnv::class.java)
                return serviceLoader?.firstServiceOrNull() ?: IntlRefererEnv()
            }

        /**
         * Returns the first registered IDoloresNetConfig, which may be this class through its
         * AutoService entry, or a fresh NetConfig when none is found.
         */
        fun getDoloresNetConfig(): IDoloresNetConfig {
            return ServiceLoader.load(IDoloresNetConfig::class.java)
                ?.firstServiceOrNull() ?: NetConfig()
        }
    }

}
