/*
 * Hides the loading indicator when an image request in the browse dialog finishes, then forwards
 * the outcome. onSuccess and onFail share the same teardown. They dismiss through the default
 * loading-dialog provider, stop an animated drawable if the loading view is an ImageView, and hide
 * both that view and the binding's loading container. Each then logs and calls its optional
 * callback.
 */
package com.ixtanix.maiseat.product.utils

import android.graphics.drawable.AnimationDrawable
import android.util.Log
import android.view.View
import android.widget.ImageView
import com.alibaba.pictures.moimage.MoImageView
import com.ixtanix.maiseat.product.databinding.DialogImageBrowseBinding
import com.garsavan.uikit.ui.widget.HKTLoadingDialog

/**
 * 图片加载监听器
 */
class ImageLoadListener(
    private val loadingView: View?,
    private val binding: DialogImageBrowseBinding,
    private val onErrorCallback: ((Exception?) -> Unit)?,
    private val onSuccessCallback: (() -> Unit)?
) : MoImageView.SimpleRequestListener {

    override fun onSuccess(view: Int, model: String?, height: Int, target: Any?): Boolean {
        loadingView?.let {
            // When defaultProvider is null, only the local stop and hide steps run.
            HKTLoadingDialog.defaultProvider?.onDismiss(it)
            (it as? ImageView)?.let { imageView ->
                (imageView.drawable as? AnimationDrawable)?.stop()
            }
            // The animation is stopped before hiding so it does not keep running on a hidden view.
            it.visibility = View.GONE
        }
        binding.loadingContainer.visibility = View.GONE

        Log.d("ImageBrowseDialogUtil", "showImageDialog: 图片加载成功, 尺寸: ${view}x${height}")

        onSuccessCallback?.invoke()
        return false
    }

    override fun onFail(e: Exception?): Boolean {
        loadingView?.let {
            HKTLoadingDialog.defaultProvider?.onDismiss(it)
            (it as? ImageView)?.let { imageView ->
                (imageView.drawable as? AnimationDrawable)?.stop()
            }
            it.visibility = View.GONE
        }
        binding.loadingContainer.visibility = View.GONE

        Log.e("ImageBrowseDialogUtil", "showImageDialog: 图片加载失败", e)

        // The exception may be null and is passed on unchanged.
        onErrorCallback?.invoke(e)
        return false
    }
}
