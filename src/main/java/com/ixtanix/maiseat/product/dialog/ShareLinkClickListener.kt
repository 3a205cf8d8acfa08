/*
 * Handles a click in the product share sheet: mode 0 copies the fragment's share URL to the
 * clipboard as plain text and shows a success toast, and every mode then closes the sheet.
 */
package com.ixtanix.maiseat.product.dialog

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.View
import com.garsavan.basic.language.getTextByResId
import com.garsavan.biz.uikit.util.ToastUtil
import com.garsavan.resource.maiseat.R

class ShareLinkClickListener(
    private val fragment: ProductShareBottomSheetDialogFragment,
    private val mode: Int,
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (this.mode) {
            0 -> {
                // A blank URL skips the copy and the toast, yet the sheet is still dismissed
                // below.
                if (!fragment.shareUrl.isBlank()) {
                    val clipboard =
                        fragment.requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                    clipboard.setPrimaryClip(ClipData.newPlainText("share_link", fragment.shareUrl))
                    ToastUtil.showNormalToast(getTextByResId(R.string.shows_share_copy_success_h5))
                }
                // dismissAllowingStateLoss does not throw when the fragment's state has already
                // been saved.
                fragment.dismissAllowingStateLoss()
            }

            else -> {
                fragment.dismissAllowingStateLoss()
            }
        }
    }

}
