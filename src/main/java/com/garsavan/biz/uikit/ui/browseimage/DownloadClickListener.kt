/*
 * Saves the image that the browse fragment is showing to the device gallery when the view is
 * clicked. It reads the fragment's current position and image list and resolves both toast texts
 * first. It then runs the download in the fragment's lifecycle scope and shows a success or a
 * failure toast, depending on the result.
 */
package com.garsavan.biz.uikit.ui.browseimage

import android.view.View
import android.widget.Toast

import androidx.lifecycle.lifecycleScope

import com.garsavan.basic.utils.ImageDownloadUtils
import com.garsavan.resource.maiseat.R

import kotlinx.coroutines.launch

class DownloadClickListener(private val fragment: ImageBrowseFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        val position = fragment.currentPosition
        val imageList = fragment.imageList
        // A missing list or an out-of-range position does nothing, so a 3-image list accepts only
        // positions 0, 1 and 2.
        if (imageList != null && position >= 0 && position < imageList.size) {
            val item = imageList[position]
            val url = item.picUrl

            val ctx = fragment.requireContext().applicationContext
            val successMsg = ctx.getString(R.string.common_save_photo_success)
            val failMsg = ctx.getString(R.string.common_save_photo_fail)
            // The coroutine belongs to the fragment's lifecycle scope, so it is cancelled when
            // that lifecycle is destroyed.
            fragment.lifecycleScope.launch {
                val result = ImageDownloadUtils.downloadAndSaveImageToGallery(url!!, fragment.requireContext())
                if (result.isSuccess) {
                    Toast.makeText(fragment.context, successMsg, Toast.LENGTH_SHORT).show()
                }
                if (result.isFailure) {
                    Toast.makeText(fragment.context, failMsg, Toast.LENGTH_SHORT).show()
                }
            }
        }
    }
}
