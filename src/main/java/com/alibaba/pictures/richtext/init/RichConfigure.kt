/*
 * Lets the host app answer feature-switch checks and string configuration lookups by key.
 */
package com.alibaba.pictures.richtext.init

interface RichConfigure {

    fun isFeatureEnabled(featureKey: String): Boolean

    fun getConfigValue(keyName: String): String

}
