/*
 * Renders a product detail page's bottom action bar with a customer-service entry, a want-to-see
 * toggle and a main button whose text, subtitle and style come from the data bean's button. The
 * host calls bind first; it stores the view model, data, adapter and fragment in public fields
 * that updateWant, setHideSubtitle and bindButton later read. Want and artist-follow changes
 * mutate the data beans in place and refresh the matching adapter row. A failed want request rolls
 * the change back. Exposure reports are posted once per instance, while a button task is posted on
 * every button bind.
 */
package com.ixtanix.maiseat.product.detail.view

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import com.ixtanix.maiseat.product.R
import com.ixtanix.maiseat.product.databinding.WidgetProductDetailBottomBarBinding
import com.ixtanix.maiseat.product.detail.ProductDetailFragment
import com.ixtanix.maiseat.product.detail.adapter.ProductDetailAdapter
import com.ixtanix.maiseat.product.detail.bean.ProductDetailDataBean
import com.ixtanix.maiseat.product.detail.bean.ProductDetailItem
import com.ixtanix.maiseat.product.detail.util.ProductTrackUtil
import com.ixtanix.maiseat.product.detail.view.countdown.CountDownTimerWidget
import com.ixtanix.maiseat.product.detail.viewmodel.ProductDetailViewModel
import com.garsavan.basic.language.LanguageBean
import com.garsavan.basic.language.LanguageUtil
import com.garsavan.basic.language.getTextByKey
import com.garsavan.basic.language.getTextByResId
import com.garsavan.biz.uikit.util.ToastUtil
import com.garsavan.resource.maiseat.R as IMSResource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelChildren

/**
 * 详情页底部操作栏容器。
 *
 * 包含客服、想看和主按钮三个区域。
 */
class ProductDetailBottomBarContainer @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs, 0) {

    private val binding: WidgetProductDetailBottomBarBinding =
        WidgetProductDetailBottomBarBinding.inflate(LayoutInflater.from(context), this, true)
    init {
        // Each area gets its own listener, told apart by the index 0, 1 or 2 along with this
        // container.
        binding.llCustomerService.setOnClickListener(ProductDetailBottomBarClickListener(this, 0))
        binding.llWantView.setOnClickListener(ProductDetailBottomBarClickListener(this, 1))
        binding.mainButtonContainer.setOnClickListener(ProductDetailBottomBarClickListener(this, 2))
    }

    /**
     * Runs on the main thread; its children are cancelled on detach.
     */
    @JvmField
    val scope = CoroutineScope(Dispatchers.Main + Job())
    @JvmField
    var button: ProductDetailDataBean.ButtonBean? = null
    @JvmField
    var wanted: Boolean = false
    @JvmField
    var productId: Long = 0
    @JvmField
    var viewModel: ProductDetailViewModel? = null
    @JvmField
    var productData: ProductDetailDataBean? = null
    @JvmField
    var adapter: ProductDetailAdapter? = null
    @JvmField
    var fragment: ProductDetailFragment? = null
    /**
     * One-shot guards so exposure reports are posted only on the first bind of this instance, not
     * on rebinds.
     */
    private var consultTracked = false
    private var wantTracked = false

    /** 是否隐藏按钮副标题 */
    private var hideSubtitle = false

    fun setHideSubtitle(hide: Boolean) {
        // Rebinds from the stored productData only on a real change; before bind, productData is
        // null, so the main button is hidden.
        if (hideSubtitle != hide) {
            hideSubtitle = hide
            bindButton(productData)
        }
    }

    fun updateWant(wanted: Boolean) {
        val vm = viewModel ?: return
        val guide = productData?.guide ?: return
        // Captured before the optimistic update so a failed request can restore the exact count.
        val oldFollowedNum = guide.followedNum
        guide.followed = wanted
        // Clamped at zero, e.g. 5 becomes 6 when wanting and 4 when not, while 0 stays 0 when
        // un-wanting.
        guide.followedNum = if (wanted) oldFollowedNum + 1 else maxOf(0, oldFollowedNum - 1)
        setWantState(wanted)
        adapter?.notifyItemInstanceChanged<ProductDetailItem.Want>()

        // The UI and the bean are already updated, so success only shows a toast and an error
        // undoes the change.
        vm.wantViewProject(
            targetId = productId,
            sceneType = 1,
            opType = if (wanted) 1 else 0,
            onSuccess = { FollowToastFunction(wanted).invoke() },
            onError = {
                rollbackWantState(guide, notWanted = !wanted, oldFollowedNum)
            }
        )
    }

    /**
     * Flips followed back to the opposite of the requested value, restores the saved count,
     * redraws and refreshes the row, then shows the default error toast.
     */
    private fun rollbackWantState(
        guide: ProductDetailDataBean.GuideBean,
        notWanted: Boolean,
        oldFollowedNum: Long
    ) = with(guide) {
        followed = notWanted
        followedNum = oldFollowedNum
        setWantState(notWanted)
        adapter?.notifyItemInstanceChanged<ProductDetailItem.Want>()
        ToastUtil.showNormalToast(getTextByResId(IMSResource.string.common_DEFAULT_ERROR))
    }

    /** 更新艺人关注状态并刷新 Adapter */
    fun updateArtistFollow(artist: ProductDetailDataBean.ArtistBean, followed: Boolean) {
        artist.followed = followed

        // If artistFans is null or not a whole number, the followed flag stays changed but the
        // count and the row refresh are skipped.
        val currentFans =
            artist.artistFans?.toLongOrNull() ?: return
        artist.artistFans =
            (if (followed) currentFans + 1 else maxOf(0, currentFans - 1)).toString()

        adapter?.notifyItemInstanceChanged<ProductDetailItem.Artist>()
    }

    /** 刷新 Adapter 中第一个 [T] 类型的条目 */
    private inline fun <reified T : ProductDetailItem> ProductDetailAdapter.notifyItemInstanceChanged() {
        // Only the first item of type T is refreshed; with no such item nothing happens.
        val index = items.indexOfFirst { it is T }
        if (index != -1) {
            notifyItemChanged(index)
        }
    }

    private fun setWantState(wanted: Boolean) {
        // Redraws only on a change, which is why bind also calls updateWantView directly.
        if (this.wanted != wanted) {
            this.wanted = wanted
            updateWantView()
        }
    }

    fun updateWantView() {
        if (wanted) {
            binding.ivWantView.setImageResource(R.drawable.ic_want_viewed)
            binding.tvWantView.setText(IMSResource.string.shows_wantSeed)
        } else {
            binding.ivWantView.setImageResource(R.drawable.ic_want_view)
            binding.tvWantView.setText(IMSResource.string.shows_wantSee)
        }
    }

    /**
     * 绑定详情数据。
     * 上报客服与想看区域的曝光，并设置主按钮和想看区域的展示。
     */
    fun bind(
        productId: Long,
        viewModel: ProductDetailViewModel,
        productData: ProductDetailDataBean,
        adapter: ProductDetailAdapter,
        detailFragment: ProductDetailFragment?
    ) {
        this.productId = productId
        this.viewModel = viewModel
        this.productData = productData
        this.adapter = adapter
        this.fragment = detailFragment
        
        val consultTrackSpm = ProductTrackUtil.buildTrackKey("consult", "ditem", null)
        // A missing id turns into the string "null", since toString is called on a nullable value.
        val userProjectId = productData.project?.userProject?.id.toString()
        if (!consultTracked) {
            consultTracked = true
            // Posting queues the report on the view's message queue, so it runs after bind
            // returns.
            binding.root.post(ConsultFavoriteReportTask(consultTrackSpm, userProjectId, 0))
        }
        visibility = VISIBLE

        bindButton(productData)

        if (productData.guide != null) {
            setWantViewVisible(true)
            setWantState(productData.guide?.followed ?: false)
            // setWantState redraws only on a change, so the first bind draws the unchanged state.
            updateWantView()
            val wantTrackSpm = ProductTrackUtil.buildTrackKey("favorite", "ditem", null)
            if (!wantTracked) {
                wantTracked = true
                binding.llWantView.post(ConsultFavoriteReportTask(wantTrackSpm, userProjectId, 1))
            }
        } else {
            setWantViewVisible(false)
        }
    }

    fun bindButton(productData: ProductDetailDataBean?) {
        val button = productData?.button
        // With no button or empty text the container is hidden and the stored button cleared, so
        // click handling sees null.
        if (button == null || TextUtils.isEmpty(button.text)) {
            binding.mainButtonContainer.visibility = GONE
            this.button = null
            return
        }

        this.button = button
        binding.mainButtonContainer.visibility = VISIBLE

        val displayText = if (button.msgKey != null) {
            // A localized text for msgKey wins; if the lookup returns null, the raw text is used.
            getTextByKey(button.msgKey!!) ?: button.text
        } else {
            button.text
        }
        binding.tvButtonTitle.text = displayText

        // Subtitle priority: hidden by setHideSubtitle, then the server subText, then a sale-time
        // line for status 2 or 3, otherwise hidden.
        val hasSubText =
            if (hideSubtitle) {
                binding.tvButtonSubtitle.visibility = View.GONE
                false
            } else if (!TextUtils.isEmpty(button.subText)) {
                binding.tvButtonSubtitle.visibility = View.VISIBLE
                binding.tvButtonSubtitle.text = button.subText
                true
            } else if (button.status == 3 || button.status == 2) {
                val displayText = LanguageUtil.getCurrentLanguage()
                val timezone = productData?.project?.userProject?.saleTimeZone ?: ""
                val showTime = productData?.project?.userProject?.showTime ?: ""
                val rushTip = getTextByKey("shows_bottom_button_rush") ?: ""
                // With showTime S, timezone Z and tip T this yields "S (Z)   T", while US English
                // gets "S, ZT"; missing parts become empty strings.
                val text = "${showTime} (${timezone})   $rushTip"
                val text2 = if (displayText.code == LanguageBean.LANGUAGE_EN_US.code) {
                    "${showTime}, ${timezone}${rushTip}"
                } else {
                    text
                }
                binding.tvButtonSubtitle.visibility = View.VISIBLE
                binding.tvButtonSubtitle.text = text2
                true
            } else {
                binding.tvButtonSubtitle.visibility = View.GONE
                false
            }

        (binding.tvButtonTitle.layoutParams as? ViewGroup.MarginLayoutParams)?.let { lp ->
            if (hasSubText) {
                // 6dp converted to pixels, e.g. 18px at density 3, gives the title room above the
                // subtitle.
                lp.topMargin = (6 * resources.displayMetrics.density).toInt()
                lp.bottomMargin = 0
            } else {
                lp.topMargin = 0
                lp.bottomMargin = 0
            }
            binding.tvButtonTitle.layoutParams = lp
        }

        val status = button.status
        // Statuses 6, 7 and 8 get the grey style; every other value, listed or not, gets the red
        // style.
        when (status) {
            in PRODUCT_DETAIL_BUTTON_STATUS_ENABLED -> {
                setButtonStyle(R.drawable.bg_product_detail_btn_primary_red, Color.WHITE, Color.WHITE, true)
            }

            in PRODUCT_DETAIL_BUTTON_STATUS_DISABLED -> {
                setButtonStyle(R.drawable.bg_product_detail_btn_disabled_flat,
                    context.resources.getColor(com.garsavan.resource.R.color.color_999999),
                    context.resources.getColor(com.garsavan.resource.R.color.color_999999),
                    enabled = false)
            }

            else -> {
                setButtonStyle(R.drawable.bg_product_detail_btn_primary_red, Color.WHITE, Color.WHITE, true)
            }
        }

        binding.mainButtonContainer.isClickable = true

        val buySpm = ProductTrackUtil.buildTrackKey("buy", "ditem", null)
        // Queued on every bindButton call, including those triggered by setHideSubtitle.
        binding.mainButtonContainer.post(MultiActionTask(buySpm, 0, this, button))
    }

    /**
     * The container stays enabled in every status; the enabled argument changes only its alpha, 1
     * or 0.6.
     */
    private fun setButtonStyle(bgRes: Int, titleColor: Int, subTextColor: Int, enabled: Boolean) {
        binding.mainButtonContainer.setBackgroundResource(bgRes)
        binding.tvButtonTitle.setTextColor(titleColor)
        binding.tvButtonSubtitle.setTextColor(subTextColor)
        binding.mainButtonContainer.isEnabled = true
        binding.mainButtonContainer.alpha = if (enabled) 1f else 0.6f
    }

    fun setWantViewVisible(visible: Boolean) {
        binding.llWantView.visibility = if (visible) VISIBLE else GONE
    }

    fun getCountDownWidget(): CountDownTimerWidget = binding.countDownWidget

    fun setCountDownDecorationVisible(visible: Boolean) {
        binding.countDownSeparatorContainer.visibility = if (visible) VISIBLE else GONE
        // Switches the root between the countdown card background and plain white so the separator
        // only shows with its card.
        binding.root.setBackgroundResource(if (visible) R.drawable.bg_product_detail_countdown_card else android.R.color.white)
    }

    fun setCustomerServiceVisible(visible: Boolean) {
        binding.llCustomerService.visibility = if (visible) VISIBLE else GONE
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Pending work ends with the view; the scope itself stays usable if the view is attached again.
        scope.coroutineContext.cancelChildren()
    }

    companion object {
        @JvmField
        val PRODUCT_DETAIL_BUTTON_STATUS_ENABLED = setOf(1, 2, 3, 4, 5, 13)
        @JvmField
        val PRODUCT_DETAIL_BUTTON_STATUS_DISABLED = setOf(6, 7, 8)
    }
}
