/*
 * Builds start-up tasks and an optional config from one provider's manifest meta-data, then builds
 * a StartupManager, starts it and blocks in await() until the waiting tasks finish or the timeout
 * passes.
 */
package com.garsavan.basic.startup

import android.content.ComponentName
import android.content.Context
import android.content.pm.PackageManager
import com.garsavan.basic.R
import com.garsavan.basic.startup.model.StartupConfig
import com.garsavan.basic.startup.provider.StartupProviderConfig

/**
 * Reads a provider's meta-data: each key whose value is android.startup names a task, one whose
 * value is android.startup.provider.config names the config; then runs them and waits.
 */
class StartupInitializer {

    fun discoverAndInitialize(context: Context, providerName: String) {
        // Throws NameNotFoundException when no provider with this class name is declared in the
        // package.
        val info = context.packageManager.getProviderInfo(
            ComponentName(context.packageName, providerName), PackageManager.GET_META_DATA
        )
        val startupValue = context.getString(R.string.android_startup)
        val configValue = context.getString(R.string.android_startup_provider_config)
        val startups = mutableListOf<AndroidStartup>()
        var config: StartupConfig? = null
        val metaData = info.metaData
        metaData?.keySet()?.forEach { key ->
            val value = metaData.getString(key)
            // Keys with any other value are skipped before Class.forName, so they never need to
            // name a class.
            if (value != startupValue && value != configValue) return@forEach
            val cls = Class.forName(key)
            // A class that matches the value but is not of the expected type is skipped without
            // error.
            if (value == startupValue && AndroidStartup::class.java.isAssignableFrom(cls)) {
                // Needs a public no-arg constructor; the order of keys does not matter, since
                // TopologySort orders the tasks.
                startups.add(cls.getDeclaredConstructor().newInstance() as AndroidStartup)
            } else if (value == configValue && StartupProviderConfig::class.java.isAssignableFrom(cls)) {
                // With several config entries, the one read last wins.
                config = (cls.getDeclaredConstructor().newInstance() as StartupProviderConfig).getConfig()
            }
        }
        // A null config falls back to the defaults of StartupManager.provideDefault.
        StartupManager.Builder().setConfig(config).addAllStartup(startups).build(context).start().await()
    }

    companion object {
        @JvmStatic
        val instance: StartupInitializer by lazy { provideDefault() }

        @JvmStatic
        fun provideDefault(): StartupInitializer = StartupInitializer()
    }
}
