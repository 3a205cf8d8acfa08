/*
 * Shows a seat map image whose URL arrives in the seatPicUrl argument and lets the user save it to
 * the gallery. The binding and the loading dialog are built lazily through SeatPicActionFunction.
 * The download icon hands the save to SaveImageClickListener, which reads loadedUrl and
 * storagePermissions and may park the action in pendingPermissionAction. The fragment registers
 * itself as a permission consumer while its view exists, so onPermissionResult can resume that
 * parked action. A loading dialog covers the image load and is closed by either load callback.
 */
package com.ixtanix.maiseat.product.seat_pic

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import android.os.Build
import com.alibaba.pictures.moimage.MoImageLoader
import com.alibaba.pictures.moimage.MoImageView
import com.ixtanix.maiseat.product.databinding.SeatPicFragmentBinding
import com.garsavan.basic.language.getTextByResId
import com.garsavan.basic.manager.ActivityResultLauncherManager
import com.garsavan.basic.manager.IPermissionLauncherConsumer
import com.garsavan.basic.nav.Graph
import com.garsavan.basic.utils.SafeParseUtil
import com.garsavan.biz.uikit.util.ToastUtil
import com.garsavan.resource.maiseat.R
import com.garsavan.uikit.ui.widget.HKTLoadingDialog

/**
 * 交互入口：
 * - 从上级页面接收 `seatPicUrl`
 * - 后续保存动作复用当前 fragment 内加载的 URL
 */
@Graph("seatPic")
class SeatPicFragment : Fragment(), IPermissionLauncherConsumer {
    /**
     * Inflated on first access and reused for the lifetime of this fragment instance.
     */
    private val bindingLazy = lazy(SeatPicActionFunction(this, 2))
    private val binding: SeatPicFragmentBinding
        get() = bindingLazy.value as SeatPicFragmentBinding
    /**
     * Set by SaveImageClickListener before a permission request and cleared after each result.
     */
    var pendingPermissionAction: (() -> Any?)? = null
    /**
     * Copied from seatPicUrl only once loading starts; the save action reads it.
     */
    var loadedUrl: String? = null
    private var seatPicUrl: String? = null
    private val storagePermissionsLazy = lazy {
        // On Android 13 (API 33) and later, READ_MEDIA_IMAGES is requested; earlier versions need
        // WRITE_EXTERNAL_STORAGE.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arrayOf("android.permission.READ_MEDIA_IMAGES")
        } else arrayOf("android.permission.WRITE_EXTERNAL_STORAGE")
    }
    @Suppress("UNCHECKED_CAST")
    val storagePermissions: Array<String>
        get() = storagePermissionsLazy.value as Array<String>

    private val loadingDialogLazy = lazy(SeatPicActionFunction(this, 3))
    private val loadingDialog: HKTLoadingDialog
        get() = loadingDialogLazy.value as HKTLoadingDialog

    /**
     * Runs the parked action only when all requested permissions were granted; clearing it
     * afterwards keeps a later result from replaying the same save.
     */
    override fun onPermissionResult(allGranted: Boolean) {
        if (allGranted) {
            // 权限允许，执行之前保存动作
            pendingPermissionAction?.invoke()
        } else {
            // 权限拒绝
            ToastUtil.showNormalToast("Storage permission is required to save the picture")
        }
        // 置空，防止重复回调
        pendingPermissionAction = null
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Without arguments, seatPicUrl stays null, which hides the image and the download icon
        // below.
        arguments?.let { seatPicUrl = SafeParseUtil.asString(it.get("seatPicUrl")) }
        // 注册权限监听
        val consumers = ActivityResultLauncherManager.permissionLauncherConsumers
        // The contains check keeps the fragment from registering twice if its view is created
        // again.
        if (!consumers.contains(this)) {
            consumers.add(this)
        }


        binding.apply {
            val titleString = getTextByResId(R.string.shows_seat_map)
            titleBar.setBackButtonTextColor(com.garsavan.resource.R.color.color_black)
            if (titleString != null) {
                titleBar.setTitle(titleString)
            }
            titleBar.setToolBarBackgroundColor(com.garsavan.resource.R.color.color_ffffff)
            titleBar.clickBackCallback = { SeatPicActionFunction(this@SeatPicFragment, 1)() }
            // 下载座位图的点击事件
            ivSeatDownload.setOnClickListener(SaveImageClickListener(this@SeatPicFragment))

            if (!seatPicUrl.isNullOrEmpty()) {
                seatPicView.visibility = View.VISIBLE
                ivSeatDownload.visibility = View.VISIBLE
                // The dialog stays up until the loader reports success or failure.
                showLoading()
                loadedUrl = seatPicUrl
                val moImageLoader = MoImageLoader(requireContext())
                moImageLoader.simpleRequestListener = object : MoImageView.SimpleRequestListener {
                    override fun onFail(e: Exception?): Boolean {
                        ToastUtil.showNormalToast(getString(R.string.common_loadFailed))
                        dismissLoading()
                        return false
                    }

                    override fun onSuccess(
                        resources: Int,
                        model: String?,
                        isFirstResource: Int,
                        isFromMemoryCache: Any?
                    ): Boolean {
                        dismissLoading()
                        return false
                    }
                }
                moImageLoader.load(
                    seatPicUrl,
                    -1,
                    -1,
                    null
                )
                moImageLoader.into(seatPicView)
            } else {
                seatPicView.visibility = View.GONE
                ivSeatDownload.visibility = View.GONE
            }
        }
    }

    override fun onDestroyView() {
        // Unregistering together with the view keeps permission results from reaching a fragment
        // that has no view.
        ActivityResultLauncherManager.permissionLauncherConsumers.remove(this)
        super.onDestroyView()
    }

    private fun dismissLoading() {
        loadingDialog.dismiss()
    }

    private fun showLoading() {
        // Cancelable, also by an outside touch, and without dimming, so the user can dismiss the
        // dialog while the image loads.
        loadingDialog.dialog.setCancelable(true)
        loadingDialog.dialog.setCanceledOnTouchOutside(true)
        loadingDialog.applyDimming(false)
        loadingDialog.show()
    }

}
