/*
 * Produces one object or value per selector, so each instance acts as a fixed factory for a single
 * dependency; many branches build a new instance on every invoke. Results range from containers,
 * caches, executors and repositories to a pixel size, a permission list and an AES key spec read
 * at call time from the security guard store.
 */
package app.lazy

import android.os.Build
import android.util.LruCache


import com.alibaba.wireless.security.open.SecException
import com.alibaba.wireless.security.open.SecurityGuardManager
import com.ixtanix.maiseat.home.repo.HomeArtistRepository
import com.ixtanix.maiseat.home.repo.HomeRepository
import com.ixtanix.maiseat.product.detail.request.ProductDetailRepository
import com.google.gson.Gson
import com.garsavan.basic.CoreApplication
import com.garsavan.basic.startup.AndroidStartup
import com.garsavan.basic.startup.StartupInitializer
import com.garsavan.basic.startup.StartupManager
import com.garsavan.basic.startup.executor.ExecutorManager
import com.garsavan.basic.startup.manager.StartupCacheManager
import com.garsavan.basic.startup.utils.StartupCostTimesUtils
import com.garsavan.basic.utils.ResponsiveManager
import com.garsavan.basic.utils.blankj.LogUtils
import com.garsavan.basic.utils.blankj.SizeUtils
import com.garsavan.basic.utils.state.ResponsivePageStateCache
import com.garsavan.common.account.CsrInfo

import java.util.Stack
import java.util.concurrent.Executors

import javax.crypto.spec.SecretKeySpec

import kotlinx.coroutines.MainScope

/**
 * Returns the value chosen by selector. Selectors 16 to 19 and any selector outside 0..28 yield a new ResponsiveManager.
 */
class AppObjectFactory(val selector: Int) : () -> Any? {
    override fun invoke(): Any? {
        return when (selector) {
            0 -> Stack<Any?>()
            1 -> { AndroidStartup.provideDefault() }
            2 -> StartupInitializer.provideDefault()
            3 -> StartupManager.provideDefault()
            4 -> ExecutorManager.provideDefault()
            5 -> { StartupCacheManager.provideDefault() }
            6 -> StartupCostTimesUtils.provideDefault()
            7 -> { ResponsivePageStateCache() }
            8 -> { CsrInfo().apply { token = "" } }
            9 -> { MainScope() }
            10 -> {
                // AES key kept in the security guard's static data store
                val aesKeyStr = try {
                    // A null manager or a null data store component makes this chain yield null,
                    // just as a caught SecException does.
                    SecurityGuardManager.getInstance(CoreApplication.application)
                        ?.staticDataStoreComp?.getExtraData("pswd_cypto_key", "")
                } catch (e: SecException) {
                    e.printStackTrace()
                    null
                }
                val keySpec: ByteArray? = aesKeyStr?.toByteArray(Charsets.UTF_8)
                // With no key the error is logged and the branch returns null, so callers must
                // handle a null result instead of a SecretKeySpec.
                if (keySpec == null) {
                    LogUtils.e("无线保镖获取加密key为null，导致加密失败！！！")
                    null
                } else {
                    SecretKeySpec(keySpec, "AES")
                }
            }

            11 -> Gson()
            // Each invoke creates a separate single-thread pool, and whoever receives it is
            // responsible for shutting it down.
            12 -> Executors.newFixedThreadPool(1)
            // With LruCache's default sizeOf of 1, the limits of 10, 50 and 10 in these branches
            // count entries.
            13 -> LruCache<Any, Any>(10)
            14 -> LruCache<Any, Any>(50)
            15 -> LruCache<Any, Any>(10)
            20 -> Executors.newFixedThreadPool(6)
            // The dp value is converted to pixels for the current screen density at each call, so
            // the result can differ between devices.
            21 -> SizeUtils.dp2px(100f)
            22 -> SizeUtils.dp2px(125f)
            23 -> { HomeRepository() }
            24 -> { HomeArtistRepository() }
            25 -> { HomeRepository() }
            26 -> { ProductDetailRepository() }
            27 ->
            { if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                arrayOf("android.permission.READ_MEDIA_IMAGES")
            } else arrayOf("android.permission.WRITE_EXTERNAL_STORAGE")
            }
            28 -> { Unit }
            else -> ResponsiveManager()
        }
    }
}
