/*
 * Handles clicks for two kinds of views, picked by the kind given at construction. Kind 0 uses
 * owner as a tour city item adapter and payload as its view holder: it reports a click event and,
 * when the adapter's addId is positive, opens the artist detail page for that id. Any other kind
 * uses owner as a project view holder and payload as an image URL, then builds and shows a
 * full-screen image browsing dialog with a loading view, a save button and long-press saving.
 * Navigation, listener registration and dialog setup errors are caught and logged rather than
 * thrown.
 */
package com.ixtanix.maiseat.product.detail.adapter.viewholder

import android.app.Dialog
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.pictures.cornerstone.proxy.NavigatorProxy
import com.alibaba.pictures.moimage.MoImageLoader
import com.ixtanix.maiseat.product.databinding.DialogImageBrowseBinding
import com.ixtanix.maiseat.product.detail.util.ProductTrackUtil
import com.ixtanix.maiseat.product.utils.ImageBrowseDialogUtil
import com.ixtanix.maiseat.product.utils.ImageLoadListener
import com.ixtanix.maiseat.product.utils.ImageSaveClickListener
import com.ixtanix.maiseat.product.utils.ImageSaveLongClickListener
import com.garsavan.basic.manager.ActivityResultLauncherManager
import com.garsavan.basic.nav.toFlutterPage
import com.garsavan.tracker.TrackerReportManager
import com.garsavan.uikit.ui.widget.HKTLoadingDialog

/**
 * The real types of owner and payload depend on kind, and onClick casts them to those types
 * without a check.
 */
class ProductClickHandler(
    val owner: Any,
    val payload: Any?,
    val kind: Int,
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val holder = payload as RecyclerView.ViewHolder
                val adapter = owner as TourCityViewHolder.TourCityItemAdapter

                // The click is reported on every kind 0 click, even when no navigation follows.
                TrackerReportManager.reportClick(
                    "showdetail",
                    "/maiapp.showdetail.tour_dwish",
                    mapOf("spm" to ProductTrackUtil.buildTrackKey("tour", "dwish", null))
                )

                // Only a positive id navigates; with addId 0 the click is reported and nothing
                // else happens. The id goes into the bundle as a string, next to showWishMore set
                // to "true".
                if (adapter.addId > 0L) {
                    try {
                        NavigatorProxy.getNavHandler(holder.itemView.context)
                            .toFlutterPage("artistDetail", null)
                            .withBundle(
                                bundleOf(
                                    "artistId" to adapter.addId.toString(),
                                    "showWishMore" to "true"
                                )
                            )
                            .toPage(null)
                    } catch (e: Exception) {
                        // A navigation error is only printed, so the user stays on the current
                        // screen.
                        e.printStackTrace()
                    }
                }
            }
            else -> (owner as ProjectViewHolder).run {
                // This context is used for inflating the layout, building the dialog, creating the
                // image loader and the save listeners.
                val context = itemView.context
                val imageUrl = payload as String?

                if (imageUrl.isNullOrEmpty()) {
                    Log.w("ImageBrowseDialogUtil", "showImageDialog: 图片 URL 为空，无法显示")
                    // return@run leaves only the run block, which ends onClick with no dialog
                    // shown.
                    return@run
                }

                // 确保权限监听已注册
                if (!ImageBrowseDialogUtil.isPermissionPending) {
                    try {
                        val consumers = ActivityResultLauncherManager.permissionLauncherConsumers
                        // The contains check keeps ImageBrowseDialogUtil from being added twice
                        // when the pending flag is false but an earlier registration is still in
                        // the list.
                        if (!consumers.contains(ImageBrowseDialogUtil)) {
                            consumers.add(ImageBrowseDialogUtil)
                        }
                        // Once set, the flag makes later clicks skip registration. If adding
                        // throws, the flag stays false and the next click tries again.
                        ImageBrowseDialogUtil.isPermissionPending = true
                        Log.d("ImageBrowseDialogUtil", "权限监听已注册")
                    } catch (e: Exception) {
                        Log.e("ImageBrowseDialogUtil", "注册权限监听失败", e)
                    }
                }

                try {
                    val binding = DialogImageBrowseBinding.inflate(LayoutInflater.from(context))
                    val photoView = binding.photoView

                    // 手动创建全屏 Dialog
                    val dialog = Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen)
                    dialog.setContentView(binding.root)

                    // 设置点击事件
                    photoView.setOnClickListener { dialog.dismiss() }
                    photoView.setOnLongClickListener(
                        ImageSaveLongClickListener(context, imageUrl)
                    )

                    // 先显示 Loading，再加载图片
                    Log.d("ImageBrowseDialogUtil", "showImageDialog: 开始加载图片，显示 MaiSeat Loading")

                    // loadingView stays null when there is no default provider or it returns no
                    // content view. In that case the container's visibility is left as the layout
                    // sets it, and nothing is released on dismiss.
                    var loadingView: View? = null
                    val provider = HKTLoadingDialog.defaultProvider
                    val loadingContainer = binding.loadingContainer
                    if (provider != null) {
                        val contentView = provider.createContentView(context)
                        if (contentView != null) {
                            contentView.setVisibility(View.VISIBLE)
                            // The provider is told the view is showing before the view is attached
                            // to the container.
                            provider.onShow(contentView)
                            loadingContainer.addView(contentView)
                            loadingView = contentView
                        }
                    }
                    if (loadingView != null) {
                        loadingContainer.setVisibility(View.VISIBLE)
                    }

                    // 初始化保存按钮
                    val btnSave = binding.btnSave
                    btnSave.setVisibility(View.VISIBLE)
                    btnSave.setOnClickListener(ImageSaveClickListener(context, imageUrl))

                    // 配置 Window：设置半透明黑色背景
                    val window = dialog.getWindow()
                    if (window != null) {
                        val lp = window.getAttributes()

                        // 设置 Window 大小为全屏
                        window.setLayout(
                            android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                            android.view.ViewGroup.LayoutParams.MATCH_PARENT
                        )

                        // 设置背景变暗程度（0.0 = 全透明，1.0 = 全黑）
                        // 0.8 表示 80% 黑色背景
                        lp.dimAmount = 0.8f
                        window.setAttributes(lp)

                        // 添加 FLAG_DIM_BEHIND 标志，启用背景变暗
                        window.addFlags(android.view.WindowManager.LayoutParams.FLAG_DIM_BEHIND)
                    }

                    // 设置 Dialog 关闭回调
                    val shownLoadingView = loadingView
                    // The dismiss callback reads the provider again at dismiss time. It calls
                    // onDismiss only when both that provider and the loading view shown earlier
                    // are non-null.
                    dialog.setOnDismissListener {
                        val dismissProvider = HKTLoadingDialog.defaultProvider
                        if (dismissProvider != null && shownLoadingView != null) {
                            dismissProvider.onDismiss(shownLoadingView)
                        }
                    }

                    // 加载图片
                    val loader = MoImageLoader(context)
                    // The listener gets the same loading view that the dismiss callback releases,
                    // along with the binding for the dialog's views.
                    loader.simpleRequestListener = ImageLoadListener(
                        shownLoadingView,
                        binding,
                        null,
                        null
                    )
                    loader.load(imageUrl, -1, -1, null)
                    // The load request is set up before the dialog is shown, so the loading view
                    // is already in place when the dialog appears.
                    loader.into(photoView)

                    // 显示 Dialog
                    dialog.show()
                    Log.d("ImageBrowseDialogUtil", "showImageDialog: 图片浏览 Dialog 显示成功")

                } catch (e: Exception) {
                    // Any failure while building or showing the dialog is only logged, and no
                    // dialog appears.
                    Log.e("ImageBrowseDialogUtil", "showImageDialog: 显示图片浏览 Dialog 失败", e)
                }
            }
        }
    }
}
