/*
 * Implements three unrelated callbacks in one class: an image prefetch listener that only logs
 * counts, a multiple-permission result handler, and a window insets listener whose behavior
 * depends on mode. Permission results become one flag passed to every consumer registered in
 * ActivityResultLauncherManager.
 */
package ui.compat

import android.util.Log
import android.view.View
import androidx.activity.result.ActivityResultCallback
import androidx.core.graphics.Insets
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import com.garsavan.basic.manager.ActivityResultLauncherManager
import com.garsavan.basic.utils.EdgeToEdgeUtil
import com.taobao.phenix.intf.event.IPhenixListener
import com.taobao.phenix.intf.event.PrefetchEvent

/**
 * 按 mode 分发的多接口回调实现
 * @param mode 模式常量，决定各回调的具体行为
 */
class MultiEventCallback(
    val mode: Int
) : IPhenixListener<PrefetchEvent>, ActivityResultCallback<Any>, OnApplyWindowInsetsListener {
    override fun onHappen(prefetchEvent: PrefetchEvent): Boolean {
        Log.e("preload_img", "mIsAllImageCached: " + prefetchEvent.allImageCached)
        val successList = prefetchEvent.listOfSucceeded
        if (successList != null) {
            Log.e("preload_img", "listOfSucceeded.size=" + successList.size)
        }
        val failedList = prefetchEvent.listOfFailed
        if (failedList != null) {
            Log.e("preload_img", "listOfFailed.size=" + failedList.size)
        }
        return false
    }
    
    override fun onActivityResult(result: Any) {
        val grants = result as Map<String, Boolean>
        // The result is treated as a permission-to-granted map; an empty map gives true, since
        // all() holds when there are no entries.
        val allGranted = grants.values.all { it }
        // 通知所有等待权限结果的消费者
        for (launcher in ActivityResultLauncherManager.permissionLauncherConsumers) {
            // Each consumer gets its own try, so one that throws does not stop the rest from being
            // notified.
            try {
                launcher.onPermissionResult(allGranted)
            } catch (e: Exception) {
                Log.e("ActivityResultLauncherManager", "Error notifying permission consumer: ${e.message}", e)
            }
        }
    }
    
    override fun onApplyWindowInsets(
        view: View,
        insets: WindowInsetsCompat
    ): WindowInsetsCompat {
        return when (mode) {
            0 -> {
                val imeMetrics = insets.getInsets(WindowInsetsCompat.Type.ime())
                val systemBarMetrics = insets.getInsets(WindowInsetsCompat.Type.systemBars())
                
                // 键盘高度扣除系统栏高度后作为底部内边距
                val realKeyboardNewInsetHeight = (imeMetrics.bottom - systemBarMetrics.bottom).coerceAtLeast(0)
                // For example, an ime bottom of 900 and a system bar bottom of 120 give a padding
                // of 780; with the keyboard hidden, 0 minus 120 is clamped to 0.
                view.setPadding(view.paddingLeft, view.paddingTop, view.paddingRight, realKeyboardNewInsetHeight)
                // The ime inset is zeroed in the returned insets, so handlers further down do not
                // add the keyboard space again.
                val windowInsetsCompat = WindowInsetsCompat.Builder(insets)
                    .setInsets(WindowInsetsCompat.Type.ime(), Insets.NONE)
                    .build()
                windowInsetsCompat
            }
            // Mode 14 only stores the bar insets for later reads and returns insets unchanged,
            // without touching padding.
            14 -> {
            val insetsBarCompat = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            EdgeToEdgeUtil.systemBarInsets = insetsBarCompat
            insets
        } else -> {
            val insetsBarCompat = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            view.setPadding(view.paddingLeft, view.paddingTop, view.paddingRight, insetsBarCompat.bottom)
            insets
        }
        }
    }
}
