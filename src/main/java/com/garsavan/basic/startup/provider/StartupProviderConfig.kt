package com.garsavan.basic.startup.provider

import com.garsavan.basic.startup.model.StartupConfig

/**
 * Named in StartupProvider's meta-data (value android.startup.provider.config) to set its run.
 */
interface StartupProviderConfig {
    fun getConfig(): StartupConfig
}
