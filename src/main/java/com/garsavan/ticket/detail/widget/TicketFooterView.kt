/*
 * Builds a sticky ticket footer whose rows are shown or filled from two network requests made one
 * after the other. Calling setupWithConfig stores the config and starts the chain. First the
 * extension request (keyed by performId) loads the notice, which reveals the order-detail row.
 * Only after that succeeds does the exchange-points request run, setting the pick-up row's
 * visibility and text. The loaded notice and points bean are kept in fields that the click
 * handlers later read. Pending loads are cancelled when the view detaches.
 */
package com.garsavan.ticket.detail.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout

import androidx.core.view.isVisible

import com.alibaba.pictures.cornerstone.proxy.NavigatorProxy
import com.alibaba.pictures.dolores.Dolores
import com.ixtanix.maiseat.ticket.R
import com.ixtanix.maiseat.ticket.databinding.ViewTicketFooterBinding
import com.garsavan.basic.utils.blankj.LogUtils
import com.garsavan.common.config.SiteConfigManager
import com.garsavan.network.awaitResult
import com.garsavan.network.prepare
import com.garsavan.ticket.detail.bean.NoticeShowData
import com.garsavan.ticket.detail.bean.TicketExchangePointsBean
import com.garsavan.ticket.detail.bean.TicketExtensionBusinessData
import com.garsavan.ticket.detail.bean.toBusinessData
import com.garsavan.ticket.detail.request.TicketExchangePointsRequest
import com.garsavan.ticket.detail.request.TicketExtensionRequest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 底部 吸底
 */
class TicketFooterView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?=null
):LinearLayout(context, attrs, 0) {
    /**
     * 公告信息
     */
    private var noticeShow: NoticeShowData? = null

    /**
     * 取票地址
     */
    private var exchangePointsBean: TicketExchangePointsBean? = null

    data class Config(
        val performId: String?,
        val productSystemId: String?,
        val fallbackWarmTips: String?
    )

    private var config: Config? = null
    /**
     * The Main dispatcher means UI writes after each withContext(Dispatchers.IO) run on the main
     * thread. The parent Job lets onDetachedFromWindow cancel every launched load at once.
     */
    private val scope = CoroutineScope(Dispatchers.Main + Job())

    /**
     * View.inflate with this as root attaches the layout's children to this LinearLayout and
     * returns this, so bind finds the row views among its children.
     */
    private val binding = ViewTicketFooterBinding.bind(View.inflate(context, R.layout.view_ticket_footer, this))

    init {
        binding.llWarmTips.setOnClickListener {
            onWarmTipsClick(it)
        }
        binding.llPickUpLocation.setOnClickListener {
            onPickUpLocationClick(it)
        }
        binding.llOrderDetail.setOnClickListener {
            onOrderDetailClick(it)
        }
        binding.llCommonQuestions.setOnClickListener {
            // Opens the customer-service URL from SiteConfigManager through the navigator. No
            // loaded data is needed.
            NavigatorProxy
                .getNavHandler(null)
                .withUrl(SiteConfigManager.getCustomerServiceUrl())
                .toPage(null)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Cancelling only the children keeps the scope's Job active, so a later setupWithConfig
        // can still launch. Cancelling the Job itself would make every later launch start already
        // cancelled.
        scope.coroutineContext.cancelChildren()
    }

    /**
     * 配置并加载扩展数据
     */
    fun setupWithConfig(config: Config) {
        this.config = config

        // 加载门票扩展数据（门票公告信息）
        loadExtensionData()
    }

    private fun loadExtensionData() {
        val performId = config?.performId
        // With no performId, neither request runs, so every row keeps its layout default.
        if (performId.isNullOrEmpty()) {
            LogUtils.w(TAG, "loadExtensionData: performId is null or empty")
            return
        }

        scope.launch {
            try {
                val result = withContext(Dispatchers.IO) {
                    prepare(
                        Dolores.with(
                            TicketExtensionRequest().apply {
                                this.performId = performId
                            }
                        )
                    ).awaitResult(null)
                }
                // A null from awaitResult is treated the same as a failed response.
                if (result == null || !result.success) {
                    LogUtils.w(TAG, "loadExtensionData: result is null or not success")
                    return@launch
                }
                val businessData = result.toBusinessData()
                if (businessData == null) {
                    LogUtils.w(TAG, "loadExtensionData: businessData is null")
                    return@launch
                }
                showExtensionData(businessData)
                LogUtils.a(TAG, "loadExtensionData: success")
            } catch (e: Exception) {
                LogUtils.e(TAG, "loadExtensionData: error", e)
            }
        }
    }

    private fun showExtensionData(businessData: TicketExtensionBusinessData) {
        // The order-detail row is shown only when a notice came back. Otherwise its visibility is
        // left as the layout sets it.
        businessData.noticeShow?.let { notice ->
            noticeShow = notice
            binding.llOrderDetail.isVisible = true
        }
        // The pick-up request is chained here, so it never runs when the extension load fails or
        // returns no business data.
        loadExchangePointDetail()
    }

    private fun loadExchangePointDetail() {
        // Copying config to a local enables the smart cast. It also pins the values used by this
        // coroutine even if setupWithConfig is called again.
        val currentConfig = config
        if (currentConfig == null) {
            LogUtils.w(TAG, "loadExchangePointDetail: config is null")
            return
        }

        scope.launch {
            try {
                // 调用远程方法
                exchangePointsBean = withContext(Dispatchers.IO) {
                    prepare(
                        Dolores.with(
                            TicketExchangePointsRequest().apply {
                                performId = currentConfig.performId
                                productSystemId = currentConfig.productSystemId
                            }
                        )
                    ).awaitResult(null)
                }
                exchangePointsBean?.let { bean ->
                    val list = bean.exchangeSiteInfoList
                    val size = list?.size?:0
                    // For example, a null or empty list hides the row. One site shows the row with
                    // its siteName, keeping the layout text if the name is empty. Three sites show
                    // the row with the formatted string given "3".
                    when {
                        size <= 0 -> {
                            binding.llPickUpLocation.isVisible = false
                        }
                        size == 1 -> {
                            binding.llPickUpLocation.isVisible = true
                            list?.firstOrNull()?.let { info ->
                                if (!info.siteName.isNullOrEmpty()) {
                                    binding.tvPickUpLocation.text = info.siteName
                                }
                            }
                        }
                        else -> {
                            binding.llPickUpLocation.isVisible = true
                            binding.tvPickUpLocation.setFormattedText(
                                com.garsavan.resource.maiseat.R.string.wallet_detail_addressNumUnits, size.toString()
                            )
                        }
                    }
                } ?: run {
                    // A null bean from the request hides the row.
                    binding.llPickUpLocation.isVisible = false
                }
            } catch (e: Exception) {
                LogUtils.e(TAG, "loadExchangePointDetail: error", e)
                // An exception skips the assignment, so exchangePointsBean keeps whatever value it
                // held before.
                binding.llPickUpLocation.isVisible = false
            }
        }
    }

    /**
     * noticeShow is null until an extension load returns a notice.
     */
    protected fun onWarmTipsClick(v: View){
        // Passes the loaded notice, or null when none was loaded.
        CommonInfoDialog("Beneficios y cambio de puntos").setData(noticeShow).show()
    }

    protected fun onPickUpLocationClick(v: View){
        // The dialog opens only when at least one exchange site is loaded. Otherwise the click
        // does nothing.
        if((exchangePointsBean?.exchangeSiteInfoList?.size?:0) >0){
            PickUpPointsDialog("Beneficios y cambio de puntos").setData(exchangePointsBean?.exchangeSiteInfoList).show()
        }
    }

    protected fun onOrderDetailClick(v: View){
        OrderDetailDialog("Beneficios y cambio de puntos").show()
    }


    companion object {

        /**
         * Tag used by every log call in this view.
         */
        private const val TAG = "TicketFooterView"

        const val DEFAULT_FLAG = 0

    }

}
