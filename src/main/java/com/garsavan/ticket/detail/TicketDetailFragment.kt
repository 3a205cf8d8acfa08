/*
 * Shows the tickets of one perform. initViews reads performId from the arguments, wires the header
 * and the page arrows, starts collecting the view model's events and then asks the view model to
 * load. Each Success event stores productSystemId, the ticket list and a server clock offset,
 * fills the header, renders the first ticket and then configures the footer from those stored
 * fields. selectTicket is where one ticket is drawn into the QR code area: it picks a display mode
 * from the ticket's flags and type, then updates the arrows. Loading, Empty and Error events
 * switch between the content layout, a loading dialog and the empty view.
 */
package com.garsavan.ticket.detail

import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.alibaba.pictures.moimage.MoImageLoader
import com.ixtanix.maiseat.ticket.databinding.FragmentTicketDetailBinding
import com.garsavan.basic.nav.Graph
import com.garsavan.basic.utils.SafeParseUtil
import com.garsavan.basic.utils.blankj.LogUtils
import com.garsavan.biz.uikit.page.BaseFragment
import com.garsavan.resource.maiseat.R
import com.garsavan.ticket.detail.bean.TicketDetailDataBean
import com.garsavan.ticket.detail.viewmodel.TicketDetailViewModel
import com.garsavan.ticket.detail.viewmodel.TicketDetailViewState
import com.garsavan.ticket.detail.widget.TicketFooterView
import com.garsavan.ticket.detail.widget.TicketHeaderView
import com.garsavan.ticket.detail.widget.TicketQrCodeView
import com.garsavan.ticket.util.TicketStateImageProvider
import com.garsavan.ticket.widget.FontWeightSpan
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import unnamed.DispatchFunction1

/**
 * 票夹-票品详情页面
 */
@Graph("ticketBagDetail")
class TicketDetailFragment : BaseFragment<TicketDetailViewModel>() {

    /**
     * BaseFragment reads this property, and it returns the same fragment-scoped instance that the
     * rest of the class uses through viewModelLazy.
     */
    override val viewModel: TicketDetailViewModel get() = viewModelLazy

    private val viewModelLazy: TicketDetailViewModel by viewModels()

    /**
     * Inflated on first access and kept for the fragment's lifetime, so createContentView and
     * every later access share one view tree.
     */
    private val binding by lazy { FragmentTicketDetailBinding.inflate(layoutInflater) }

    /**
     * Taken from the arguments in initViews and passed both to the load request and to the footer
     * config.
     */
    private var performId: String? = null
    
    // 用于存储从票品详情接口获取的 productSystemId 和票品列表
    private var productSystemId: String? = null
    /**
     * Replaced on each Success that has a perform; while it is null, selectTicket and
     * updateArrowButtonsState return without doing anything.
     */
    @JvmField
    var ticketList: List<TicketDetailDataBean.UserTicketVO>? = null

    // 当前选中的票品索引
    @JvmField
    var currentTicketIndex: Int = 0
    // 服务器时间偏移量（毫秒）
    private var serverTimeOffset: Long = 0L

    /** The event collector started by the latest initViews. */
    private var eventsJob: Job? = null

    /**
     * The base toolbar is turned off because the page uses its own titleBar, set up in initHeader.
     */
    override fun shouldShowToolbar(): Boolean = false

    override fun createContentView(inflater: LayoutInflater): View = binding.root

    /**
     * The collector is started before loadTicketDetail, so the events that the load emits have a
     * subscriber.
     */
    override fun initViews() {
        setSystemBarsPadding()
        // Without arguments, performId keeps its previous value, which is null on a fresh
        // fragment.
        arguments?.let { performId = SafeParseUtil.asString(it.get("performId")) }
        initHeader()
        initListener()
        // The content stays hidden until a Success event makes it visible.
        hideLoadingView()
        collectViewState()

        // Set before the load, so a cached Success handled during the load keeps its display mode.
        initTicketQrCode()

        viewModelLazy.loadTicketDetail(performId)
    }

    /**
     * Only the content layout is hidden here; the spinner is the separate loading dialog.
     */
    private fun hideLoadingView() {
        binding.contentLayout.visibility = View.GONE
    }

    private fun initHeader() {
        binding.apply {
            titleBar.setTitle(getString(R.string.wallet_detail_ticketDetail))
            titleBar.clickBackCallback = {
                navigateBack()
            }
        }
    }

    /**
     * Announcement, project and venue fields may be null and are passed through to the header
     * unchanged.
     */
    private fun initHeaderView(userPerformVO: TicketDetailDataBean.UserPerformVO) {
        val data = TicketHeaderView.TicketHeaderData(
            globalHeadTips = userPerformVO.announcement?.announcementText,
            projectName = userPerformVO.userProjectVO?.projectName,
            venueVO = userPerformVO.userVenueVO,
            timeTitle = userPerformVO.timeTitle
        )
        binding.headerView.setupWithData(data)
        
        // 设置海报背景图
        val imageUrl = userPerformVO.userProjectVO?.projectImageUrl
        // When there is no poster URL, the background is not touched and keeps whatever it showed
        // before.
        if (!imageUrl.isNullOrEmpty()) {
            binding.headerBgView.loadPosterImage(imageUrl)
        }
    }

    /**
     * Reads productSystemId and ticketList as set by the Success handler, so it must run after
     * they are assigned; the warm tips come from the first ticket and are null when the list is
     * empty.
     */
    private fun initFooterView() {
        val config = TicketFooterView.Config(
            performId = performId,
            productSystemId = this@TicketDetailFragment.productSystemId,
            fallbackWarmTips = ticketList?.firstOrNull()?.useTips
        )
        binding.footerView.setupWithConfig(config)
    }

    /**
     * 初始化二维码区。
     */
    private fun initTicketQrCode() {
        binding.qrCodeView.setDisplayMode(TicketQrCodeView.QrCodeDisplayMode.DYNAMIC_QR_CODE)
    }

    private fun initListener() {
        binding.apply {
            headerView.setOnGlobalTipsClickCallback { DispatchFunction1(this@TicketDetailFragment, 12).invoke(it) }
        }
        binding.qrCodeView.apply {
            // The arrows step the index by one, and selectTicket ignores indices out of range, so
            // pressing left on the first ticket does nothing.
            setOnLeftArrowClickListener { selectTicket(currentTicketIndex - 1) }
            setOnRightArrowClickListener { selectTicket(currentTicketIndex + 1) }
        }
    }

    private fun collectViewState() {
        val event = viewModelLazy.events
        val owner = this@TicketDetailFragment
        // CREATED keeps events collected while the page is stopped but still created. Collection
        // restarts from the lifecycle each time it re-enters CREATED and is cancelled on destroy.
        // A view created again replaces the previous collector instead of adding one.
        val minActiveState = Lifecycle.State.CREATED
        // Cancelling the old job first means a second initViews does not leave two collectors
        // handling the same events.
        eventsJob?.cancel()
        eventsJob = lifecycleScope.launch {
            owner.repeatOnLifecycle(minActiveState) {
                LogUtils.d("Start collecting $owner $minActiveState...")
                event.collect { viewState ->
                    when (viewState) {
                        is TicketDetailViewState.Loading -> {
                            hideLoadingView()
                            // While loading, both the content and the empty view are hidden and
                            // only the dialog shows.
                            showLoadingDialog()
                            binding.emptyView.visibility = View.GONE
                            binding.emptyView.hideLoginButton()
                        }

                        is TicketDetailViewState.Success -> {
                            hideLoadingDialog()
                            binding.emptyView.visibility = View.GONE
                            binding.emptyView.hideLoginButton()
                            binding.contentLayout.visibility = View.VISIBLE

                            val data = viewState.data
                            val userPerformVO = data.userPerformVO

                            // A Success without a perform makes the content visible but leaves the
                            // earlier ticket data and views as they were.
                            if (userPerformVO != null) {
                                // 提取 productSystemId
                                productSystemId = userPerformVO.productSystemId

                                // 更新头部视图
                                initHeaderView(userPerformVO)

                                // 提取票品列表
                                ticketList = userPerformVO.userTicketVOList
                                // The index is reset so that the arrows and the count start from
                                // the first ticket of the new list.
                                currentTicketIndex = 0

                                // 计算服务器时间偏移量
                                val serverTimestamp = data.serverTimestamp?.toLongOrNull()
                                // If the server sends 1000500 while the device reads 1000000, the
                                // offset is 500 ms; a missing or non-numeric timestamp gives 0,
                                // which means the device clock is used as is.
                                serverTimeOffset = if (serverTimestamp != null) {
                                    serverTimestamp - System.currentTimeMillis()
                                } else {
                                    0L
                                }

                                // 默认展示第一个票品
                                ticketList?.let { list ->
                                    if (list.isNotEmpty()) {
                                        // With an empty list selectTicket is not called, so the QR
                                        // area and the arrows keep their earlier state.
                                        selectTicket(0)
                                    }
                                }

                                // 更新尾部视图
                                initFooterView()
                            }
                        }

                        is TicketDetailViewState.Empty -> {
                            hideLoadingDialog()
                            hideLoadingView()
                            // 空态统一显示 emptyView 并隐藏按钮
                            binding.emptyView.apply {
                                // The empty state always shows the fixed empty-ticket text,
                                // whatever the server sent.
                                setErrorText(getString(R.string.ticketWallet_emptyTicket))
                                hideLoginButton()
                                visibility = View.VISIBLE
                            }
                        }

                        is TicketDetailViewState.Error -> {
                            hideLoadingDialog()
                            hideLoadingView()
                            // The server's message is used when present; otherwise the default
                            // error string is shown.
                            val errorMsg = viewState.message ?: getString(R.string.common_DEFAULT_ERROR)
                            // 错误态统一显示 emptyView 并隐藏按钮
                            binding.emptyView.apply {
                                setErrorText(errorMsg)
                                hideLoginButton()
                                visibility = View.VISIBLE
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 选择指定索引的票品
     */
    fun selectTicket(index: Int) {
        val list = ticketList ?: return
        // Index guard: negative values or values at or past the list size leave the current
        // selection unchanged.
        if (index < 0 || index >= list.size) return

        currentTicketIndex = index
        val ticket = list[index]

        val qrCodeView = binding.qrCodeView
        val qrCodeBinding = qrCodeView.binding

        val standPortal = ticket.standPortal
        qrCodeView.setTips(standPortal?.desc)

        // 更新数量显示：当前序号高亮，其余部分灰色
        val indexText = (currentTicketIndex + 1).toString()
        val unit = qrCodeView.context.getString(R.string.wallet_detail_ticketUnit)
        // For index 1 in a list of 3 this gives "2/3" plus the unit. The first span colours only
        // "2", and the second span greys the rest.
        val countText = indexText + "/" + list.size + unit
        val countSpannable = SpannableString(countText)
        countSpannable.setSpan(
            ForegroundColorSpan(qrCodeView.resources.getColor(com.garsavan.resource.R.color.color_FA193E)),
            0, indexText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // Both parts get FontWeightSpan, so the two ranges differ only in colour.
        countSpannable.setSpan(FontWeightSpan(), 0, indexText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        countSpannable.setSpan(
            ForegroundColorSpan(0xFF5F6672.toInt()),
            indexText.length, countText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        countSpannable.setSpan(FontWeightSpan(), indexText.length, countText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        qrCodeBinding.tvTicketCount.text = countSpannable

        // 更新座位信息
        qrCodeView.setSeatInfo(ticket.seatInfo)
        qrCodeView.setPrice(ticket.price)
        // 更新兑换码
        qrCodeView.setTnCode(ticket.productSystemVoucherIdWithPre)

        // 更新票品证件信息
        val certName = ticket.voucherCertName
        val certTypeName = ticket.voucherCertTypeName
        val certNo = ticket.voucherCertNo
        // The certificate line needs all three fields to be non-empty. Values that are only spaces
        // still pass this check, then trim to nothing, and infoText comes out blank.
        if (!certName.isNullOrEmpty() && !certTypeName.isNullOrEmpty() && !certNo.isNullOrEmpty()) {
            val infoText = listOfNotNull(certName, certTypeName, certNo)
                .map { it.trim() }
                .filter { it.isNotEmpty() }
                .joinToString(" ")
            // fallbackText is only assigned in this branch; for tickets without full certificate
            // data it keeps the value from the ticket shown before.
            qrCodeView.fallbackText = infoText
            if (infoText.isBlank()) {
                qrCodeBinding.llCertInfo.visibility = View.GONE
            } else {
                qrCodeBinding.llCertInfo.visibility = View.VISIBLE
                qrCodeBinding.tvCertInfo.text = infoText
            }
        } else {
            qrCodeBinding.llCertInfo.visibility = View.GONE
        }

        // 根据票品类型切换对应的展示模式
        when {
            // 需要三方验证
            ticket.shouldMask == true -> {
                // The branches are checked in order and the first match wins, so shouldMask beats
                // showType, and showType beats voucherType.
                qrCodeView.setDisplayMode(TicketQrCodeView.QrCodeDisplayMode.THREE_PARTY_MASK)
                // Sizes the mask after the mask view has had its own layout pass, so the
                // container's height is known.
                qrCodeBinding.threePartyMaskView.post {
                    qrCodeView.setThreePartyMask()
                }
            }
            
            // 需要实名认证 (showType 为 1)
            ticket.showType == 1 -> {
                // setCertMode gets voucherState and chooses how to display it on its own.
                qrCodeView.setCertMode(ticket.voucherState)
            }
            
            // 实名 (voucherType == 3)
            ticket.voucherType == 3 -> {
                val identityPoType = ticket.voucherCertType
                val voucherCertName = ticket.voucherCertName
                val voucherCertNo = ticket.voucherCertNo
                
                qrCodeView.setDisplayMode(TicketQrCodeView.QrCodeDisplayMode.REAL_NAME_CERT)
                // The certificate type string selects the card image; any type not listed falls
                // through to the else image.
                val realNameCertView = qrCodeBinding.realNameCertView
                // 按证件类型选择证件图片
                val imageUrl = when (identityPoType) {
                    "1" -> "https://gw.alicdn.com/imgextra/i3/O1CN01Fzc9Tb1K90aCAKLDs_!!6000000001120-2-tps-632-400.png"
                    "2" -> "https://gw.alicdn.com/imgextra/i3/O1CN01iXd7Mm240jW4YVq0I_!!6000000007329-2-tps-540-390.png"
                    "3" -> "https://gw.alicdn.com/imgextra/i1/O1CN01lAwtS11idjhOBECwR_!!6000000004436-2-tps-540-390.png"
                    "4" -> "https://gw.alicdn.com/imgextra/i1/O1CN01TsEJTW1PMLxySlgaT_!!6000000001826-2-tps-540-390.png"
                    "7" -> "https://gw.alicdn.com/imgextra/i1/O1CN01RF5dzs1c7KDCOui74_!!6000000003553-2-tps-636-400.png"
                    "8" -> "https://gw.alicdn.com/imgextra/i2/O1CN01AgrMYj1JdreTM3IyQ_!!6000000001052-2-tps-636-400.png"
                    "12" -> "https://img.alicdn.com/imgextra/i3/O1CN01E1g86E25c7mpBs9Tn_!!6000000007546-2-tps-636-400.png"
                    else -> "https://gw.alicdn.com/imgextra/i1/O1CN01Ms7wol1XnOFNXzINn_!!6000000002968-2-tps-540-390.png"
                }
                // A new loader is made on every selection; load sets the source and into binds it
                // to the certificate image view.
                val loader = MoImageLoader(realNameCertView.context)
                loader.load(imageUrl, -1, -1, null)
                val certBinding = realNameCertView.binding
                loader.into(certBinding.ivCertImage)
                certBinding.tvRealName.text = voucherCertName ?: ""
                certBinding.tvRealIdCode.text = voucherCertNo ?: ""

                // The generic certificate line is hidden because the real-name view already shows
                // the name and number.
                qrCodeBinding.llCertInfo.visibility = View.GONE
            }

            // PDF 票品 (voucherType == 43)
            ticket.voucherType == 43 -> {
                val tipType = ticket.tipsType
                val newTips = ticket.newTips
                // This resource string is handed to the PDF mask as its alternate tip, together
                // with the voucher state.
                val alternateTip = getString(R.string.wallet_detail_toEmailGetPDF)
                val voucherState = ticket.voucherState

                qrCodeView.setDisplayMode(TicketQrCodeView.QrCodeDisplayMode.PDF_TICKET_MASK)
                qrCodeBinding.pdfTicketMaskView.updateState(voucherState, alternateTip)
            }

            // 默认票 (动态二维码模式)
            else -> {
                // 动态二维码：根据票品状态决定显示逻辑
                val verifyCode = ticket.verifyCode
                val pubKey = ticket.pubKey
                val voucherState = ticket.voucherState
                val timeOffset = serverTimeOffset

                qrCodeView.setDisplayMode(TicketQrCodeView.QrCodeDisplayMode.DYNAMIC_QR_CODE)
                val dynamicQrCodeView = qrCodeBinding.dynamicQrCodeView
                // 版本号用于丢弃过期的二维码生成结果
                dynamicQrCodeView.qrCodeVersion += 1L
                // The version is read after the increment, so each call to selectTicket passes a
                // number higher than any earlier request; selecting twice gives consecutive
                // versions.
                val version = dynamicQrCodeView.qrCodeVersion
                Log.d(
                    "DynamicQrCodeView",
                    "\u5f00\u59cb\u751f\u6210\u4e8c\u7ef4\u7801\uff0c\u7968\u72b6\u6001: " + voucherState +
                        ", \u7248\u672c\u53f7: " + version
                )
                // Only voucherState 1 draws a live code; every other state goes to the expired
                // display below.
                if (voucherState == 1) {
                    if (!verifyCode.isNullOrEmpty()) {
                        dynamicQrCodeView.ticketStateListener?.showFallback()
                        dynamicQrCodeView.qrCodeContent = verifyCode
                        dynamicQrCodeView.qrCodeKey = pubKey
                        dynamicQrCodeView.qrCodeTimestamp = timeOffset
                        // Pending refreshes are removed before the new request, so a refresh
                        // scheduled for the previous ticket cannot run alongside it.
                        dynamicQrCodeView.mainHandler.removeCallbacks(dynamicQrCodeView.qrCodeRefreshRunnable)
                        // The view also holds content, key and offset, so its own refresh runnable
                        // can repeat the request with the same values.
                        dynamicQrCodeView.requestQrCode(verifyCode, pubKey, timeOffset, version) { }
                    } else {
                        // With no verifyCode, refreshing stops and the QR image is cleared,
                        // leaving it blank.
                        dynamicQrCodeView.mainHandler.removeCallbacks(dynamicQrCodeView.qrCodeRefreshRunnable)
                        dynamicQrCodeView.binding.ivQrCode.setImageDrawable(null)
                    }
                } else {
                    // 非可用状态：停止刷新并展示失效二维码
                    dynamicQrCodeView.resetState()
                    // After the reset, the refresh hint is hidden and the static expired drawable
                    // replaces the code.
                    val dynamicBinding = dynamicQrCodeView.binding
                    dynamicBinding.refreshHint.visibility = View.GONE
                    dynamicBinding.ivQrCode.setImageResource(com.ixtanix.maiseat.ticket.R.drawable.qr_code_expired)
                    // The overlay shows a state image when the provider has a URL for this state;
                    // otherwise the listener falls back to its default display.
                    val stateImageUrl = TicketStateImageProvider.getStateImageUrl(voucherState)
                    if (!stateImageUrl.isNullOrEmpty()) {
                        dynamicQrCodeView.ticketStateListener?.showImage(stateImageUrl)
                    } else {
                        dynamicQrCodeView.ticketStateListener?.showFallback()
                    }
                }
            }
        }

        // 更新上一张/下一张按钮状态（边界处理）
        updateArrowButtonsState()
    }

    /**
     * 更新翻页箭头按钮显隐
     */
    private fun updateArrowButtonsState() {
        // When there is no list, the arrows keep whatever visibility they had.
        val list = ticketList ?: return

        binding.qrCodeView.apply {
            // For 3 tickets, index 0 hides left and shows right, while index 2 shows left and
            // hides right; a single ticket hides both arrows.
            setLeftArrowVisible(currentTicketIndex > 0)
            setRightArrowVisible(currentTicketIndex < list.size - 1)
        }
    }

    companion object
}
