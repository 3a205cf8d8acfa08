/*
 * Sends untyped two-argument callbacks from the product detail screen to one of three handlers,
 * chosen by the integer type. Type 0 refreshes the bottom bar button's status and text, and type 1
 * follows or unfollows an artist. Any other value reloads the product when the fragment result
 * asks for it. Each handler casts its arguments, so callers must pass the types that branch
 * expects.
 */
package com.ixtanix.maiseat.product.detail

import android.os.Bundle
import com.ixtanix.maiseat.product.detail.adapter.viewholder.ProjectToastAction
import com.ixtanix.maiseat.product.detail.view.ArtistFollowUpdateFunction
import com.garsavan.basic.language.getTextByKey

class ProductDetailCallback(
    private val fragment: ProductDetailFragment,
    private val type: Int)
    : (Any?, Any?) -> Unit {

    private fun updateButtonStatus(status: Any?, msgKey: Any?) {
        // These are unchecked casts, so a status that is not an Int or a key that is not a String
        // throws ClassCastException.
        val statusValue = status as Int
        val key = msgKey as String?
        val bottomBar = fragment.binding.bottomBar
        val button = bottomBar.productData?.button
        if (button != null) {
            button.status = statusValue
            if (key != null) {
                button.msgKey = key
                val text = getTextByKey(key)
                if (text != null) {
                    button.text = text
                }
            }
            // The old sub text is dropped and the subtitle is unhidden before the same product
            // data is rebound, so the new status shows.
            button.subText = null
            bottomBar.setHideSubtitle(false)
            bottomBar.bindButton(bottomBar.productData)
        }
        // The fragment is notified even when there is no button to update.
        fragment.onBottomButtonUpdated()
    }

    private fun updateArtistFollow(artistId: Any?, follow: Any?) {
        val id = artistId as Long
        val isFollow = follow as Boolean
        val bottomBar = fragment.binding.bottomBar
        val viewModel = bottomBar.viewModel ?: return
        val artists = bottomBar.productData?.artists ?: return
        val artist = artists.firstOrNull { it.artistId == id } ?: return
        val artistFans = artist.artistFans
        // 先更新界面，失败时由回调恢复原状态
        bottomBar.updateArtistFollow(artist, isFollow)
        viewModel.changeFollowStatus(
            id,
            4,
            if (isFollow) 1 else 0,
            ProjectToastAction(bottomBar, 1, isFollow),
            ArtistFollowUpdateFunction(artist, !isFollow, artistFans, bottomBar)
        )
    }

    private fun onFragmentResult(bundle: Any?) {
        val result = bundle as Bundle
        if (result.getBoolean("needRefresh", false)) {
            fragment.loadProductDetail()
        }
    }

    override fun invoke(firstParam: Any?, secondParam: Any?) {
        when (type) {
            0 -> updateButtonStatus(firstParam, secondParam)
            1 -> updateArtistFollow(firstParam, secondParam)
            else -> onFragmentResult(secondParam)
        }
    }

}
