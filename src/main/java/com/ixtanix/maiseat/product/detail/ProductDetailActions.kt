/*
 * Packs several product-detail fragment operations into one no-argument function object, and the
 * integer type picks one when it is invoked. Type 0 hides the error page and reloads, 1 inflates
 * the fragment binding, 2 builds the share icon, and any other value navigates up. Branches that
 * produce nothing return Unit, so every branch fits the Any return type.
 */
package com.ixtanix.maiseat.product.detail

import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import androidx.navigation.fragment.findNavController
import androidx.core.os.bundleOf
import com.ixtanix.maiseat.product.dialog.ProductShareBottomSheetDialogFragment
import com.ixtanix.maiseat.product.R
import com.ixtanix.maiseat.product.databinding.ProductDetailFragmentBinding
import com.garsavan.basic.utils.blankj.SizeUtils

class ProductDetailActions(
    private val fragment: ProductDetailFragment,
    private val type: Int)
    : () -> Any {

    private fun hideErrorPageAndReload(): Any {
        fragment.binding.errorPage.visibility = View.GONE
        fragment.binding.productDetailRecyclerView.visibility = View.VISIBLE
        fragment.loadProductDetail()
        return Unit
    }

    private fun inflateBinding(): Any {
        return ProductDetailFragmentBinding.inflate(fragment.layoutInflater)
    }

    private fun inflateButton(): Any {
        return AppCompatImageView(fragment.requireContext()).apply {
            setImageResource(R.drawable.icon_share)
            scaleType = ImageView.ScaleType.FIT_CENTER
            // The icon is a 20 dp square with a 16 dp end margin, and each size is converted to
            // pixels for the FrameLayout parameters.
            layoutParams = FrameLayout.LayoutParams(SizeUtils.dp2px(20f), SizeUtils.dp2px(20f)).apply {
                gravity = Gravity.CENTER_VERTICAL
                marginEnd = SizeUtils.dp2px(16f)
            }
            // The icon is created hidden and stays invisible until a caller changes its
            // visibility.
            visibility = View.GONE
            // A click opens the share sheet with the project's share link.
            setOnClickListener {
                ProductShareBottomSheetDialogFragment().apply {
                    // shareLink is read when the icon is clicked, not when it is built, so the
                    // sheet gets whatever link the fragment holds at that moment.
                    arguments = bundleOf("key_share_url" to fragment.shareLink)
                }.show(fragment.childFragmentManager, "product_share")
            }
        }
    }

    private fun exitPage(): Any {
        fragment.findNavController().navigateUp()
        return Unit
    }

    /**
     * Any type outside 0 to 2, negatives included, falls through to navigating up.
     */
    override fun invoke(): Any {
        return when (type) {
            0 -> hideErrorPageAndReload()
            1 -> inflateBinding()
            2 -> inflateButton()
            else -> exitPage()
        }
    }

}
