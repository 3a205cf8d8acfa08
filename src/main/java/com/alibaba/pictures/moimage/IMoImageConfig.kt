/*
 * Host-supplied settings; MoImageManager.isDebug() reads isDebug() here, and gives false when none
 * is set.
 */
package com.alibaba.pictures.moimage

interface IMoImageConfig {
    fun isDebug(): Boolean
}
