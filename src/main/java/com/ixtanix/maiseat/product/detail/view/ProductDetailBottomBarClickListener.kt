/*
 * Handles taps on the product detail bottom bar, with one listener instance per button and the
 * branch chosen by viewType. Each branch first reports a click event, but only while the
 * container's fragment is set, and then acts on the shared container: it opens customer service,
 * toggles the wanted flag, or routes a purchase. The purchase path reads the container's button
 * status and drops disabled statuses. It then sends products with downgrade == 1 to an H5 SKU
 * page, an upgrade-required status to the Play Store, and everything else to the Flutter
 * skuSelection page.
 */
package com.ixtanix.maiseat.product.detail.view

import android.view.View
import androidx.core.os.bundleOf
import com.alibaba.pictures.cornerstone.proxy.NavigatorProxy
import com.ixtanix.maiseat.product.detail.bean.ProductDetailDataBean
import com.ixtanix.maiseat.product.detail.util.ProductTrackUtil
import com.ixtanix.maiseat.product.downgrade.H5DowngradeInterceptor
import com.garsavan.basic.language.LanguageUtil
import com.garsavan.basic.nav.toFlutterPage
import com.garsavan.basic.utils.blankj.AppUtils
import com.garsavan.common.account.IMSAccount
import com.garsavan.common.network.config.NetConfig
import com.garsavan.datas.trace.buildProjectData
import com.garsavan.tracker.TrackerReportManager
import kotlinx.coroutines.launch

/**
 * 商品详情底部栏点击监听器
 *
 * 用于响应底部栏中各个按钮的点击事件。
 *
 * @param container 底部栏容器引用
 * @param viewType 0：客服咨询；1：收藏；其它值：购买按钮
 */
class ProductDetailBottomBarClickListener(
    private val container: ProductDetailBottomBarContainer,
    private val viewType: Int
) : View.OnClickListener {

    /**
     * 处理点击事件
     *
     * 根据 [viewType] 参数分发不同的点击处理逻辑：
     * - 0：客服咨询
     * - 1：收藏
     * - 其他值：购买，在按钮状态允许时跳转到 SKU 选择页面
     *
     * @param v 被点击的视图（可能为 null）
     */
    override fun onClick(v: View?) {
        // 根据 viewType 参数分发到不同的处理方法
        when (viewType) {
            0 -> {
                // 处理客服咨询点击
                val spm = ProductTrackUtil.buildTrackKey("consult", "ditem", null)
                // The fragment check gates only the tracking report; the action below runs whether
                // or not a fragment is attached.
                if (container.fragment != null) {
                    TrackerReportManager.reportClick(
                        "showdetail", // 页面名称
                        "/maiapp.showdetail.consult_ditem", // 事件ID
                        mapOf(
                            "spm" to spm,
                            "show_id" to container.productId.toString(),
                        )
                    )
                }
                // openCustomerService runs inside a coroutine on the container's scope, so onClick
                // returns at once and the work follows that scope's lifetime.
                container.scope.launch { openCustomerService() }
            }

            1 -> {
                // 处理心愿收藏点击：切换收藏状态
                val spm = ProductTrackUtil.buildTrackKey("favorite", "ditem", null)
                if (container.fragment != null) {
                    TrackerReportManager.reportClick(
                        "showdetail", // 页面名称
                        "/maiapp.showdetail.favorite_ditem", // 事件ID
                        mapOf(
                            "spm" to spm,
                            "show_id" to container.productId.toString(),
                        )
                    )
                }
                // 检查登录状态
                if (!IMSAccount.isLoggedIn) {
                    // The wanted flag and its view are left untouched when the user is logged out;
                    // only the login screen opens.
                    IMSAccount.navigateToLogin(false)
                    return
                }
                // 切换收藏状态
                container.wanted = !container.wanted
                // The flag is flipped before these calls so the view and updateWant both see the
                // new value.
                container.updateWantView()
                container.updateWant(container.wanted)
            }

            else -> {
                // 处理立即购买点击：验证票品状态后跳转到 SKU 选择页面
                container.button?.let {
                    // A null button makes the whole purchase branch a no-op, with no tracking and
                    // no navigation.
                    val spm = ProductTrackUtil.buildTrackKey("buy", "ditem", null)
                    if (container.fragment != null) {
                        TrackerReportManager.reportClick(
                            "showdetail", // 页面名称
                            "/maiapp.showdetail.buy_ditem", // 事件ID
                            mapOf("spm" to spm,
                                "show_id" to container.productId.toString(),
                                "type" to it.status)
                        )
                    }
                    // 禁用状态下不处理点击
                    if (ProductDetailBottomBarContainer.PRODUCT_DETAIL_BUTTON_STATUS_DISABLED.contains(it.status)) {
                        // Disabled taps are still reported, because the report above runs before
                        // this check.
                        return
                    }
                    val productData = container.productData
                    val navigator = NavigatorProxy
                    // Only downgrade == 1 takes the H5 route; a null productData falls through to
                    // the native path.
                    if (productData?.downgrade == 1) {
                        val url = run {
                            if (!IMSAccount.isLoggedIn) {
                                IMSAccount.navigateToLogin(false)
                                // This return exits onClick itself, not just the run block, so a
                                // logged-out user gets no navigation.
                                return
                            }
                            H5DowngradeInterceptor.downgradeEnabled = true
                            // Underscores become hyphens, so a code such as zh_CN becomes zh-CN in
                            // the path.
                            val lang = LanguageUtil.getCurrentLanguage().code.replace("_", "-")
                            // Trailing slashes are trimmed so joining adds exactly one slash. A
                            // null base becomes empty, leaving a URL that starts with "/".
                            val base = NetConfig.getDoloresNetConfig().buildH5BasicUrl().orEmpty().trimEnd('/')
                            val path = "$lang/skuSelect/${container.productId}"
                            "$base/$path"
                        }
                        navigator.getNavHandler(null).withUrl(url).toPage(null)
                    } else {
                        // The upgrade check applies only to non-downgraded products; a downgraded
                        // product with this status still opens the H5 page.
                        if (it.status == ProductDetailDataBean.ButtonBean.STATUS_UPGRADE_REQUIRED) {
                            AppUtils.openInPlayStore()
                        } else {
                            // The bundle passes the product id together with project data built
                            // from productData, which may be null at this point.
                            navigator.getNavHandler(null).toFlutterPage("skuSelection", null).withBundle(bundleOf(
                                "projectId" to container.productId,
                                "projectData" to buildProjectData(container.productData)
                            ),
                            ).toPage(null)
                        }
                    }
                }
            }
        }
    }
}
