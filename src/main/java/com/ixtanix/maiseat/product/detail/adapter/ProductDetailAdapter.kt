/*
 * Turns a list of ProductDetailItem sections into the rows of the product detail page.
 * getItemViewType maps each item class to a TYPE_ constant, onCreateViewHolder inflates the layout
 * and holder for that constant, and onBindViewHolder switches on the holder's class to fill its
 * views from the item at the same position. The fragment and the three callback fields are set by
 * the owner and copied into holders when they bind. A holder bound before one of these fields
 * changes keeps the old value until it is bound again. Holders are recycled, so many branches
 * first clear child views, listeners, pending tasks or visibility before writing new data.
 */
package com.ixtanix.maiseat.product.detail.adapter

import android.app.Activity
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.LeadingMarginSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.core.os.bundleOf
import androidx.core.text.HtmlCompat
import com.ixtanix.maiseat.product.dialog.ImportantNoticeDialogFragment
import com.alibaba.pictures.cornerstone.util.DisplayHepler
import com.alibaba.pictures.richtext.init.RichText
import com.alibaba.pictures.richtext.sdk.bean.RichInput
import com.alibaba.pictures.richtext.sdk.bean.RichParams
import com.ixtanix.maiseat.product.databinding.LayoutItemNoticeItemBinding
import com.ixtanix.maiseat.product.databinding.LayoutItemServiceItemBinding
import com.ixtanix.maiseat.product.detail.ProductDetailCallback
import com.ixtanix.maiseat.product.detail.ProductDetailFragment
import com.ixtanix.maiseat.product.detail.adapter.viewholder.ArtistViewHolder
import com.ixtanix.maiseat.product.detail.adapter.viewholder.BaseViewHolder
import com.ixtanix.maiseat.product.detail.adapter.viewholder.FavoriteClickListener
import com.ixtanix.maiseat.product.detail.adapter.viewholder.FavoriteReportTask
import com.ixtanix.maiseat.product.detail.adapter.viewholder.NoticeViewHolderRichTextAction
import com.ixtanix.maiseat.product.detail.adapter.viewholder.NoticeViewHolder
import com.ixtanix.maiseat.product.detail.adapter.viewholder.PaymentLimitViewHolder
import com.ixtanix.maiseat.product.detail.adapter.viewholder.PaymentLimitWebViewClient
import com.ixtanix.maiseat.product.detail.adapter.viewholder.PrivilegeCodeViewHolder
import com.ixtanix.maiseat.product.detail.adapter.viewholder.ProductClickHandler
import com.ixtanix.maiseat.product.detail.adapter.viewholder.ProjectViewHolder
import com.ixtanix.maiseat.product.detail.adapter.viewholder.RichViewHolder
import com.ixtanix.maiseat.product.detail.adapter.viewholder.SeatPicClickListener
import com.ixtanix.maiseat.product.detail.adapter.viewholder.ServiceViewHolder
import com.ixtanix.maiseat.product.detail.adapter.viewholder.ShowDetailReportTask
import com.ixtanix.maiseat.product.detail.adapter.viewholder.TourCityViewHolder
import com.ixtanix.maiseat.product.detail.adapter.viewholder.VenueViewHolder
import com.ixtanix.maiseat.product.detail.adapter.viewholder.WantViewHolder
import com.ixtanix.maiseat.product.detail.bean.ProductDetailItem
import com.ixtanix.maiseat.product.detail.util.ProductTrackUtil
import com.garsavan.basic.language.getTextByKey
import com.garsavan.basic.language.getTextByResId
import com.garsavan.basic.utils.blankj.BarUtils
import com.garsavan.basic.utils.blankj.LogUtils
import com.garsavan.basic.utils.blankj.SizeUtils
import com.garsavan.basic.utils.blankj.Utils
import com.garsavan.resource.maiseat.R
import com.garsavan.uikit.ui.widget.IMSTextView
import com.garsavan.uikit.ui.widget.span.FontWeightSpan
import java.text.NumberFormat
import java.util.Locale

/**
 * 商品详情列表适配器
 */
class ProductDetailAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    @JvmField
    val items = ArrayList<ProductDetailItem>()

    /**
     * Copied into each holder's fragment field on every bind. The notice row's click handler reads
     * productDetailDataBean and childFragmentManager from the copy when tapped, and does nothing
     * if the copy is null.
     */
    var fragment: ProductDetailFragment? = null
    /**
     * Assigned to WantViewHolder.clickListener on every bind of a Want row, including binds where
     * the item carries no guide.
     */
    var wantCallback: ((Any?) -> Unit)? = null
    /**
     * Assigned to ArtistViewHolder.clickListener on each bind, then cast to ProductDetailCallback?
     * and handed to the nested artist list adapter.
     */
    var artistCallback: ((Any?, Any?) -> Unit)? = null
    /**
     * Becomes TourCityViewHolder.selectListener before bindTourCity runs, so the holder already
     * has the current listener while it binds.
     */
    var tourCityCallback: ((Any?) -> Unit)? = null

    /**
     * getItemViewType and onCreateViewHolder must use the same numbers. The value 0 is not listed
     * here; it reaches the else branch of onCreateViewHolder.
     */
    companion object {
        const val TYPE_PROJECT = 1
        const val TYPE_ARTIST = 2
        const val TYPE_VENUE = 3
        const val TYPE_WANT = 4
        const val TYPE_SERVICE = 5
        const val TYPE_RICH = 6
        const val TYPE_NOTICE = 7
        const val TYPE_TOUR_CITY = 8
        const val TYPE_PRIVILEGE_CODE = 9
        const val TYPE_PAYMENT_LIMIT = 10
    }

    override fun getItemCount(): Int = items.size

    /**
     * The item's runtime class decides the type. An item class not listed here yields 0, which
     * creates a plain BaseViewHolder that matches no branch in onBindViewHolder, so only its
     * fragment gets set.
     */
    override fun getItemViewType(position: Int): Int {
        return when (items[position]) {
            is ProductDetailItem.Project -> TYPE_PROJECT
            is ProductDetailItem.Artist -> TYPE_ARTIST
            is ProductDetailItem.Venue -> TYPE_VENUE
            is ProductDetailItem.Want -> TYPE_WANT
            is ProductDetailItem.Service -> TYPE_SERVICE
            is ProductDetailItem.Rich -> TYPE_RICH
            is ProductDetailItem.Notice -> TYPE_NOTICE
            is ProductDetailItem.TourCity -> TYPE_TOUR_CITY
            is ProductDetailItem.PrivilegeCode -> TYPE_PRIVILEGE_CODE
            is ProductDetailItem.PaymentLimit -> TYPE_PAYMENT_LIMIT
            else -> 0
        }
    }

    /**
     * The switch is on the holder, not the item, and each branch reads the item with as?. If
     * holder and item ever disagree, the item becomes null instead of throwing, and the branch
     * mostly hides or skips its content.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]

        // The cast expects every holder made by onCreateViewHolder to be usable as a
        // BaseViewHolder. The fragment is assigned before the branches run, so the branches and
        // the listeners they install can read baseHolder.fragment.
        val baseHolder = holder as BaseViewHolder

        // 设置 fragment 引用
        baseHolder.fragment = this.fragment

        when (baseHolder) {
            is ProjectViewHolder -> {
                // projectItem is null when this position holds another item type, and every later
                // read goes through ?. so that title and price hide. The line after it increments
                // boundPosition and keeps the result as currentId, for example 5 after 4.
                // currentId is then captured by the title click and passed to updateOverlay,
                // giving each bind its own value.
                val projectItem = item as? ProductDetailItem.Project

                // 计算此次绑定的唯一 ID
                val currentId = ++baseHolder.boundPosition
                // 顶部内边距：状态栏 + 44dp
                val topPadding = BarUtils.getStatusBarHeight() + DisplayHepler.dp2px(44.0f).toInt()
                // Top padding is the status bar height plus 44dp. For example, a 72px status bar
                // plus 132px for 44dp at 3x density gives 204px, while the other three sides keep
                // their current padding. The remaining steps in this block undo what an earlier
                // bind of this recycled holder may have left running.
                with(baseHolder.binding) {
                    clContent.setPadding(
                        clContent.paddingLeft,
                        topPadding,
                        clContent.paddingRight,
                        clContent.paddingBottom
                    )
                    // 清理延迟任务和动画
                    baseHolder.showTask?.let { tvProjectTitle.removeCallbacks(it) }
                    // These tasks are removed through tvProjectTitle, so they must have been posted on
                    // tvProjectTitle. Posting them on another view would leave them running after this
                    // cleanup.
                    baseHolder.staleShowTask?.let { tvProjectTitle.removeCallbacks(it) }
                    // The task fields are cleared only after removeCallbacks has used them.
                    // Nulling them first would lose the references needed to remove the runnables
                    // still queued on tvProjectTitle.
                    baseHolder.showTask = null
                    baseHolder.staleShowTask = null
                    // The immediate task is handled the same way: removed from tvProjectTitle's
                    // queue through the stored reference, then forgotten.
                    baseHolder.immediateTask?.let { tvProjectTitle.removeCallbacks(it) }
                    baseHolder.immediateTask = null
                    baseHolder.cancelDelayedTask()
                    baseHolder.unregisterListener()
                    // Both animators are cancelled and dropped. animating is then forced back to
                    // false, so the flag does not stay true for an animation that was stopped
                    // here.
                    baseHolder.expandAnimator?.cancel()
                    baseHolder.shrinkAnimator?.cancel()
                    baseHolder.expandAnimator = null
                    baseHolder.shrinkAnimator = null
                    baseHolder.animating = false
                    // The overlay width is forced to 0 pixels on every bind. The LayoutParams
                    // object is changed in place and assigned back, because assigning layoutParams
                    // is what requests a new layout.
                    vPriceModeOverlay.layoutParams = vPriceModeOverlay.layoutParams.apply {
                        width = 0.0.toInt()
                    }
                }
                // Marks the title as not yet measured for this bind. In the coopType 1 branch,
                // measureTitleWidth runs afterwards on the new text.
                baseHolder.measured = false

                // 绑定的项目变化时重置状态
                val projectId = projectItem?.projectBean?.id ?: -1L
                // A missing project counts as id -1, so two rows without a project look like the
                // same project. mainSellerMode is reset only when the id differs from the last
                // bind. Rebinding the same project, such as id 1001 after a refresh, keeps the
                // mode it had.
                if (baseHolder.lastBoundId != projectId) {
                    baseHolder.mainSellerMode = false  // 恢复默认状态
                    baseHolder.lastBoundId = projectId
                }

                // An empty or null title takes the else branch further down, which hides the whole
                // title row.
                val titleText = projectItem?.projectBean?.title
                with(baseHolder.binding) {
                    if (!titleText.isNullOrEmpty()) {
                        tvProjectTitle.setVisibility(View.VISIBLE)
                        // 拼接城市名前缀
                        val cityName = projectItem?.projectBean?.cityName
                        // The city becomes a bracketed prefix. For example, city "Paris" and title
                        // "Gala" give "[Paris]Gala", while a null or empty city leaves the title
                        // unchanged.
                        var fullTitle = titleText
                        if (!cityName.isNullOrEmpty() && cityName.length > 0) {
                            fullTitle = "[$cityName]$fullTitle"
                        }
                        // 根据 coopType 决定标题样式
                        if (projectItem?.coopType != 1) {
                            // coopType != 1：直接设置文本
                            tvProjectTitle.setText(fullTitle)
                            // 隐藏图标并移除点击
                            ivMainSellerIcon.setVisibility(View.GONE)
                            llMainSellerOverlay.setVisibility(View.GONE)
                            // Any coopType other than 1, including an item with no project, gets
                            // plain text. The icon and the main-seller overlay are hidden and the
                            // row click is removed so a recycled holder does not keep an earlier
                            // listener.
                            flProjectTitleContainer.setOnClickListener(null)
                        } else {
                            // coopType == 1：添加首行缩进 Span
                            val styledTitle = SpannableString(fullTitle).apply {
                                // LeadingMarginSpan.Standard(first, rest) indents only the first
                                // line. With cornerRadius 30, the first line starts 30px in and
                                // wrapped lines start at 0. The span covers the whole string,
                                // prefix included.
                                setSpan(
                                    LeadingMarginSpan.Standard(baseHolder.cornerRadius, 0),
                                    0, length,
                                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                                )
                            }
                            // The styled text must be set before measureTitleWidth and
                            // scheduleShowTask, which run on the title currently in tvProjectTitle.
                            tvProjectTitle.setText(styledTitle)
                            // 测量标题宽度
                            baseHolder.measureTitleWidth()

                            // 绑定标题行点击事件
                            flProjectTitleContainer.setOnClickListener { baseHolder.scheduleShow(currentId, true) }
                            // updateOverlay receives the same currentId as the click listener
                            // above, so both refer to this bind and not to one before it.
                            baseHolder.updateOverlay(currentId)
                        }
                    } else {
                        // An empty or missing title hides the title, icon and overlay and drops
                        // the row click. This matches the plain-text case, so no earlier listener
                        // survives on a recycled holder.
                        tvProjectTitle.setVisibility(View.GONE)
                        ivMainSellerIcon.setVisibility(View.GONE)
                        llMainSellerOverlay.setVisibility(View.GONE)
                        flProjectTitleContainer.setOnClickListener(null)
                    }
                }

                // 绑定价格信息
                with(baseHolder.binding) {
                    // Null or empty formatted price hides the price view, so a recycled row never
                    // shows the previous item's price.
                    val price = projectItem?.projectBean?.getFormattedPrice()
                    if (!price.isNullOrEmpty()) {
                        tvProjectPrice.setVisibility(View.VISIBLE)
                        tvProjectPrice.setText(price)
                    } else {
                        tvProjectPrice.setVisibility(View.GONE)
                    }
                }

                // 加载海报
                with(baseHolder.binding) {
                    // The request listener is attached before setUrl, so it is already in place
                    // when setUrl runs. A null poster URL is passed through as is.
                    val projectPosterHorizontal = projectItem?.projectBean?.projectPosterHorizontal
                    ivPoster.setRequestListener(ProjectViewHolder.PosterListener(baseHolder))
                    ivPoster.setUrl(projectPosterHorizontal)

                    // A new click handler is made on every bind, so it carries this item's poster
                    // URL and not the URL from an earlier item.
                    ivPoster.setOnClickListener(
                        ProductClickHandler(
                            baseHolder,
                            projectPosterHorizontal,
                            1
                        )
                    )
                }
            }

            is ArtistViewHolder -> {
                // The callback is stored on the holder before the item check, so the holder holds
                // the current callback even when the item is not an Artist.
                baseHolder.clickListener = artistCallback

                val artistItem = item as? ProductDetailItem.Artist
                artistItem?.let { artist ->
                    val isOnlyOne = artist.artists.size == 1
                    with(baseHolder.binding) {
                        // Exactly one artist gives a vertical list with llMore hidden. Any other
                        // count, including zero, gives a horizontal list with llMore shown.
                        if (isOnlyOne) {
                            llMore.setVisibility(View.GONE)
                            // A new LayoutManager is created on every bind, because the
                            // orientation can differ from the one set by the holder's previous
                            // item.
                            rvArtists.setLayoutManager(
                                LinearLayoutManager(
                                    baseHolder.itemView.context,
                                    LinearLayoutManager.VERTICAL,
                                    false
                                )
                            )
                        } else {
                            llMore.setVisibility(View.VISIBLE)
                            rvArtists.setLayoutManager(
                                LinearLayoutManager(
                                    baseHolder.itemView.context,
                                    LinearLayoutManager.HORIZONTAL,
                                    false
                                )
                            )
                        }
                        // A new nested adapter is built each bind from the list, the single-artist
                        // flag, the project id, the holder's fragment and its callback. The
                        // callback is cast to ProductDetailCallback? on the way in.
                        rvArtists.setAdapter(
                            ArtistViewHolder.ArtistAdapter(
                                artist.artists,
                                isOnlyOne,
                                artist.projectId,
                                baseHolder.fragment,
                                baseHolder.clickListener as ProductDetailCallback?
                            )
                        )
                    }
                }
            }

            is VenueViewHolder -> {
                val venueItem = item as? ProductDetailItem.Venue

                // The tracking key built from "guarantee" and "ditem" is used by both the exposure
                // report and the seat map click listener below.
                venueItem?.let { venue ->
                    val cstTrackKey = ProductTrackUtil.buildTrackKey(
                        "guarantee",
                        "ditem",
                        null
                    )
                    val venueBean = venue.venueBean
                    val projectBean = venue.projectBean
                    with(baseHolder.binding) {
                        // 设置场馆名称
                        tvName.setText(venueBean.venue)

                        // 时间，时区展示
                        val showDur = projectBean?.showDuration
                        // A null time zone becomes "", which hides the time zone label. The label
                        // shows only when there is also a show duration.
                        val tz = venueBean.venueTimeZone ?: ""
                        // TextUtils.isEmpty is true for both null and "", so a missing or blank
                        // duration hides the time and the time zone label together.
                        if (!TextUtils.isEmpty(showDur)) {
                            tvTime.setVisibility(View.VISIBLE)
                            tvTime.setText(showDur)
                            if (tz.length > 0) {
                                tvTimezone.setVisibility(View.VISIBLE)
                                // The label string is looked up by name at runtime. getIdentifier
                                // returns 0 when no string of that name exists in the app package.
                                // The label shows this localized text, not the zone value.
                                val localResId = Utils.getApp().getResources().getIdentifier(
                                    "common_show_time_local",
                                    "string",
                                    Utils.getApp().getPackageName()
                                )
                                tvTimezone.setText(getTextByResId(localResId))
                            } else {
                                tvTimezone.setVisibility(View.GONE)
                            }
                        } else {
                            tvTime.setVisibility(View.GONE)
                            tvTimezone.setVisibility(View.GONE)
                        }

                        // 点击座位图区域
                        val seatPicUrl = projectBean?.seatPic
                        // seatPicUrl was read through projectBean, so entering this branch means
                        // projectBean is non-null.
                        if (!TextUtils.isEmpty(seatPicUrl)) {
                            val projectIdStr = projectBean?.id.toString()
                            // selected limits the exposure report to the first bind of this holder
                            // that has a seat map. This file never clears the flag, so later binds
                            // of the same holder skip the report.
                            if (!baseHolder.selected) {
                                baseHolder.selected = true
                                // post runs the report on the main thread after the current bind
                                // has returned, instead of inside it.
                                baseHolder.binding.root.post(
                                    ShowDetailReportTask(
                                        projectIdStr,
                                        cstTrackKey,
                                        1
                                    )
                                )
                            }
                            ivSeatPic.setVisibility(View.VISIBLE)
                            // A new listener is made on each bind, holding this bind's seat map
                            // URL, project id string and tracking key.
                            ivSeatPic.setOnClickListener(
                                SeatPicClickListener(
                                    baseHolder,
                                    seatPicUrl,
                                    projectIdStr,
                                    cstTrackKey
                                )
                            )
                        } else {
                            // Without a seat map URL the image is hidden and no report is sent.
                            ivSeatPic.setVisibility(View.GONE)
                        }
                    }
                }
            }

            is WantViewHolder -> {
                // The callback is stored before the guide check, so it is updated even when the
                // row has no guide to show.
                baseHolder.clickListener = wantCallback

                val wantItem = item as? ProductDetailItem.Want
                // All content of this row is written only when the Want item has a guideBean.
                // Otherwise the holder's views are left as they were.
                wantItem?.guideBean?.let { guide ->
                    val guideCstKey = ProductTrackUtil.buildTrackKey(
                        "favorite",
                        "ditem",
                        null
                    )

                    // 首次展示上报
                    if (!baseHolder.wanted) {
                        // The flag is set before posting, so only the first bind of this holder
                        // that has a guide sends the favorite report.
                        baseHolder.wanted = true
                        val wantCstKey = ProductTrackUtil.buildTrackKey(
                            "favorite",
                            "ditem",
                            null
                        )
                        // The report is posted to the root view, so it runs on the main thread
                        // after this bind finishes, with the key and project id of this item.
                        baseHolder.binding.root.post(
                            FavoriteReportTask(
                                wantCstKey,
                                wantItem.projectId
                            )
                        )
                    }

                    with(baseHolder.binding) {
                        // The follow count is converted to Int. Counts below 1000 show a fixed
                        // localized phrase with no number; from 1000 up, the number is shown. For
                        // example, 999 gives the phrase and 1000 gives "1,000".
                        val followedNum = guide.followedNum.toInt()
                        if (followedNum < 1000) {
                            var text = getTextByResId(R.string.shows_wish_less)
                            val span = SpannableString(text)
                            if (text != null) {
                                val greyColor =
                                    root.context.getColor(com.ixtanix.maiseat.product.R.color.color_878784)
                                // The whole phrase is grey at weight 600. The span ranges are
                                // taken from text.length, so they cover the entire string.
                                span.setSpan(
                                    ForegroundColorSpan(greyColor),
                                    0,
                                    text.length,
                                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                                )
                                span.setSpan(
                                    FontWeightSpan(600),
                                    0,
                                    text.length,
                                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                                )
                            }
                            tvWant.setText(span)
                        } else {
                            // Locale.US grouping always uses commas, whatever the device locale.
                            // For example, 12345 becomes "12,345".
                            val formatted = NumberFormat.getNumberInstance(Locale.US)
                                .format(followedNum)
                            // The formatted number is passed as a format argument. If the
                            // localized result does not contain it, the number is put in front. If
                            // there is no string at all, the number alone is shown.
                            var text = getTextByResId(R.string.shows_wish_people, formatted)
                            if (text != null) {
                                if (!text.contains(formatted)) {
                                    text = "$formatted$text"
                                }
                            } else {
                                text = formatted
                            }
                            val span = SpannableString(text)
                            // The first numLen characters get the number styling, 6 for "12,345":
                            // dark, 12dp, weight 600. The rest of the text gets grey, 12dp, weight
                            // 400.
                            val numLen = formatted.length
                            val textDarkColor =
                                llWant.getResources().getColor(com.garsavan.resource.R.color.color_17181A)
                            span.setSpan(
                                ForegroundColorSpan(textDarkColor),
                                0,
                                numLen,
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                            )
                            // AbsoluteSizeSpan with dip=true reads 12 as density-independent
                            // pixels, so the size scales with screen density and not with the font
                            // scale.
                            span.setSpan(
                                AbsoluteSizeSpan(12, true),
                                0,
                                numLen,
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                            )
                            span.setSpan(
                                FontWeightSpan(600),
                                0,
                                numLen,
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                            )
                            val greyColor =
                                llWant.getResources().getColor(com.ixtanix.maiseat.product.R.color.color_878784)
                            span.setSpan(
                                ForegroundColorSpan(greyColor),
                                numLen,
                                text.length,
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                            )
                            span.setSpan(
                                AbsoluteSizeSpan(12, true),
                                numLen,
                                text.length,
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                            )
                            span.setSpan(
                                FontWeightSpan(400),
                                numLen,
                                text.length,
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                            )
                            tvWant.setText(span)
                            // Passing 0 for all four sides removes every compound drawable from
                            // tvWant.
                            tvWant.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                        }
                        // The followed state and the click listener are set on both count
                        // branches. The listener is rebuilt each bind with the current guide,
                        // tracking key and project id.
                        baseHolder.updateWantState(guide.followed)
                        // 点击事件
                        llWant.setOnClickListener(
                            FavoriteClickListener(
                                baseHolder,
                                guide,
                                guideCstKey,
                                wantItem.projectId
                            )
                        )
                    }
                }
            }

            is ServiceViewHolder -> {
                // Inside the loop below, serviceItem names the list element, hiding the outer item
                // of the same name. llContent is emptied first, so each bind builds one row per
                // service from scratch.
                val serviceItem = item as? ProductDetailItem.Service
                with(baseHolder.binding) {
                    llContent.removeAllViews()
                    serviceItem?.services?.let { servicesList ->
                        for (serviceItem in servicesList) {
                            // The row is inflated against llContent for its layout params but not
                            // attached, because addView at the end of the loop attaches it.
                            val itemBinding = LayoutItemServiceItemBinding.inflate(
                                LayoutInflater.from(baseHolder.itemView.context),
                                llContent,
                                false
                            )
                            // 优先使用国际化文案（通过 msgKey 查找）
                            var title = serviceItem.tagName
                            // The title is resolved in order: localized text for a non-empty
                            // msgKey; the tagName when that text is null or empty; and "" when
                            // tagName is also null. For example, a msgKey with no translation
                            // falls back to a tagName such as "Refund".
                            val msgKey = serviceItem.msgKey
                            if (msgKey != null && msgKey.length > 0) {
                                title = getTextByKey(msgKey)
                            }
                            // 如果 msgKey 未找到文案，回退到原始 tagName
                            if (title.isNullOrEmpty()) {
                                title = serviceItem.tagName
                            }
                            // 仍然为空时使用空串
                            if (title == null) title = ""
                            // The full-width colon is always appended, so titleColon is never
                            // empty and the title styling below always runs, even for a blank
                            // title.
                            val titleColon = "$title："

                            // 获取描述文本
                            val desc = serviceItem.tagDesc ?: ""

                            // 构建富文本
                            val builder = if (desc.length > 0) "$titleColon${desc}" else titleColon
                            // For example, title "Refund" and desc "Within 7 days" give
                            // "Refund：Within 7 days". Characters 0 to 7 get the black bold span
                            // and characters 7 to the end get the grey span.
                            val spannable = SpannableString(builder)

                            // 标题部分：黑色加粗
                            if (titleColon.length > 0) {
                                val blackColor =
                                    ContextCompat.getColor(
                                        baseHolder.itemView.context,
                                        com.garsavan.resource.R.color.color_171717
                                    )
                                spannable.setSpan(
                                    FontWeightSpan(600),
                                    0,
                                    titleColon.length,
                                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                                )
                                spannable.setSpan(
                                    ForegroundColorSpan(blackColor),
                                    0,
                                    titleColon.length,
                                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                                )
                            }

                            // 描述部分：灰色正常体
                            if (desc.length > 0 && builder.length > titleColon.length) {
                                val greyColor =
                                    ContextCompat.getColor(
                                        baseHolder.itemView.context,
                                        com.ixtanix.maiseat.product.R.color.color_878784
                                    )
                                spannable.setSpan(
                                    FontWeightSpan(400),
                                    titleColon.length,
                                    builder.length,
                                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                                )
                                // Both description spans start exactly where titleColon ends, so
                                // the title and description styles never overlap.
                                spannable.setSpan(
                                    ForegroundColorSpan(greyColor),
                                    titleColon.length,
                                    builder.length,
                                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                                )
                            }

                            itemBinding.tvTagContent.setText(spannable)
                            llContent.addView(itemBinding.getRoot())
                        }
                    }
                }
            }

            is RichViewHolder -> {
                val richItem = item as? ProductDetailItem.Rich
                val projectId = richItem?.rich?.id

                // 初始化 RichText（只初始化一次）
                if (baseHolder.richText == null) {
                    // One RichText is made per holder, on its first bind, and only when the
                    // holder's context is an Activity. Otherwise richText stays null, and the
                    // adapter setup and loadInput below are skipped. The RichParams id comes from
                    // the item of that first bind.
                    baseHolder.context.let { ctx ->
                        if (ctx is Activity) {
                            baseHolder.richText = RichText(
                                ctx,
                                RichParams(projectId.toString(), Int.MAX_VALUE),
                                RichViewHolder.RichTextActionListener()
                            )
                        }
                    }
                }

                // 配置 RecyclerView
                with(baseHolder.binding) {
                    // A new vertical LayoutManager is set each bind. The RecyclerView shows the
                    // RichText adapter when the RichText exists and exposes one.
                    rvDetail.setLayoutManager(
                        LinearLayoutManager(
                            rvDetail.context,
                            LinearLayoutManager.VERTICAL,
                            false
                        )
                    )
                    baseHolder.richText?.let { richText ->
                        richText.adapter?.let { adapter ->
                            rvDetail.setAdapter(adapter)
                        }
                    }
                }

                // 加载 HTML 内容
                var html = richItem?.rich?.projectDetails ?: ""
                // A null item, rich bean or projectDetails becomes "", which skips the colour
                // rewrite but is still passed to loadInput. The HTML is logged at debug level
                // before and after processing.
                LogUtils.d("RichViewHolder", "原始 HTML: $html")

                // The regex matches "color", optional whitespace, a colon and rgb(r, g, b) with
                // any spacing, ignoring case. Because it only needs the text "color:" in front,
                // "background-color: rgb(1, 2, 3)" also becomes "background-color:#010203".
                // rgba(...) is not matched.
                if (!html.isEmpty()) {
                    // 将 rgb() 格式转换为 #HEX 格式
                    html = html.replace("color:\\s*rgb\\s*\\(\\s*(\\d+)\\s*,\\s*(\\d+)\\s*,\\s*(\\d+)\\s*\\)".toRegex(RegexOption.IGNORE_CASE)) { matchResult ->
                        val r = matchResult.groupValues[1].toIntOrNull() ?: 0
                        // toIntOrNull turns a digit run too large for Int into 0, so that
                        // component then formats as "00".
                        val g = matchResult.groupValues[2].toIntOrNull() ?: 0
                        val b = matchResult.groupValues[3].toIntOrNull() ?: 0
                        // Each component is printed as two lowercase hex digits. For example,
                        // rgb(255, 0, 128) becomes "#ff0080".
                        val hex = String.format(
                            "#%02x%02x%02x",
                            r,
                            g,
                            b
                        )
                        "color:$hex"
                    }
                    LogUtils.d("RichViewHolder", "最终处理后的 HTML: $html")
                }
                LogUtils.d("RichViewHolder", "处理后的 HTML: $html")
                // The processed HTML goes to whichever RichText the holder kept from its first
                // bind. Nothing is loaded when richText is null.
                baseHolder.richText?.loadInput(RichInput("", html))
            }

            is NoticeViewHolder -> {
                val noticeItem = item as? ProductDetailItem.Notice

                with(baseHolder.binding) {
                    // cvNotice is emptied each bind, so at most one freshly inflated notice view
                    // is inside it.
                    cvNotice.removeAllViews()

                    // The row root is shown only for a non-empty project desc. A null item,
                    // project or desc, or an empty desc, hides the whole row.
                    noticeItem?.project?.desc?.let { desc ->
                        if (desc.isNotEmpty()) {
                            val itemBinding = LayoutItemNoticeItemBinding.inflate(
                                LayoutInflater.from(baseHolder.itemView.context),
                                cvNotice,
                                false
                            )

                            // Only an explicit true shows the title; false or a null item hides
                            // it.
                            if (noticeItem?.showTitle == true) {
                                itemBinding.tvNoticeTitle.setVisibility(View.VISIBLE)
                                itemBinding.tvNoticeTitle.setText(getTextByResId(R.string.shows_content_notice))
                            } else {
                                itemBinding.tvNoticeTitle.setVisibility(View.GONE)
                            }

                            // 配置 RichText 用于富文本渲染
                            if (baseHolder.richText == null) {
                                // As in the rich row, RichText is created once per holder and only
                                // for an Activity context. Its key is "notice_" plus the hash of
                                // the first desc bound, which can be negative, as in
                                // "notice_-1536".
                                baseHolder.context.let { ctx ->
                                    if (ctx is Activity) {
                                        baseHolder.richText =
                                            RichText(
                                                ctx,
                                                RichParams(
                                                    "notice_${desc.hashCode()}",
                                                    Int.MAX_VALUE
                                                ),
                                                NoticeViewHolderRichTextAction()
                                            )
                                    }
                                }
                            }

                            // 配置 RecyclerView
                            itemBinding.rvNoticeContent.setLayoutManager(
                                LinearLayoutManager(
                                    itemBinding.rvNoticeContent.context,
                                    LinearLayoutManager.VERTICAL,
                                    false
                                )
                            )
                            // rvNoticeContent is inflated new on each bind, but it receives the
                            // adapter of the RichText that the holder created on its first bind.
                            baseHolder.richText?.let { richText ->
                                richText.adapter?.let { adapter ->
                                    itemBinding.rvNoticeContent.setAdapter(adapter)
                                }
                            }

                            // 处理 HTML 内容：将 rgb() 格式转换为 #HEX 格式
                            var processedHtml = desc
                            if (!processedHtml.isNullOrEmpty()) {
                                LogUtils.d("NoticeViewHolder", "加载 HTML 内容: $processedHtml")

                                // The same rgb-to-hex rewrite as in the rich row is applied to the
                                // notice HTML. For example, "color: RGB(0,0,0)" becomes
                                // "color:#000000".
                                processedHtml =
                                    processedHtml!!.replace("color:\\s*rgb\\s*\\(\\s*(\\d+)\\s*,\\s*(\\d+)\\s*,\\s*(\\d+)\\s*\\)".toRegex(RegexOption.IGNORE_CASE)) { matchResult ->
                                        val r = matchResult.groupValues[1].toIntOrNull() ?: 0
                                        val g = matchResult.groupValues[2].toIntOrNull() ?: 0
                                        val b = matchResult.groupValues[3].toIntOrNull() ?: 0
                                        val hex = String.format(
                                            "#%02x%02x%02x",
                                            r,
                                            g,
                                            b
                                        )
                                        "color:$hex"
                                    }
                            }

                            // The processed HTML is loaded into the holder's RichText, and only
                            // then is the notice view made visible and added to cvNotice.
                            baseHolder.richText?.loadInput(RichInput("", processedHtml))
                            itemBinding.rvNoticeContent.setVisibility(View.VISIBLE)
                            cvNotice.addView(itemBinding.getRoot())
                            // A tap opens the important notices in their dialog.
                            cvNotice.setOnClickListener {
                                // The fragment is read when the tap happens, not when the row was
                                // bound. The notices come from the page's data bean, not from this
                                // item. With no fragment, or with null or empty notices, the tap
                                // does nothing.
                                val page = baseHolder.fragment ?: return@setOnClickListener
                                val notices = page.productDetailDataBean.serviceTips?.userServiceTips?.notices
                                if (!notices.isNullOrEmpty()) {
                                    ImportantNoticeDialogFragment().apply {
                                        // The notices are copied into a new ArrayList under the
                                        // key "notices". The dialog is shown on the fragment's
                                        // child manager with the tag "important_notice".
                                        arguments = bundleOf("notices" to ArrayList(notices))
                                    }.show(page.childFragmentManager, "important_notice")
                                }
                            }

                            // 显示通知内容容器
                            baseHolder.binding.root.setVisibility(View.VISIBLE)
                        } else {
                            // An empty desc hides the row root, so it takes up no space in the
                            // list.
                            baseHolder.binding.root.setVisibility(View.GONE)
                        }
                    } ?: run {
                        // The elvis branch covers a null item, project or desc, which hides the
                        // row the same way as an empty desc.
                        baseHolder.binding.root.setVisibility(View.GONE)
                    }
                }
            }

            is TourCityViewHolder -> {
                baseHolder.selectListener = tourCityCallback
                val tourCityItem = item as? ProductDetailItem.TourCity
                // The item may be null if the types disagree. bindTourCity receives it as is, and
                // the listener has already been set above.
                baseHolder.bindTourCity(tourCityItem)
            }

            is PrivilegeCodeViewHolder -> {
                val privilegeCodeItem = item as? ProductDetailItem.PrivilegeCode

                privilegeCodeItem?.let { section ->
                    val privileges = section.privileges
                    // A null or empty privilege list returns before anything else, so the title
                    // and the card container are not touched on this bind.
                    if (privileges.isNullOrEmpty()) {
                        // 数据为空，不显示
                        return@let
                    }

                    // showNoticeTitle controls only the shared title at the top; each card below
                    // is built whether the title shows or not.
                    val showTitle = section.showNoticeTitle

                    with(baseHolder.binding) {
                        // 1. 处理总标题
                        if (showTitle) {
                            tvTitle.setVisibility(View.VISIBLE)
                            // 使用国际化资源
                            tvTitle.setText(getTextByResId(R.string.shows_content_notice))
                        } else {
                            tvTitle.setVisibility(View.GONE)
                        }

                        // 2. 注入动态 UI 元素
                        llPrivilegeItemsContainer.removeAllViews()
                        // The container was emptied just above, so each bind rebuilds one card per
                        // privilege from scratch.
                        val ctx = baseHolder.itemView.getContext()

                        for ((index, privilege) in privileges.withIndex()) {
                            // 子项容器
                            val itemLayout = LinearLayout(ctx).apply {
                                orientation = LinearLayout.VERTICAL
                                val lp = LinearLayout.LayoutParams(
                                    ViewGroup.LayoutParams.MATCH_PARENT,
                                    ViewGroup.LayoutParams.WRAP_CONTENT
                                )
                                // Only cards after the first get an 8dp top gap. For example,
                                // three privileges give two 8dp gaps and none above the first
                                // card.
                                if (index > 0) {
                                    lp.topMargin = SizeUtils.dp2px(8f)
                                }
                                layoutParams = lp
                                // Every card gets the white background and 12dp padding on all
                                // sides.
                                setBackgroundResource(com.ixtanix.maiseat.product.R.drawable.bg_privilege_items_white)
                                setPadding(
                                    SizeUtils.dp2px(12f),
                                    SizeUtils.dp2px(12f),
                                    SizeUtils.dp2px(12f),
                                    SizeUtils.dp2px(12f)
                                )
                            }

                            // ActivityName
                            if (!privilege.activityName.isNullOrEmpty()) {
                                // The name is bold at 12sp, limited to two lines and ended with an
                                // ellipsis. A null or empty name adds no view.
                                val nameTv = IMSTextView(ctx).apply {
                                    layoutParams = LinearLayout.LayoutParams(
                                        ViewGroup.LayoutParams.MATCH_PARENT,
                                        ViewGroup.LayoutParams.WRAP_CONTENT
                                    )
                                    text = privilege.activityName
                                    setTextColor(0xFF826437.toInt())
                                    textSize = 12f
                                    paint.isFakeBoldText = true
                                    maxLines = 2
                                    ellipsize = TextUtils.TruncateAt.END
                                }
                                itemLayout.addView(nameTv)
                            }

                            // ActivityDesc
                            if (!privilege.activityDesc.isNullOrEmpty()) {
                                val descTv = IMSTextView(ctx).apply {
                                    val lp = LinearLayout.LayoutParams(
                                        ViewGroup.LayoutParams.MATCH_PARENT,
                                        ViewGroup.LayoutParams.WRAP_CONTENT
                                    )
                                    layoutParams = lp
                                    // lp is the same object already set as layoutParams, so
                                    // setting topMargin here still takes effect before layout. The
                                    // 12dp gap appears only when a name sits above. The text set
                                    // next replaces each newline with <br/>, because HTML parsing
                                    // would turn raw newlines into spaces. The !! is covered by
                                    // the isNullOrEmpty check before this view is built.
                                    if (!privilege.activityName.isNullOrEmpty()) {
                                        lp.topMargin = SizeUtils.dp2px(12f)
                                    }
                                    // 将换行符替换为 <br/>
                                    text = HtmlCompat.fromHtml(
                                        privilege.activityDesc!!.replace("\n", "<br/>"),
                                        HtmlCompat.FROM_HTML_MODE_LEGACY
                                    )
                                    setTextColor(0xFF202020.toInt())
                                    textSize = 12f
                                    // Adds 4dp, converted to pixels, between lines, with the line
                                    // height multiplier left at 1.0.
                                    setLineSpacing(
                                        SizeUtils.dp2px(4f).toFloat(),
                                        1.0f
                                    )
                                }
                                itemLayout.addView(descTv)
                            }

                            // A card is added even when both name and description are empty, and
                            // then shows only its padded background.
                            llPrivilegeItemsContainer.addView(itemLayout)
                        }
                    }
                }
            }

            is PaymentLimitViewHolder -> {
                val paymentLimitItem = item as? ProductDetailItem.PaymentLimit

                paymentLimitItem?.let { item ->
                    val activityItems = item.activityItems

                    // A null or empty list returns early, leaving the title, tag label and
                    // existing WebViews as they were.
                    if (activityItems.isNullOrEmpty()) {
                        // 数据为空，不显示
                        return@let
                    }

                    val showTitle = item.showNoticeTitle
                    val activityTypeLabel = item.activityTypeLabel

                    with(baseHolder.binding) {
                        // 1. 处理总标题
                        if (showTitle) {
                            tvTitle.setVisibility(View.VISIBLE)
                            // 使用国际化资源
                            tvTitle.setText(getTextByResId(R.string.shows_content_notice))
                        } else {
                            tvTitle.setVisibility(View.GONE)
                        }

                        // 2. 有值时设置 TagLabel
                        if (!activityTypeLabel.isNullOrEmpty()) {
                            // The tag label is written only when a value is present. An empty or
                            // null label does not change the text already in the view.
                            tvTagLabel.setText(activityTypeLabel)
                        }

                        // 3. 注入动态 UI 元素
                        val oldWebViews = ArrayList<WebView>()
                        // Only WebViews one level down, inside each card, are collected.
                        // Non-ViewGroup children of the container are skipped.
                        for (i in 0 until llPaymentLimitItemsContainer.childCount) {
                            val row = llPaymentLimitItemsContainer.getChildAt(i) as? ViewGroup ?: continue
                            for (j in 0 until row.childCount) {
                                (row.getChildAt(j) as? WebView)?.let { oldWebViews.add(it) }
                            }
                        }
                        llPaymentLimitItemsContainer.removeAllViews()
                        // Each WebView is destroyed only after removeAllViews has detached it from
                        // the view hierarchy, the order the WebView API asks for.
                        oldWebViews.forEach { it.destroy() }
                        val ctx = baseHolder.itemView.getContext()

                        // Cards use the same 8dp gap after the first, the same white background
                        // and the same 12dp padding as the privilege cards.
                        for ((index, activity) in activityItems.withIndex()) {
                            // 父 LinearLayout
                            val itemLayout = LinearLayout(ctx).apply {
                                orientation = LinearLayout.VERTICAL
                                val lp = LinearLayout.LayoutParams(
                                    ViewGroup.LayoutParams.MATCH_PARENT,
                                    ViewGroup.LayoutParams.WRAP_CONTENT
                                )
                                if (index > 0) {
                                    lp.topMargin = SizeUtils.dp2px(8f)
                                }
                                layoutParams = lp
                                setBackgroundResource(com.ixtanix.maiseat.product.R.drawable.bg_privilege_items_white)
                                setPadding(
                                    SizeUtils.dp2px(12f),
                                    SizeUtils.dp2px(12f),
                                    SizeUtils.dp2px(12f),
                                    SizeUtils.dp2px(12f)
                                )
                            }

                            // Title
                            if (!activity.title.isNullOrEmpty()) {
                                // The title uses the same styling as the privilege name: bold
                                // 12sp, two lines at most, with an ellipsis.
                                val titleTv = IMSTextView(ctx).apply {
                                    layoutParams = LinearLayout.LayoutParams(
                                        ViewGroup.LayoutParams.MATCH_PARENT,
                                        ViewGroup.LayoutParams.WRAP_CONTENT
                                    )
                                    text = activity.title
                                    setTextColor(0xFF826437.toInt())
                                    textSize = 12f
                                    paint.isFakeBoldText = true
                                    maxLines = 2
                                    ellipsize = TextUtils.TruncateAt.END
                                }
                                itemLayout.addView(titleTv)
                            }

                            // Desc
                            if (!activity.desc.isNullOrEmpty()) {
                                // A non-empty description is rendered in its own WebView per card,
                                // which allows images, lists and links that a TextView would not
                                // lay out.
                                val descWebView = WebView(ctx).apply {
                                    val lp = LinearLayout.LayoutParams(
                                        ViewGroup.LayoutParams.MATCH_PARENT,
                                        ViewGroup.LayoutParams.WRAP_CONTENT
                                    )
                                    layoutParams = lp

                                    // 配置 WebView
                                    isVerticalScrollBarEnabled = false
                                    isHorizontalScrollBarEnabled = false
                                    overScrollMode = WebView.OVER_SCROLL_NEVER
                                    setBackgroundColor(0x00000000) // 透明背景

                                    settings.apply {
                                        // Wide viewport with overview mode fits the page to the
                                        // WebView width. Zoom and its controls are off, JavaScript
                                        // is off, and MIXED_CONTENT_ALWAYS_ALLOW permits http
                                        // resources such as images.
                                        setLoadsImagesAutomatically(true)
                                        setUseWideViewPort(true)
                                        setLoadWithOverviewMode(true)
                                        setSupportZoom(false)
                                        setBuiltInZoomControls(false)
                                        setDisplayZoomControls(false)

                                        setJavaScriptEnabled(false)

                                        // 混合内容模式
                                        setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW)
                                    }

                                    // The client is set before the page is loaded. The page puts
                                    // activity.desc as raw HTML inside a fixed document whose CSS
                                    // resets margins, uses 12px text with 16px lines and caps
                                    // images at the card width. It is loaded as UTF-8 text/html
                                    // with null base and history URLs.
                                    webViewClient = PaymentLimitWebViewClient()

                                    // 使用完整 HTML 文档及样式
                                    val htmlContent = """
                <!DOCTYPE html>
                <html>
                <head>
                <meta charset="UTF-8">
                <meta name="viewport" content="width=device-width, initial-scale=1.0, maximum-scale=1.0, user-scalable=no">
                <style>
                    * { margin: 0; padding: 0; box-sizing: border-box; }
                    body {
                        font-size: 12px;
                        color: #202020;
                        line-height: 16px;
                        padding: 0;
                        word-wrap: break-word;
                        -webkit-text-size-adjust: none;
                    }
                    img {
                        max-width: 100%;
                        height: auto;
                        display: block;
                        margin: 8px auto;
                        border-radius: 4px;
                    }
                    ul, ol {
                        padding-left: 20px;
                        margin: 8px 0;
                    }
                    li {
                        margin: 4px 0;
                    }
                    hr {
                        border: none;
                        border-top: 1px solid #E5E5E5;
                        margin: 12px 0;
                    }
                    p {
                        margin: 0;
                    }
                    a {
                        color: #0066cc;
                        text-decoration: none;
                    }
                </style>
                </head>
                <body>
                ${activity.desc}
                </body>
                </html>
            """.trimIndent()

                                    // 加载 HTML 数据
                                    loadDataWithBaseURL(
                                        null,
                                        htmlContent,
                                        "text/html",
                                        "UTF-8",
                                        null
                                    )

                                    // 有标题时增加上边距
                                    val webLp = layoutParams as LinearLayout.LayoutParams
                                    // The layoutParams read back here are the lp object assigned
                                    // above. A 12dp top margin is added only when a title sits
                                    // above the WebView, then the params are set again.
                                    if (!activity.title.isNullOrEmpty()) {
                                        webLp.topMargin = SizeUtils.dp2px(12f)
                                    }
                                    setLayoutParams(webLp)
                                }
                                // The WebView is added to the card, and the card is added to the
                                // container on the next step. This nesting is the layout that the
                                // cleanup at the top of this section searches.
                                itemLayout.addView(descWebView)
                            }

                            llPaymentLimitItemsContainer.addView(itemLayout)
                        }
                    }
                }
            }
        }
    }

    /**
     * Each view is inflated against the parent for its layout params but not attached, because
     * RecyclerView attaches the row itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)

        return when (viewType) {
            TYPE_PROJECT -> {
                val view = inflater.inflate(com.ixtanix.maiseat.product.R.layout.layout_item_project, parent, false)
                ProjectViewHolder(view)
            }
            TYPE_ARTIST -> {
                val view = inflater.inflate(com.ixtanix.maiseat.product.R.layout.layout_item_artist, parent, false)
                ArtistViewHolder(view)
            }
            TYPE_VENUE -> {
                val view = inflater.inflate(com.ixtanix.maiseat.product.R.layout.layout_item_venue, parent, false)
                VenueViewHolder(view)
            }
            TYPE_WANT -> {
                val view = inflater.inflate(com.ixtanix.maiseat.product.R.layout.layout_item_want, parent, false)
                WantViewHolder(view)
            }
            TYPE_SERVICE -> {
                val view = inflater.inflate(com.ixtanix.maiseat.product.R.layout.layout_item_service, parent, false)
                ServiceViewHolder(view)
            }
            TYPE_RICH -> {
                val view = inflater.inflate(com.ixtanix.maiseat.product.R.layout.layout_item_rich, parent, false)
                RichViewHolder(view)
            }
            TYPE_NOTICE -> {
                val view = inflater.inflate(com.ixtanix.maiseat.product.R.layout.layout_item_notice, parent, false)
                NoticeViewHolder(view)
            }
            TYPE_TOUR_CITY -> {
                val view = inflater.inflate(com.ixtanix.maiseat.product.R.layout.layout_item_tour_city, parent, false)
                TourCityViewHolder(view)
            }
            TYPE_PRIVILEGE_CODE -> {
                val view = inflater.inflate(com.ixtanix.maiseat.product.R.layout.layout_item_privilege_code, parent, false)
                PrivilegeCodeViewHolder(view)
            }
            TYPE_PAYMENT_LIMIT -> {
                val view = inflater.inflate(com.ixtanix.maiseat.product.R.layout.layout_item_payment_limit, parent, false)
                PaymentLimitViewHolder(view)
            }
            else -> {
                // Any unmapped view type, such as 0 from getItemViewType, gets the project layout
                // wrapped in a plain BaseViewHolder, which no branch of onBindViewHolder fills.
                val view = inflater.inflate(com.ixtanix.maiseat.product.R.layout.layout_item_project, parent, false)
                BaseViewHolder(view)
            }
        }
    }
}
