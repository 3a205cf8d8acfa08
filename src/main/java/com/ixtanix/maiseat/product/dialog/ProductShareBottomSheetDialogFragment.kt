/*
 * Shows a bottom sheet with copy-link and cancel rows, each given a ShareLinkClickListener that
 * holds this fragment and its own index. The share link is read from the "key_share_url" argument
 * in onCreate, before the views are built, and kept in the public shareUrl. The binding is
 * non-null only between onCreateView and onDestroyView, which binding!! in onCreateView and
 * onViewCreated relies on.
 */
package com.ixtanix.maiseat.product.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.ixtanix.maiseat.product.R
import com.ixtanix.maiseat.product.databinding.DialogProductShareSheetBinding
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class ProductShareBottomSheetDialogFragment : BottomSheetDialogFragment() {

    companion object {

    }

    private var binding: DialogProductShareSheetBinding? = null
    var shareUrl: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A missing argument leaves shareUrl as an empty string rather than null.
        shareUrl = arguments?.getString("key_share_url") ?: ""
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The cast throws if the base class returns a dialog of any other type.
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog

        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DialogProductShareSheetBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding!!.run {
            ivCopyLinkIcon.setImageResource(R.drawable.icon_share_copylink)

            // Indices 0 and 1 tell the two rows apart within the shared listener class.
            layoutCopyLink.setOnClickListener(ShareLinkClickListener(this@ProductShareBottomSheetDialogFragment, 0))
            tvCancel.setOnClickListener(ShareLinkClickListener(this@ProductShareBottomSheetDialogFragment, 1))
        }
    }
}
