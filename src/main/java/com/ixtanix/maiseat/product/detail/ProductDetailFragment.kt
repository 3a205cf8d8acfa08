/*
 * Shows the detail page for one project. It reads a project id from the arguments, asks the view
 * model to refresh, and collects the view state to fill the list adapter, bottom bar, share icon,
 * countdown and AI translate button. Login, a Flutter follow-status event and Flutter back results
 * all reload through loadProductDetail. A Success state stores the loaded bean in
 * productDetailDataBean, and bindTranslatedData and updateCountDown both read it. A scroll
 * listener shows a sticky tab bar once the notice item reaches the line under the title bar, and
 * keeps the bar's selected tab in step with the scroll.
 */
package com.ixtanix.maiseat.product.detail

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixtanix.maiseat.product.databinding.ProductDetailFragmentBinding
import com.ixtanix.maiseat.product.detail.adapter.ProductDetailAdapter
import com.ixtanix.maiseat.product.detail.bean.ProductDetailDataBean
import com.ixtanix.maiseat.product.detail.bean.ProductDetailItem
import com.ixtanix.maiseat.product.detail.view.AITranslateButton
import com.ixtanix.maiseat.product.detail.view.CountDownContainer
import com.ixtanix.maiseat.product.detail.view.PrefsOrStatusFunction
import com.ixtanix.maiseat.product.detail.view.TranslateButtonTask
import com.ixtanix.maiseat.product.detail.viewmodel.ProductDetailViewModel
import com.ixtanix.maiseat.product.downgrade.H5DowngradeInterceptor
import com.idlefish.flutterboost.EventListener
import com.idlefish.flutterboost.FlutterBoost
import com.idlefish.flutterboost.ListenerRemover
import com.garsavan.basic.language.LanguageBean
import com.garsavan.basic.language.LanguageUtil
import com.garsavan.basic.language.getTextByKey
import com.garsavan.basic.nav.Graph
import com.garsavan.basic.utils.blankj.LogUtils
import com.garsavan.basic.utils.blankj.SizeUtils
import com.garsavan.biz.uikit.page.BaseFragment
import com.garsavan.common.account.IMSAccount
import com.garsavan.common.listener.ILoginStateChangeAdapter
import com.garsavan.common.manager.ServerTimeManager
import com.garsavan.resource.R
import java.text.SimpleDateFormat
import java.util.Date
import java.util.LinkedList
import java.util.Locale
import java.util.TimeZone
import kotlinx.coroutines.launch

@Graph("productDetail")
class ProductDetailFragment : BaseFragment<ProductDetailViewModel>() {

    /**
     * Every reload path goes through here with the current projectId, which stays 0 when initViews
     * found no usable argument.
     */
    fun loadProductDetail() {
        viewModel.refreshData(projectId)
    }

    /**
     * Inflated lazily on first access; createContentView returns its root, so this one binding
     * backs the fragment's view.
     */
    val binding: ProductDetailFragmentBinding by lazy { ProductDetailFragmentBinding.inflate(layoutInflater) }
    override val viewModel: ProductDetailViewModel by viewModels()

    lateinit var productDetailAdapter: ProductDetailAdapter

    // 倒计时容器管理
    lateinit var countDownContainer: CountDownContainer

    /**
     * Assigned only when a Success state arrives; shareLink and bindTranslatedData check
     * isInitialized before reading it.
     */
    lateinit var productDetailDataBean: ProductDetailDataBean

    /**
     * Set to true on each Success and never reset in this class.
     */
    @JvmField
    var dataLoaded = false

    /** 是否处于 AI 翻译展示态 */
    var translationEnabled = false

    // 关注状态监听
    val followStatusListener = EventListener { _, _ ->
        loadProductDetail()
    }

    /**
     * Kept so that onCreateView can remove an older registration before adding a new one, and so
     * that onDestroy can remove the last one.
     */
    var flutterEventRegistration: ListenerRemover? = null
    /**
     * 0 means no usable id was passed; see the parsing in initViews.
     */
    @JvmField
    var projectId: Long = 0L

    override fun shouldShowToolbar(): Boolean = false

    override val pageName = "showdetail"

    /**
     * Registered in initViews and removed in onDestroy; each successful login reloads the detail.
     */
    val loginStateListener = object : ILoginStateChangeAdapter() {
        override fun onLoginSuccess() {
            loadProductDetail()
        }
    }

    override fun createContentView(inflater: LayoutInflater): View = binding.root

    override fun initViews() {
        // projectId 可能以 Long / Int / Double / Float / String 等类型传入
        arguments?.let { args ->
            val value = args.get("projectId")
            // Numeric types are narrowed with toLong, which truncates, so 12.9 becomes 12; a
            // String such as "123" parses to 123, while "abc" falls back to 0. The Number branch
            // covers other numeric types such as Short.
            projectId = when (value) {
                is Long -> value
                is Int -> value.toLong()
                is Double -> value.toLong()
                is Float -> value.toLong()
                is String -> value.toLongOrNull() ?: 0L
                is Number -> value.toLong()
                else -> 0L
            }
        }

        setSystemBarsPadding()
        // Paired with removeLoginStateListener in onDestroy, so the listener lives from view setup
        // until the fragment is destroyed.
        IMSAccount.addLoginStateListener(loginStateListener)
        // A Flutter page's back data reloads the detail when it asks for a refresh.
        setFragmentResultListener("key_flutterBackData") { key, result ->
            ProductDetailCallback(this, 2).invoke(key, result)
        }

        binding.titleBar.clickBackCallback = {
            requireActivity().onBackPressedDispatcher.onBackPressed()
        }

        // The container hands over the section's adapter position.
        binding.tabNavigation.onTabClickListener = { position -> ProductDetailAction(this, 3).invoke(position) }

        // AI 翻译：按钮只通过本回调上报状态变更；页面从按钮保存的开关开始。
        translationEnabled = binding.translateButton.translateEnabled
        // The button keeps clear of the bottom bar as the bar's height changes.
        binding.translateButton.post(TranslateButtonTask(binding.translateButton, 1))
        // The flag is mirrored here so that a later Success state rebinds the list in whichever
        // mode the user last picked.
        binding.translateButton.onTranslationStateChanged = { enabled ->
            translationEnabled = enabled
            ProductDetailAction(this, 0).invoke(enabled)
        }

        // 倒计时容器：绑定 TimerWidget，倒计时结束时转发给容器回调。
        val container = CountDownContainer()
        // Stored in the field before its timer widget is wired up; updateCountDown reads the
        // widget from this container.
        countDownContainer = container
        val countDownWidget = binding.bottomBar.getCountDownWidget()
        container.timerWidget = countDownWidget
        // The widget's finish event goes to the container through PrefsOrStatusFunction; the
        // container's own onTimerFinished is assigned just below.
        countDownWidget.setOnCountDownFinished(PrefsOrStatusFunction(container, 1)::invoke)
        // When the countdown ends, the button takes its next status (for example buy) and the bar
        // is bound again.
        countDownContainer.onTimerFinished = ProductDetailCallback(this, 0)

        // The retry forwards to ProductDetailActions with index 0.
        binding.errorPage.setOnRetryListener {
            ProductDetailActions(this, 0).invoke()
        }
        // The result is cast to AppCompatImageView and placed in the title bar's right slot. It is
        // kept in shareIcon so that each Success can show or hide it.
        shareIcon = (ProductDetailActions(this, 2).invoke() as AppCompatImageView).also { binding.titleBar.setRightView(it) }
        val recycler = binding.productDetailRecyclerView
        recycler.layoutManager = LinearLayoutManager(recycler.context)
        // Every list callback forwards to this fragment through ProductDetailAction or
        // ProductDetailCallback, each with its own index.
        productDetailAdapter = ProductDetailAdapter().apply {
            fragment = this@ProductDetailFragment
            wantCallback = { wanted -> ProductDetailAction(this@ProductDetailFragment, 1).invoke(wanted) }
            artistCallback = ProductDetailCallback(this@ProductDetailFragment, 1)
            tourCityCallback = { id -> ProductDetailAction(this@ProductDetailFragment, 2).invoke(id) }
        }
        recycler.adapter = productDetailAdapter
        recycler.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                binding.titleBar.setToolBarBackgroundColor(R.color.color_ffffff)

                // 列表滚动超过 20px 时收起展开态的翻译按钮
                val translateButton = binding.translateButton
                // The distance accumulates across scroll events, so three scrolls of 8px add up to
                // 24. That is over 20, so a visible, expanded button collapses.
                translateButton.scrollDistance += dy
                if (translateButton.visibility == View.VISIBLE && translateButton.isExpanded &&
                    translateButton.scrollDistance > 20
                ) {
                    translateButton.collapse()
                }

                // The sticky-tab logic needs a LinearLayoutManager; with any other manager the
                // handler stops here.
                val manager = recycler.layoutManager as? LinearLayoutManager ?: return
                val toolbarHeight = binding.titleBar.height
                val tabContainer = binding.tabNavigation
                // The position is -1 when the current list has no Notice item (see
                // bindTranslatedData), and then there is no sticky tab to manage.
                if (tabContainer.noticeTabPosition == -1) return

                // 吸顶判定线：toolbar 高度 + tab 栏高度
                val anchorY = tabContainer.height + toolbarHeight - 1
                // Comparing the first visible item's top with the previous value gives the scroll
                // direction; a smaller top means the content moved up.
                val firstView = manager.findViewByPosition(manager.findFirstVisibleItemPosition())
                val firstTop = firstView?.top ?: 0
                tabContainer.isScrollingUp = firstTop < tabContainer.lastFirstItemTop
                tabContainer.lastFirstItemTop = firstTop

                // When the notice row is laid out, its top is compared with the anchor line. For
                // example, a 48px tab bar under a 168px title bar gives an anchor of 215, so a
                // notice top of 215 or less shows the tabs.
                val noticeView = manager.findViewByPosition(tabContainer.noticeTabPosition)
                if (noticeView != null) {
                    val noticeTop = noticeView.top
                    if (noticeTop <= anchorY && !tabContainer.isTabShown) {
                        tabContainer.isTabShown = true
                        tabContainer.visibility = View.VISIBLE
                        tabContainer.syncTabWithScroll(manager, anchorY)
                    } else if (noticeTop > anchorY && tabContainer.isTabShown) {
                        tabContainer.isTabShown = false
                        tabContainer.visibility = View.GONE
                    }
                } else {
                    // 须知 item 已滑出屏幕时按位置判断
                    val firstVisiblePosition = manager.findFirstVisibleItemPosition()
                    // Once the notice row is off screen, positions decide instead; when the first
                    // visible position equals the notice position, nothing changes.
                    val noticePosition = tabContainer.noticeTabPosition
                    if (firstVisiblePosition > noticePosition && !tabContainer.isTabShown) {
                        tabContainer.isTabShown = true
                        tabContainer.visibility = View.VISIBLE
                        tabContainer.syncTabWithScroll(manager, anchorY)
                    } else if (firstVisiblePosition < noticePosition && tabContainer.isTabShown) {
                        tabContainer.isTabShown = false
                        tabContainer.visibility = View.GONE
                    }
                }
                // While the tabs are shown, each scroll re-syncs the selected tab against the
                // anchor line.
                if (tabContainer.isTabShown) {
                    tabContainer.syncTabWithScroll(manager, anchorY)
                }
            }
        })

        val detailFlow = viewModel.viewState
        val minActiveState = Lifecycle.State.CREATED
        lifecycleScope.launch {
            // Collection starts once the lifecycle reaches CREATED and is cancelled when it falls
            // below that state; the collector is launched before the first load, so that load's
            // result is collected.
            repeatOnLifecycle(minActiveState) {
                LogUtils.d("Start collecting " + this@ProductDetailFragment + " " + minActiveState + "...")
                detailFlow.collect { state ->
                    if (state is ProductDetailViewModel.ProductDetailViewState.Success) {
                        // The bean is stored first, because bottomBar.bind, shareLink,
                        // updateCountDown and bindTranslatedData all read it afterwards.
                        productDetailDataBean = state.data
                        dataLoaded = true
                        binding.errorPage.visibility = View.GONE
                        binding.productDetailRecyclerView.visibility = View.VISIBLE
                        binding.bottomBar.bind(projectId, viewModel, state.data, productDetailAdapter, this@ProductDetailFragment)
                        // The icon is hidden when the project has no share URL.
                        shareIcon?.visibility =
                            if (shareLink.isNotBlank()) View.VISIBLE else View.GONE
                        updateCountDown()
                        // The translate button only stands for shows that have an AI translation.
                        binding.translateButton.visibility = if (state.data.hasAiTransfer) View.VISIBLE else View.GONE
                        state.data.guide?.mainLanguage?.let { binding.translateButton.mainLanguage = it }
                        // Uses the stored translation flag, so a reload keeps the mode currently
                        // chosen.
                        bindTranslatedData(translationEnabled)
                    } else if (state is ProductDetailViewModel.ProductDetailViewState.Error) {
                        // On error the list is hidden and the retry page takes its place; the last
                        // bean, if any, stays stored.
                        binding.errorPage.visibility = View.VISIBLE
                        binding.productDetailRecyclerView.visibility = View.GONE
                    }
                }
            }
        }
        // The first load runs after the collector is launched and is started again on login,
        // Flutter back results that ask for a refresh and follow-status events.
        loadProductDetail()
    }

    /**
     * Dropping the old registration first means that creating the view again still leaves only one
     * follow-status listener on FlutterBoost.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // 监听 Flutter 关注按钮状态变化
        flutterEventRegistration?.remove()
        flutterEventRegistration =
            FlutterBoost.instance().addEventListener("artistDetailPageFolloweStatus", followStatusListener)

        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
        IMSAccount.removeLoginStateListener(loginStateListener)
        flutterEventRegistration?.remove()
        // The H5 downgrade flag lives on H5DowngradeInterceptor rather than on this fragment, and
        // leaving this page turns it off.
        H5DowngradeInterceptor.downgradeEnabled = false
    }

    companion object {

        /**
         * 56dp in pixels, used as the translate button's extra bottom offset while the countdown
         * decoration shows.
         */
        @JvmField
        val TOOLBAR_HEIGHT = SizeUtils.dp2px(56f)
    }

    val selectedItemIds: MutableSet<Any> = mutableSetOf()

    /** The project's share link; empty until the detail is loaded. */
    val shareLink: String
        get() = if (::productDetailDataBean.isInitialized) productDetailDataBean.share?.url ?: "" else ""

    /**
     * Null until initViews creates the icon.
     */
    var shareIcon: View? = null

    /**
     * The same value as projectId, under another name.
     */
    val showId: Long
        get() = projectId

    fun requireBinding(): ProductDetailFragmentBinding = binding

    /** The bottom button took a new status: the countdown and its decoration follow it. */
    fun onBottomButtonUpdated() {
        // The countdown depends on the button status, so a status change must re-run this check.
        updateCountDown()
    }

    var sourceParam: String = ""

    /**
     * 按 [show] 生成原文或翻译版 bean 并推入 adapter 渲染，同时重算 tab 锚点位置。
     */
    fun bindTranslatedData(show: Boolean) {
        // Before the first Success there is nothing to render, so the call is ignored.
        if (!::productDetailDataBean.isInitialized) return
        // The show flag decides whether the original or the translated content is rendered.
        val bean = AITranslateButton.withOriginalContent(productDetailDataBean, show)
        // The whole list is replaced and fully redrawn, since switching language changes every
        // text item.
        productDetailAdapter.items.clear()
        productDetailAdapter.items.addAll(ProductDetailItem.buildItems(bean))
        productDetailAdapter.notifyDataSetChanged()

        // 锚点：基于新 bean 重新计算
        val built = ProductDetailItem.buildItems(bean)
        // indexOfFirst yields -1 when a section is absent, which disables the sticky tabs through
        // the check in the scroll listener.
        binding.tabNavigation.noticeTabPosition = built.indexOfFirst { it is ProductDetailItem.Notice }
        binding.tabNavigation.introductionTabPosition = built.indexOfFirst { it is ProductDetailItem.Rich }
        binding.tabNavigation.instructionTabPosition = built.indexOfFirst { it is ProductDetailItem.Service }
    }

    /**
     * 按 button.status + project.userProject.saleStartTimestamp 判定倒计时是否展示，
     * 并据此调整底部装饰与翻译按钮偏移。
     */
    fun updateCountDown() {
        val data: ProductDetailDataBean? = productDetailDataBean
        // The container receives the same bean, or null, that the checks below use.
        countDownContainer.productData = data

        val button = data?.button
        val userProject = data?.project?.userProject

        // With no button, or with a status other than 1, 2 or 3, the countdown hides.
        if (button == null) {
            countDownContainer.hide()
        } else {
            val status = button.status
            if (status != 1 && status != 2 && status != 3) {
                countDownContainer.hide()
            } else {
                val saleStartTimestamp = userProject?.saleStartTimestamp ?: 0L
                // The timer shows only for a positive start time that is still in the future by
                // server time; a start time that has passed hides it.
                if (saleStartTimestamp > 0L && ServerTimeManager.getRemainingMillis(saleStartTimestamp) > 0L) {
                    countDownContainer.timerWidget?.visibility = View.VISIBLE

                    val saleTimeHint: String? =
                        if (button.status == 3 || button.status == 2 || button.status == 1) {
                            val startTime = userProject?.saleStartTimestamp ?: 0L
                            if (startTime > 0L) {
                                buildSaleTimeHint(startTime)
                            } else {
                                null
                            }
                        } else {
                            null
                        }

                    countDownContainer.timerWidget?.let { widget ->
                        widget.setSaleTimeHint(saleTimeHint ?: "")
                        widget.startTimer(saleStartTimestamp)
                    }
                } else {
                    countDownContainer.hide()
                }
            }
        }

        // 底部装饰与翻译按钮偏移随倒计时显隐
        val decorationVisible = countDownContainer.timerWidget?.visibility == View.VISIBLE
        // Read from the widget after the branches above, so the subtitle, the decoration and the
        // offset all follow the widget's final visibility.
        binding.bottomBar.setHideSubtitle(decorationVisible)
        binding.bottomBar.setCountDownDecorationVisible(decorationVisible)
        binding.translateButton.bottomExtraOffset = if (decorationVisible) TOOLBAR_HEIGHT else 0
        binding.productDetailRecyclerView.setPadding(0, 0, 0, 0)
    }

    /**
     * 按当前语言格式化开售时间，附带 UTC 偏移与抢票文案。
     */
    private fun buildSaleTimeHint(startTime: Long): String {
        // getOffset uses the zone's offset at the sale time, including daylight time. An offset of
        // 19,800,000 ms gives 330 minutes, which is 5 hours and 30 minutes.
        val offsetMinutes = TimeZone.getDefault().getOffset(startTime) / 60000
        val sign = if (offsetMinutes >= 0) "+" else "-"
        val absMinutes = Math.abs(offsetMinutes)
        val hours = absMinutes / 60
        val minutes = absMinutes % 60
        // Whole hours drop the minutes, so -300 minutes gives "UTC-5", while 330 minutes gives
        // "UTC+5:30" with the minutes padded to two digits.
        val utcLabel = if (minutes == 0) {
            "UTC$sign$hours"
        } else {
            "UTC$sign$hours:" + minutes.toString().padStart(2, '0')
        }

        val code = LanguageUtil.getCurrentLanguage().code
        val date = Date(startTime)
        val zone = TimeZone.getDefault()
        // Each supported app language gets its own pattern and locale; any other language uses the
        // device locale with the Chinese-style pattern.
        val (pattern, locale) = when (code) {
            LanguageBean.LANGUAGE_ZH_CN.code -> "yyyy.M.d EEE HH:mm" to Locale.SIMPLIFIED_CHINESE
            LanguageBean.LANGUAGE_ZH_TW.code -> "yyyy.M.d EEE HH:mm" to Locale.TRADITIONAL_CHINESE
            LanguageBean.LANGUAGE_JA_JP.code -> "yyyy.M.d (E) HH:mm" to Locale.JAPAN
            LanguageBean.LANGUAGE_KO_KR.code -> "yyyy.M.d (E) a h:mm" to Locale.KOREA
            LanguageBean.LANGUAGE_EN_US.code -> "EEE, MMM d, yyyy h:mm a" to Locale.US
            else -> "yyyy.M.d EEE HH:mm" to Locale.getDefault()
        }
        // If formatting with the chosen pattern throws, the fixed pattern with the Simplified
        // Chinese locale is used instead.
        val formatted = runCatching {
            SimpleDateFormat(pattern, locale).apply { timeZone = zone }.format(date)
        }.getOrElse {
            SimpleDateFormat("yyyy.M.d EEE HH:mm", Locale.SIMPLIFIED_CHINESE).apply { timeZone = zone }.format(date)
        }
        val rushText = getTextByKey("shows_bottom_button_rush")
        // A missing rush text leaves the hint ending in the closing bracket and a space.
        return formatted + " (" + utcLabel + ") " + (rushText ?: "")
    }
}
