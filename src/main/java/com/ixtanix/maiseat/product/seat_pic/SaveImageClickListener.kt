/*
 * Starts the seat picture save when the download icon is tapped, either right away or after a
 * storage permission request.
 */
package com.ixtanix.maiseat.product.seat_pic

import android.content.pm.PackageManager
import android.view.View
import androidx.core.content.ContextCompat
import com.garsavan.basic.CoreApplication
import com.garsavan.basic.manager.ActivityResultLauncherManager

class SaveImageClickListener(
    private val fragment: SeatPicFragment,
) : View.OnClickListener {

    override fun onClick(v: View?) {
        val loadedUrl = fragment.loadedUrl
        // Nothing happens until the fragment has a loaded URL, which also keeps the save action's
        // non-null assertion on loadedUrl from failing.
        if (!loadedUrl.isNullOrEmpty()) {
            // 定义保存图片ui事件
            val saveImageAction = SeatPicActionFunction(fragment, 0)
            val coreApp = CoreApplication.application

            // 遍历所需权限
            for (permission in fragment.storagePermissions) {
                // 如果一个权限未授予，则需要申请
                if (ContextCompat.checkSelfPermission(
                        coreApp,
                        permission
                    ) != PackageManager.PERMISSION_GRANTED
                ) {
                    // The action is parked on the fragment so that onPermissionResult can run it
                    // once the request completes; if no launcher is registered, the request is
                    // skipped and the action only waits.
                    fragment.pendingPermissionAction = saveImageAction
                    ActivityResultLauncherManager.permissionLauncherProducer
                        ?.permissionLauncher
                        ?.launch(fragment.storagePermissions)
                    // 申请后直接返回，等待回调
                    return
                }
            }

            // 如果走到这里，说明权限已授予，直接执行
            saveImageAction()
        }
    }

}
