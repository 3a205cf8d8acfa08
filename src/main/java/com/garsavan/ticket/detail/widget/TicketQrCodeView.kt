/*
 * A ConstraintLayout that inflates one ticket-code layout and switches between five child panels:
 * dynamic QR code, voucher, real-name certificate, third-party mask and PDF mask. setDisplayMode
 * hides all five panels and both state images, resets the dynamic QR view, then shows only the
 * panel for the requested mode. In init, the dynamic QR, voucher and PDF panels are wired to one
 * shared handler, so all three drive the same ivTicketState image. The remaining setters write
 * text, arrow visibility and click handlers straight into the binding.
 */
package com.garsavan.ticket.detail.widget

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.alibaba.pictures.moimage.MoImageHelper
import com.alibaba.pictures.moimage.MoImageLoader
import com.ixtanix.maiseat.ticket.R
import com.ixtanix.maiseat.ticket.databinding.ViewTicketQrCodeBinding
import com.garsavan.ticket.detail.widget.mode.CertModeView
import com.garsavan.ticket.detail.widget.mode.DynamicQrCodeView
import com.garsavan.ticket.detail.widget.mode.PdfTicketMaskView

/**
 * 票码查看器
 * 统一管理动态二维码和三方票的显示状态
 */
class TicketQrCodeView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ConstraintLayout(context, attrs, 0) {
    
    /**
     * 显示模式枚举
     */
    enum class QrCodeDisplayMode {
        DYNAMIC_QR_CODE,    // 动态二维码模式
        CERT_MODE,          // 凭证模式
        REAL_NAME_CERT,     // 实名认证模式
        THREE_PARTY_MASK,   // 三方票提示蒙层
        PDF_TICKET_MASK,    // PDF票提示蒙层
    }

    companion object

    /**
     * Null until the first setDisplayMode call, so the first call always applies. Later calls with
     * the same mode return early, without hiding views or calling resetState.
     */
    private var currentMode: QrCodeDisplayMode? = null


    val binding: ViewTicketQrCodeBinding

    // 后备显示文案
    var fallbackText = ""

    init {
        // Inflating with this as the root attaches the layout's children to this view, and bind
        // then resolves them from the returned root.
        val view = inflate(context, R.layout.view_ticket_qr_code, this)
        binding = ViewTicketQrCodeBinding.bind(view)
        
        // 构造函数内加载背景图
        val loader = MoImageLoader(context)
        // The drawable id is turned into a URI because the loader takes a URI. It is loaded only
        // once, here at construction.
        loader.imageUri = MoImageHelper.resourceIdToUri(context, R.drawable.bg_ticket_qr_code)
        loader.into(binding.ivQrBorderAnimForCert)

        // 统一的状态监听器
        val stateListener = object : DynamicQrCodeView.OnTicketStateListener {
            override fun showImage(imgUrl: String) {
                // The parameter is a non-null String, so this only catches "". An empty URL hides
                // the state image instead of loading nothing into it.
                if (imgUrl.isNullOrEmpty()) {
                    binding.ivTicketState.visibility = View.GONE
                    return
                }
                binding.ivTicketState.visibility = View.VISIBLE
                binding.ivTicketState.setUrl(imgUrl)
            }

            override fun showFallback() {
                binding.ivTicketState.visibility = View.GONE
            }
        }

        // 设置状态监听器
        binding.dynamicQrCodeView.setOnTicketStateListener(stateListener)

        // The voucher and PDF views declare their own listener interfaces. These adapters forward
        // to the shared handler, so every panel controls the one ivTicketState.
        binding.certModeView.setOnTicketStateListener(object : CertModeView.OnTicketStateListener {
            override fun showImage(imgUrl: String) {
                stateListener.showImage(imgUrl)
            }

            override fun showFallback() {
                stateListener.showFallback()
            }
        })

        binding.pdfTicketMaskView.setOnTicketStateListener(object : PdfTicketMaskView.OnTicketStateListener {
            override fun showImage(imgUrl: String) {
                stateListener.showImage(imgUrl)
            }

            override fun showFallback() {
                stateListener.showFallback()
            }
        })
    }

    /**
     * 设置显示模式
     *
     * @param mode 显示模式
     */
    fun setDisplayMode(mode: QrCodeDisplayMode) {
        if (currentMode == mode) {
            Log.d("TicketQrCodeView", "已经是 ${mode.name} 模式，跳过切换")
            return
        }

        Log.d("TicketQrCodeView", "切换显示模式: ${currentMode?.name} -> ${mode.name}")

        currentMode = mode

        // 隐藏所有视图
        binding.dynamicQrCodeView.visibility = View.GONE
        binding.certModeView.visibility = View.GONE
        binding.realNameCertView.visibility = View.GONE
        binding.threePartyMaskView.visibility = View.GONE
        binding.pdfTicketMaskView.visibility = View.GONE

        // 隐藏图片
        binding.ivQrBorderAnimForCert.visibility = View.GONE
        // Clearing the state image keeps a badge from the previous mode from showing over the new
        // panel. A listener callback can show it again later.
        binding.ivTicketState.visibility = View.GONE

        // 清理状态
        binding.dynamicQrCodeView.resetState()

        // 应用新模式
        when (mode) {
            QrCodeDisplayMode.DYNAMIC_QR_CODE -> {
                binding.dynamicQrCodeView.visibility = View.VISIBLE
            }

            QrCodeDisplayMode.CERT_MODE -> {
                binding.certModeView.visibility = View.VISIBLE
            }

            QrCodeDisplayMode.REAL_NAME_CERT -> {
                binding.realNameCertView.visibility = View.VISIBLE
            }

            QrCodeDisplayMode.THREE_PARTY_MASK -> {
                binding.threePartyMaskView.visibility = View.VISIBLE
            }

            QrCodeDisplayMode.PDF_TICKET_MASK -> {
                binding.pdfTicketMaskView.visibility = View.VISIBLE
            }
        }
    }

    // 三方票蒙层高度取二维码容器高度的三分之二
    fun setThreePartyMask() {
        // post defers the read until after layout, when the height is measured. If the height is
        // still 0, the mask keeps its current height.
        binding.qrCodeBorderContainer.post {
            val height = binding.qrCodeBorderContainer.height
            val maskView = binding.threePartyMaskView
            if (height > 0) {
                val maskContainer = maskView.binding.maskContainer
                val layoutParams = maskContainer.layoutParams
                // Integer arithmetic: a 300 px container gives 200, and 301 px also gives 200.
                layoutParams.height = height * 2 / 3
                maskContainer.layoutParams = layoutParams
            }
        }
    }

    /**
     * 资源释放
     */
    override fun onDetachedFromWindow() {
        // Detaching runs the same dynamic QR reset that each mode switch performs.
        super.onDetachedFromWindow()
        // 释放动态二维码资源
        binding.dynamicQrCodeView.resetState()
    }

    // 设置票号
    fun setTnCode(tnCode: String?) {
        // A null argument leaves the TextView empty.
        binding.tvTnCode.text = tnCode
    }

    // 设置提示文案
    fun setTips(tips: String?) {
        binding.tvTips.text = tips
    }


    fun setSeatInfo(seat: String?){
        binding.tvSeatInfo.text = seat
    }

    fun setPrice(price: String?){
        binding.tvPrice.text = price
    }

    /**
     * The mode is switched before the state is set, so the state lands on a visible panel. If the
     * view is already in CERT_MODE, only the state is updated.
     */
    fun setCertMode(voucherState: Int) {
        // 切换到凭证模式
        setDisplayMode(QrCodeDisplayMode.CERT_MODE)
        // 设置凭证模式的状态
        binding.certModeView.setVoucherState(voucherState)
    }

    // 设置左箭头是否可见
    fun setLeftArrowVisible(visible: Boolean) {
        // GONE removes the arrow from layout, unlike INVISIBLE, which keeps its space.
        binding.ivTurnLeft.visibility = if (visible) View.VISIBLE else View.GONE
    }

    // 设置右箭头是否可见
    fun setRightArrowVisible(visible: Boolean) {
        binding.ivTurnRight.visibility = if (visible) View.VISIBLE else View.GONE
    }

    // 设置左箭头点击事件
    fun setOnLeftArrowClickListener(listener: View.OnClickListener?) {
        // Passing null removes the current click handler.
        binding.ivTurnLeft.setOnClickListener(listener)
    }

    // 设置右箭头点击事件
    fun setOnRightArrowClickListener(listener: View.OnClickListener?) {
        binding.ivTurnRight.setOnClickListener(listener)
    }

}
