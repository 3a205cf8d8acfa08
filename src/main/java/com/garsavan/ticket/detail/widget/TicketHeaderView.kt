/*
 * Shows the common top block of the ticket detail page: a clickable global tip, the project name,
 * the time and the venue. Fields can be set one at a time or all at once from a TicketHeaderData
 * through setupWithData. setGlobalTips keeps globalTips, the tip text and the container visibility
 * in step, and the click listener set in init reads globalTips and globalTipsClickCallback when
 * the tip is tapped.
 */
package com.garsavan.ticket.detail.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import androidx.core.view.isGone
import com.ixtanix.maiseat.ticket.R
import com.ixtanix.maiseat.ticket.databinding.ViewTicketHeaderBinding
import com.garsavan.ticket.detail.bean.TicketDetailDataBean

/**
 * 门票详情页顶部通用信息视图
 *
 * 包含：全局提示、项目名称、时间、场馆信息
 */
class TicketHeaderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs, 0) {

    private val binding = ViewTicketHeaderBinding.bind(View.inflate(context, R.layout.view_ticket_header, this))

    /** 当前的全局提示文案 */
    internal var globalTips: String? = null

    /** 全局提示点击回调 */
    internal var globalTipsClickCallback: ((String) -> Unit)? = null

    init {
        binding.tipsContainer.setOnClickListener {
            // A tap reaches the callback only when the tip is non-empty, is not the literal "null"
            // and a callback is set. For example, setGlobalTips("null") shows the container,
            // because isNullOrEmpty is false, but tapping it calls nothing.
            if (globalTips?.isNotEmpty() == true && globalTips != "null" && globalTipsClickCallback != null) {
                globalTipsClickCallback!!.invoke(globalTips!!)
            }
        }
    }

    /**
     * 配置 Tips 提示数据，自动控制显隐
     */
    fun setGlobalTips(text: String?) {
        globalTips = text
        // Null or empty text hides the container as GONE. Any other text shows it, including
        // "null".
        binding.tipsContainer.isGone = text.isNullOrEmpty()
        binding.tvGlobalTips.text = text
    }

    /**
     * 设置全局提示点击回调
     */
    fun setOnGlobalTipsClickCallback(callback: (String) -> Unit) {
        // The callback is only stored here and is invoked by the click listener from init.
        this.globalTipsClickCallback = callback
    }

    /**
     * @deprecated 请使用 [setOnGlobalTipsClickCallback] 替代
     */
    @Deprecated("使用 setOnGlobalTipsClickCallback 代替", ReplaceWith("setOnGlobalTipsClickCallback { }"))
    fun setOnGlobalTipsClickListener(listener: View.OnClickListener?) {
        // This replaces the init listener, so taps no longer reach globalTipsClickCallback.
        binding.tipsContainer.setOnClickListener(listener)
    }

    fun setProjectName(projectName: String?) {
        binding.tvProjectName.text = projectName
    }

    fun setTime(time: String?) {
        binding.tvTime.text = time
    }

    fun setVenue(venueAddress: String?) {
        binding.tvVenue.text = venueAddress
    }

    /**
     * 一次性配置顶部信息数据
     */
    fun setupWithData(data: TicketHeaderData) {
        // Going through setGlobalTips also updates globalTips and the container visibility.
        setGlobalTips(data.globalHeadTips)
        binding.tvProjectName.text = data.projectName

        // 区域文案：优先使用 localeName，回退到 venueName
        binding.tvVenue.text = data.venueVO?.localeName?.takeIf { it.isNotEmpty() }
            ?: data.venueVO?.venueName

        binding.tvTime.text = data.timeTitle
    }

    /**
     * 顶部信息数据模型
     */
    data class TicketHeaderData(
        val globalHeadTips: String? = null,
        val projectName: String? = null,
        val venueVO: TicketDetailDataBean.UserVenueVO? = null,
        val timeTitle: String? = null
    )
}
