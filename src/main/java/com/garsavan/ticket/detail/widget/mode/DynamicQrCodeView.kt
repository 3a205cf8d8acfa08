/*
 * Shows a QR code generated off the main thread, keeps a dynamic code fresh on a timer, and can
 * enlarge it full screen. requestQrCode builds the bitmap on a new thread and posts showQrCode to
 * the main thread. showQrCode drops results whose version differs from qrCodeVersion, displays the
 * bitmap, and for dynamic codes queues qrCodeRefreshRunnable. That runnable calls requestQrCode
 * again with the stored qrCodeContent, qrCodeKey and qrCodeTimestamp, which callers must fill in.
 * showEnlargeDialog copies the shown bitmap into a dialog held by enlargeDialogHelper, and
 * showQrCode keeps it in sync while it is showing.
 */
package com.garsavan.ticket.detail.widget.mode

import app.listener.ViewClickRouter
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.widget.FrameLayout

import com.alibaba.pictures.moimage.MoImageHelper
import com.alibaba.pictures.moimage.MoImageLoader
import com.ixtanix.maiseat.ticket.databinding.ViewDynamicQrCodeBinding
import com.garsavan.ticket.util.QRCodeEnlargeDialogHelper
import com.garsavan.ticket.util.QRCodeGenerator

/**
 * 动态二维码视图
 *
 * 统一管理动态二维码的显示和刷新：
 * - 内置二维码请求逻辑（后台线程生成）
 * - 内置边框背景图
 * - 内置点击放大（弹出 Dialog）
 * - 版本号机制防止过期二维码覆盖
 */
class DynamicQrCodeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    /**
     * These statics take the view as a parameter and reach its private enlargeDialogHelper, which
     * is allowed because the companion sits inside the class.
     */
    companion object {
        private const val TAG = "DynamicQrCodeView"

        /** 初始版本号 */
        private const val INITIAL_VERSION = 0L

        /** 动态二维码刷新间隔 */
        const val REFRESH_INTERVAL_MILLIS = 60_000L

        // ========== 同步二维码展示 & 放大展示 ==========

        @JvmStatic
        fun showQrCode(
            version: Long,
            dynamicQrCodeView: DynamicQrCodeView,
            qrResult: QRCodeGenerator.QRCodeResult
        ) {
            // 版本检查：只显示最新版本的二维码
            if (version > 0 && version != dynamicQrCodeView.qrCodeVersion) {
                // Reached only when version is positive and differs from the current one: version
                // 3 against current 4 is dropped, while a version of 0 or less skips the check and
                // is always shown.
                Log.d(TAG, "版本已过期，跳过显示。当前: ${dynamicQrCodeView.qrCodeVersion}, 生成: $version")
                return
            }

            Log.d(TAG, "显示二维码，版本号: $version")
            dynamicQrCodeView.binding.ivQrCode.setImageBitmap(qrResult.bitmap)

            // 动态码每 60 秒刷新一次；静态码不刷新
            dynamicQrCodeView.refreshEnabled = qrResult.isDynamic
            // Removing any pending refresh before posting keeps at most one refresh queued, so
            // repeated results don't stack timers; a static code leaves none queued.
            dynamicQrCodeView.mainHandler.removeCallbacks(dynamicQrCodeView.qrCodeRefreshRunnable)
            if (qrResult.isDynamic) {
                // Each successful refresh comes back through here and queues the next one 60 000
                // ms later, forming the periodic loop; a generation that yields no bitmap never
                // reaches this line, so no further refresh is queued.
                dynamicQrCodeView.mainHandler.postDelayed(dynamicQrCodeView.qrCodeRefreshRunnable, REFRESH_INTERVAL_MILLIS)
            }

            // 仅当放大 Dialog 已在显示时，才同步更新（避免对未显示的 Dialog 生效）
            val enlargeDialog = dynamicQrCodeView.enlargeDialogHelper.dialog
            // The helper's imageView is set when the dialog is built and cleared on dismiss, so it
            // is null whenever no enlarged dialog exists.
            if (enlargeDialog != null && enlargeDialog.isShowing) {
                dynamicQrCodeView.enlargeDialogHelper.imageView?.setImageBitmap(qrResult.bitmap)
            }
        }

        /**
         * 显示二维码放大 Dialog
         *
         * 从 [dynamicQrCodeView] 获取当前显示的二维码 Bitmap。
         */
        @JvmStatic
        fun showEnlargeDialog(
            dynamicQrCodeView: DynamicQrCodeView
        ) {
            // The helper keeps the dialog, its image view and the brightness bookkeeping across
            // openings; it is created lazily on first access.
            val enlargeDialog = dynamicQrCodeView.enlargeDialogHelper

            // Only a BitmapDrawable yields a bitmap; a cleared image (null drawable) or any other
            // drawable type makes this return without opening anything.
            val bitmap = (dynamicQrCodeView.binding.ivQrCode.drawable as? android.graphics.drawable.BitmapDrawable)?.bitmap
            if (bitmap == null) {
                Log.w("QRCodeEnlargeDialog", "二维码 Bitmap 为空，无法显示")
                return
            }
            try {
                // Closes a dialog already open so only the newest one is tracked by the helper.
                enlargeDialog.dialog?.dismiss()

                // The dialog@ label lets the image's click listener dismiss the dialog, since
                // inside the ImageView's apply block a bare dismiss would not resolve to it.
                val dialog = android.app.Dialog(enlargeDialog.context, android.R.style.Theme_Black_NoTitleBar_Fullscreen).apply dialog@{
                    val imageView = android.widget.ImageView(context).apply {
                        layoutParams = android.view.ViewGroup.LayoutParams(
                            android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                            android.view.ViewGroup.LayoutParams.MATCH_PARENT
                        )
                        // CENTER draws the bitmap at its own pixel size without scaling it up to
                        // fill the screen.
                        scaleType = android.widget.ImageView.ScaleType.CENTER
                        setImageBitmap(bitmap)
                        setOnClickListener { this@dialog.dismiss() }
                    }
                    enlargeDialog.imageView = imageView
                    setContentView(imageView)
                    window?.apply {
                        setLayout(
                            android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                            android.view.ViewGroup.LayoutParams.MATCH_PARENT
                        )
                        setGravity(android.view.Gravity.CENTER)
                        val wlp = attributes
                        // With FLAG_DIM_BEHIND added below, a dimAmount of 0.8 darkens whatever
                        // lies behind the dialog window.
                        wlp.dimAmount = 0.8f
                        attributes = wlp
                        addFlags(android.view.WindowManager.LayoutParams.FLAG_DIM_BEHIND)
                    }
                    setCanceledOnTouchOutside(true)
                    // Clearing imageView here stops showQrCode from pushing new bitmaps into a
                    // closed dialog before the helper is released.
                    setOnDismissListener {
                        enlargeDialog.imageView = null
                        enlargeDialog.release()
                    }
                }

                enlargeDialog.dialog = dialog
                dialog.show()

                // 显示后立即将 Dialog 窗口亮度调整为最大
                dialog.window?.let { window ->
                    val wlp = window.attributes
                    // The original brightness is captured only on the first override, so reopening
                    // while brightnessOverridden stays true does not record 1.0 as the original.
                    if (!enlargeDialog.brightnessOverridden) {
                        enlargeDialog.originalBrightness = wlp.screenBrightness
                        enlargeDialog.brightnessOverridden = true
                    }
                    // On the WindowManager.LayoutParams scale of 0 to 1, a screenBrightness of 1.0
                    // is full brightness; the attributes are written back only when they change.
                    if (wlp.screenBrightness != 1.0f) {
                        wlp.screenBrightness = 1.0f
                        window.attributes = wlp
                        Log.d("QRCodeEnlargeDialog", "已将 Dialog 窗口亮度调整到最大")
                    }
                }

                Log.d("QRCodeEnlargeDialog", "二维码放大显示成功")
            } catch (e: Exception) {
                // Any failure while building or showing the dialog releases the helper, so no
                // half-built state is left behind.
                enlargeDialog.release()
                Log.e("QRCodeEnlargeDialog", "显示放大二维码失败", e)
            }
        }

    }

    // ========== ViewBinding ==========
    val binding: ViewDynamicQrCodeBinding = ViewDynamicQrCodeBinding.inflate(
        LayoutInflater.from(context), this, true
    )

    // ========== 回调接口 ==========

    /** 票据状态回调（用于在父级容器中显示状态图或兜底图） */
    var ticketStateListener: OnTicketStateListener? = null

    interface OnTicketStateListener {
        /** 显示票据状态图 */
        fun showImage(imageUrl: String)

        /** 无状态图，显示默认凭证图 */
        fun showFallback()
    }

    fun setOnTicketStateListener(listener: OnTicketStateListener?) {
        ticketStateListener = listener
    }

    // ========== 刷新管理 ==========

    val mainHandler = Handler(Looper.getMainLooper())

    /** 当前二维码版本号，用于防止过期二维码覆盖 */
    @Volatile
    var qrCodeVersion: Long = INITIAL_VERSION

    /** 是否启用自动刷新 */
    var refreshEnabled = false

    /** 自动刷新的二维码内容 */
    var qrCodeContent: String? = null

    /** 自动刷新的二维码名称 */
    var qrCodeKey: String? = null

    /** 自动刷新的二维码时间戳 */
    var qrCodeTimestamp: Long = 0

    /** 定时刷新 Runnable */
    val qrCodeRefreshRunnable = object : Runnable {
        // Reads qrCodeVersion when the timer fires and passes it on, so the result passes
        // showQrCode's check unless the version changes during generation. When refresh is
        // disabled, or the content or key is empty, nothing is requested and nothing requeues the
        // runnable.
        override fun run() {
            if (refreshEnabled && !qrCodeContent.isNullOrEmpty() && !qrCodeKey.isNullOrEmpty()) {
                val version = qrCodeVersion
                Log.d(TAG, "定时刷新二维码，版本号: $version")
                requestQrCode(
                    content = qrCodeContent,
                    key = qrCodeKey,
                    timestamp = qrCodeTimestamp,
                    version = version
                ) { success ->
                    Log.d(TAG, "定时刷新二维码${if (success) "成功" else "失败"}")
                }
            }
        }
    }

    // ========== 放大 Dialog 相关 ==========

    /** 放大 Dialog 管理帮助类（延迟创建） */
    private val enlargeDialogHelper by lazy { QRCodeEnlargeDialogHelper(context) }

    // ========== 初始化 ==========

    init {
        // 加载边框背景图
        MoImageLoader(context).apply {
            imageUri = MoImageHelper.resourceIdToUri(context, com.ixtanix.maiseat.ticket.R.drawable.bg_ticket_qr_code)
            into(binding.ivQrBorderAnim)
        }

        // 设置二维码点击事件，触发放大 Dialog
        binding.ivQrCode.setOnClickListener(ViewClickRouter(this, 1))

    }

    // ========== Public API ==========

    /**
     * 请求二维码（在后台线程生成）
     *
     * @param content 二维码内容
     * @param key 二维码名称
     * @param timestamp 二维码时间戳
     * @param version 版本号，用于防止过期二维码覆盖
     * @param callback 回调，success=true表示成功
     */
    fun requestQrCode(content: String?, key: String?, timestamp: Long, version: Long, callback: (Boolean) -> Unit) {
        // Empty content clears the image through post on the main thread, and reports failure
        // synchronously on the caller's thread.
        if (content.isNullOrEmpty()) {
            binding.ivQrCode.post { binding.ivQrCode.setImageBitmap(null) }
            callback(false)
            return
        }

        // 在后台线程生成二维码，结果回到主线程显示
        Thread {
            // Each call starts its own thread, so overlapping requests are ordered only by the
            // version check in showQrCode.
            val qrResult = QRCodeGenerator.generate(content, key, timestamp)
            if (qrResult.bitmap != null) {
                // Here this is the view, because a Kotlin lambda keeps the enclosing receiver. The
                // callback runs on the worker thread right after posting, so true means a bitmap
                // was generated, not that it was shown or passed the version check.
                binding.ivQrCode.post { showQrCode(version, this, qrResult) }
                callback(true)
            } else {
                binding.ivQrCode.post { binding.ivQrCode.setImageBitmap(null) }
                callback(false)
            }
        }.start()
    }

    /**
     * 重置所有状态（停止刷新 + 清空内容）
     */
    fun resetState() {
        // Disabling refresh and removing the pending runnable ends the loop; qrCodeVersion and the
        // bitmap already displayed are left untouched.
        refreshEnabled = false
        mainHandler.removeCallbacks(qrCodeRefreshRunnable)
        qrCodeContent = null
        qrCodeKey = null
        qrCodeTimestamp = 0
    }

    // ========== 生命周期 ==========

    override fun onDetachedFromWindow() {
        // Detaching stops refresh and dismisses the dialog, whose dismiss listener then releases
        // the helper; reading enlargeDialogHelper here creates it if it was never used.
        super.onDetachedFromWindow()
        // 停止定时刷新
        resetState()

        // 关闭放大Dialog
        enlargeDialogHelper.dialog?.dismiss()
    }

}
