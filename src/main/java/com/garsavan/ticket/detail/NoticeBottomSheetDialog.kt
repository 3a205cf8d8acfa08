/*
 * A bottom sheet fragment that shows one notice text and a close button. The text comes from the
 * "content" argument, which is read in onCreate. onCreateDialog attaches BottomSheetShowListener
 * so the sheet container is transparent. onCreateView inflates the binding, onViewCreated fills
 * it, and onDestroyView drops it.
 */
package com.garsavan.ticket.detail

import app.listener.ViewClickRouter
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.ixtanix.maiseat.ticket.databinding.BottomSheetNoticeBinding
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * 通知弹窗
 */
class NoticeBottomSheetDialog : BottomSheetDialogFragment() {

    private var binding: BottomSheetNoticeBinding? = null
    private var content: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no arguments or no "content" key, content stays null, and that null is what the
        // text view receives.
        arguments?.let {
            content = it.getString("content")
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            (this as BottomSheetDialog).setOnShowListener(BottomSheetShowListener())
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val noticeBinding = BottomSheetNoticeBinding.inflate(inflater, container, false)
        binding = noticeBinding
        return noticeBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding here stops the fragment from holding the old view tree after the
        // view is destroyed while the fragment itself lives on.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding!!.run {
            tvContent.text = content
            ivClose.setOnClickListener(ViewClickRouter(this@NoticeBottomSheetDialog, 14))
        }
    }


    companion object
}
