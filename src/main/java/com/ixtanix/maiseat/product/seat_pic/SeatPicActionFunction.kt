/*
 * Bundles four fragment actions into one callable chosen by mode: 0 saves the loaded seat picture
 * to the gallery, 1 navigates up, 2 inflates the view binding, and 3 or any other value builds the
 * loading dialog. The fragment uses modes 2 and 3 as lazy initializers and the others as click
 * actions, so callers cast the Any? result to the type they expect.
 */
package com.ixtanix.maiseat.product.seat_pic

import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.ixtanix.maiseat.product.databinding.SeatPicFragmentBinding
import com.garsavan.basic.utils.ImageDownloadUtils
import com.garsavan.basic.utils.blankj.LogUtils
import com.garsavan.biz.uikit.util.ToastUtil
import com.garsavan.resource.maiseat.R
import com.garsavan.uikit.ui.widget.HKTLoadingDialog
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SeatPicActionFunction(private val fragment: SeatPicFragment, private val mode: Int) : () -> Any? {
    override fun invoke(): Any? {
        when (mode) {
            0 -> {
                // Callers reach this branch only after checking that loadedUrl is non-empty; the
                // URL and both toast strings are read now, before the coroutine starts.
                val imageUrl = fragment.loadedUrl!!
                val application = fragment.requireContext().applicationContext
                val successStr =
                    application.getString(R.string.common_save_photo_success)
                val errorStr =
                    application.getString(R.string.common_save_photo_fail)
                // Tied to the view lifecycle scope, so the download is cancelled when the
                // fragment's view is destroyed.
                fragment.viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
                    try {
                        val result = ImageDownloadUtils.downloadAndSaveImageToGallery(
                            imageUrl,
                            application
                        )
                        if (result.isSuccess) {
                            ToastUtil.showNormalToast(successStr)
                        } else {
                            ToastUtil.showNormalToast(errorStr)
                            LogUtils.d(
                                "SeatPicFragment",
                                "座位图保存失败: ${result.exceptionOrNull()?.message}"
                            )
                        }
                    } catch (e: CancellationException) {
                        // Rethrown so that cancellation ends the coroutine instead of showing the
                        // failure toast.
                        throw e
                    } catch (e: Exception) {
                        ToastUtil.showNormalToast(errorStr)
                        LogUtils.d("SeatPicFragment", "保存图片异常", e)
                    }
                }
                return Unit
            }

            1 -> {
                fragment.findNavController().navigateUp()
                return Unit
            }

            2 -> {
                val binding = SeatPicFragmentBinding.inflate(fragment.layoutInflater)
                return binding
            }

            else -> {
                val ctxt = fragment.requireContext()
                HKTLoadingDialog.Builder(ctxt)
                return HKTLoadingDialog(ctxt, true, false)
            }
        }
    }
}
