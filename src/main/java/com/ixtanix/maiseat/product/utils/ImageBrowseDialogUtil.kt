package com.ixtanix.maiseat.product.utils

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.ixtanix.maiseat.product.databinding.ItemImageBrowsePageBinding
import com.garsavan.basic.CoreApplication
import com.garsavan.basic.manager.ActivityResultLauncherManager
import com.garsavan.basic.manager.IPermissionLauncherConsumer
import com.garsavan.biz.uikit.util.ToastUtil

object ImageBrowseDialogUtil : IPermissionLauncherConsumer {
    // 待保存的操作（用于权限请求回调）
    private var pendingSaveAction: (() -> Unit)? = null

    private var permissionPending = false

    /**
     * ViewPager2 适配器
     */
    class ImageBrowsePagerAdapter(
        private val images: List<String>
    ) : RecyclerView.Adapter<ImageBrowsePagerAdapter.PageViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PageViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            val binding = ItemImageBrowsePageBinding.inflate(inflater, parent, false)
            return PageViewHolder(binding.root)
        }

        override fun getItemCount(): Int = images.size

        override fun onBindViewHolder(holder: PageViewHolder, position: Int) {
        }

        class PageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
    }

    /**
     * 保存图片
     */
    @JvmStatic
    fun saveImage(context: Context, imageUrl: String) {
        // An empty URL returns with no permission prompt and no toast.
        if (imageUrl.isEmpty()) return

        val action = SaveImageAction(context, imageUrl)

        // Android 13 (TIRAMISU) and later check READ_MEDIA_IMAGES; older versions check
        // WRITE_EXTERNAL_STORAGE.
        val permissions = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arrayOf(Manifest.permission.READ_MEDIA_IMAGES)
        } else {
            arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        }

        // The check uses the application instance, so the result does not depend on the passed
        // context.
        val needRequest = permissions.any {
            ContextCompat.checkSelfPermission(
                CoreApplication.application,
                it
            ) != PackageManager.PERMISSION_GRANTED
        }

        if (needRequest) {
            // Stored before launching so onPermissionResult can run it. Only one action is held,
            // so a second request before the result replaces the first.
            pendingSaveAction = action
            try {
                ActivityResultLauncherManager.permissionLauncherProducer?.permissionLauncher?.launch(
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        arrayOf(Manifest.permission.READ_MEDIA_IMAGES)
                    } else {
                        arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    }
                )
                Log.d("ImageBrowseDialogUtil", "发起存储权限请求")
            } catch (e: Exception) {
                Log.e("ImageBrowseDialogUtil", "权限请求失败", e)
                ToastUtil.showNormalToast("Storage permission request failed. Please enable it in settings")
                // If the launch throws, clear the action so a later unrelated result cannot run
                // it.
                pendingSaveAction = null
            }
        } else {
            // Permission is already granted, so the save runs at once without a prompt.
            action.invoke()
        }
    }

    /**
     * 权限请求回调
     */
    override fun onPermissionResult(isGranted: Boolean) {
        // If no action is pending, a grant only logs.
        if (isGranted) {
            pendingSaveAction?.invoke()
            Log.d("ImageBrowseDialogUtil", "存储权限已授予，执行保存操作")
        } else {
            ToastUtil.showNormalToast("Storage permission is required to save the picture")
            Log.w("ImageBrowseDialogUtil", "存储权限被拒绝")
        }
        // Cleared on grant and on denial, so each stored save runs at most once.
        pendingSaveAction = null
    }
}
