/*
 * Receives the permission launcher's result and only logs whether every permission was granted.
 * The nested status class groups three notification flags that default to false.
 */
package com.garsavan.common.push

import android.util.Log
import com.garsavan.basic.manager.IPermissionLauncherConsumer

class NotificationPermissionHelper : IPermissionLauncherConsumer {

    /**
     * 通知权限状态
     */
    data class NotificationStatus(
        val hasRuntimePermission: Boolean = false,
        val isNotificationEnabled: Boolean = false,
        val canShowNotification: Boolean = false
    )

    override fun onPermissionResult(grantedAll: Boolean) {
        Log.d("FcmPush", "Permission result: grantedAll=$grantedAll")
    }
}
