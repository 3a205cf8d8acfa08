/*
 * Forwards a click to one of many targets chosen by the integer type. Depending on the type,
 * dialogs and fragments are dismissed or navigated, a title bar or header view has its callback
 * invoked, or a product page copies its share link. The clicked view itself is never read. The
 * target must be of the class its type expects, or the cast throws ClassCastException on click.
 * Every type not matched explicitly falls through to the title bar back callback.
 */
package app.listener

import android.content.ClipData
import android.content.ClipboardManager
import android.view.View
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.alibaba.pictures.cornerstone.proxy.NavigatorProxy
import com.garsavan.basic.nav.toNativePage
import com.ixtanix.maiseat.product.detail.ProductDetailFragment
import com.ixtanix.maiseat.product.detail.util.ProductTrackUtil
import com.ixtanix.maiseat.product.dialog.ImportantNoticeDialogFragment
import com.garsavan.basic.language.getTextByResId
import com.garsavan.biz.uikit.util.ToastUtil
import com.garsavan.common.h5windvane.ImsH5ContainerFragment
import com.garsavan.resource.maiseat.R
import com.garsavan.ticket.detail.NoticeBottomSheetDialog
import com.garsavan.ticket.detail.widget.TicketHeaderView
import com.garsavan.ticket.detail.widget.mode.DynamicQrCodeView
import com.garsavan.ticket.tab.TicketFragment
import com.garsavan.tracker.TrackerReportManager
import com.garsavan.uikit.ui.component.superbottomsheet.SuperBottomSheetDialog
import com.garsavan.uikit.ui.widget.IMSTitleBar
import com.galvemex.android.h5container.ui.GalveMexH5Fragment

/**
 * 通用的视图点击监听路由器。
 * 它会根据传入的 `type` 参数，将点击事件转发到不同类型的目标对象（`target`）上。
 *
 * @param target 接收点击事件的对象。其具体类型由 `type` 决定。
 * @param type 一个整数，用于标识 `target` 的类型和所执行的操作。
 */
class ViewClickRouter(val target: Any, val type: Int) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (type) {
            14 -> (target as NoticeBottomSheetDialog).dismiss()
            15 -> (target as TicketHeaderView).apply {
                // The tips callback runs only when the tips are non-null and non-empty.
                globalTips?.let { text ->
                    if (text.isNotEmpty()) {
                        globalTipsClickCallback?.invoke(text)
                    }
                }
            }
            16 -> {
                val fragment: Fragment = target as TicketFragment
                // Any exception from navigation is caught and printed, so a failing route leaves
                // the click without effect instead of crashing.
                try {
                    NavigatorProxy.getNavHandler(fragment.context).toNativePage("ticketBagHistory", null).toPage(null)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            1 -> DynamicQrCodeView.showEnlargeDialog(target as DynamicQrCodeView)
            3 -> {
                val dialog = target as SuperBottomSheetDialog
                // 仅在可取消且正在显示时取消对话框
                if (dialog.cancelable && dialog.isShowing) {
                    // The first click on a dialog whose flag was never set forces
                    // canceledOnTouchOutside to true and marks it set, so the dialog cancels. If
                    // the flag was already set and canceledOnTouchOutside is false, the click
                    // leaves the dialog open.
                    if (!dialog.canceledOnTouchOutsideSet) {
                        dialog.canceledOnTouchOutside = true
                        dialog.canceledOnTouchOutsideSet = true
                    }
                    if (dialog.canceledOnTouchOutside) {
                        dialog.cancel()
                    }
                }
            }
            10 -> {
                val fragment = target as ProductDetailFragment
                // A blank link, whether empty or only whitespace, skips tracking, copying and the
                // toast.
                if (fragment.shareLink.isNotBlank()) {
                    TrackerReportManager.reportClick(
                        "showdetail",
                        "/maiapp.showdetail.share_ditem",
                        mapOf(
                            "spm" to ProductTrackUtil.buildTrackKey("share", "ditem", null),
                            "show_id" to fragment.showId.toString()
                        )
                    )
                    // 复制分享链接到剪贴板
                    val clipboard = fragment.requireContext().getSystemService("clipboard") as ClipboardManager
                    clipboard.setPrimaryClip(ClipData.newPlainText("share_link", fragment.shareLink))
                    ToastUtil.showNormalToast(getTextByResId(R.string.shows_share_copy_success_h5))
                }
            }
            11 -> (target as ImportantNoticeDialogFragment).dismiss()
            13 -> {
                val fragment: GalveMexH5Fragment = target as ImsH5ContainerFragment
                // The container handles back first; only when it reports the event as not handled
                // is the navigation back stack popped.
                if (!fragment.onBackPressed()) {
                    fragment.findNavController().popBackStack()
                }
            }
            else -> (target as IMSTitleBar).clickBackCallback?.invoke()
        }
    }
}
