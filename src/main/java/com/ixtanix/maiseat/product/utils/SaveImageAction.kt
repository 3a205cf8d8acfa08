/*
 * Downloads an image by URL and saves it to the gallery, reporting the result with a toast.
 * Because it is a () -> Unit, it can be stored and invoked later, for example after a permission
 * is granted.
 */
package com.ixtanix.maiseat.product.utils

import android.content.Context
import android.util.Log
import com.garsavan.basic.utils.ImageDownloadUtils
import com.garsavan.biz.uikit.util.ToastUtil
import com.garsavan.resource.maiseat.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * 下载和保存图片到相册
 */

class SaveImageAction(
    private val context: Context,
    private val imageUrl: String
) : () -> Unit {
    override fun invoke() {
        // The application context is used for both the strings and the download, so the work does
        // not hold on to the caller's context.
        val applicationContext = context.applicationContext
        val saveSuccessMsg = applicationContext.getString(R.string.common_save_photo_success)
        val saveFailMsg = applicationContext.getString(R.string.common_save_photo_fail)

        // Runs on the main dispatcher. A failed Result and a thrown exception both show the same
        // failure message and differ only in what is logged.
        CoroutineScope(Dispatchers.Main).launch {
            try {
                val result = ImageDownloadUtils.downloadAndSaveImageToGallery(imageUrl, applicationContext)
                if (result.isSuccess) {
                    ToastUtil.showNormalToast(saveSuccessMsg)
                    Log.d("ImageBrowseDialogUtil", "图片保存成功")
                } else {
                    ToastUtil.showNormalToast(saveFailMsg)
                    Log.e("ImageBrowseDialogUtil", "图片保存失败: ${result.exceptionOrNull()?.message}")
                }
            } catch (e: Exception) {
                ToastUtil.showNormalToast(saveFailMsg)
                Log.e("ImageBrowseDialogUtil", "保存图片异常", e)
            }
        }
    }
}
