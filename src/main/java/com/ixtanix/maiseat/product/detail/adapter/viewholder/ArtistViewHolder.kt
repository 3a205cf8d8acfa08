/*
 * Shows a product's artists in a nested list, using either one detailed row style or one compact
 * row style for every row. The outer holder only binds the section layout; ArtistAdapter picks the
 * row holder and fills it from ProductDetailDataBean.ArtistBean items. In the detailed style it
 * formats fan counts by the current language, builds localized fan and recent-show texts, styles
 * the number inside them with highlightKeyword and CustomTypefaceSpan, and attaches follow and
 * open-detail click handlers. Each row holder posts its exposure tracking task once, guarded by a
 * flag stored on the holder rather than on the item.
 */
package com.ixtanix.maiseat.product.detail.adapter.viewholder

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.MetricAffectingSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import java.util.Locale

import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.pictures.cornerstone.proxy.NavigatorProxy
import com.ixtanix.maiseat.home.adapter.HomeItemClickListener
import com.ixtanix.maiseat.product.R
import com.ixtanix.maiseat.product.databinding.LayoutItemArtistBinding
import com.ixtanix.maiseat.product.databinding.LayoutItemArtistItemMultipleBinding
import com.ixtanix.maiseat.product.databinding.LayoutItemArtistItemSingleBinding
import com.ixtanix.maiseat.product.detail.ProductDetailCallback
import com.ixtanix.maiseat.product.detail.ProductDetailFragment
import com.ixtanix.maiseat.product.detail.bean.ProductDetailDataBean
import com.ixtanix.maiseat.product.detail.util.ProductTrackUtil
import com.garsavan.basic.language.LanguageBean
import com.garsavan.basic.language.LanguageUtil
import com.garsavan.basic.language.getTextByResId
import com.garsavan.basic.nav.toFlutterPage

class ArtistViewHolder(itemView: View) : BaseViewHolder(itemView) {

    val binding = LayoutItemArtistBinding.bind(itemView)

    var clickListener: Function2<*, *, *>? = null

    companion object {
        /**
         * Opens the Flutter artist detail page with the id passed as a string under "artistId";
         * any exception from navigation is printed and swallowed, so a failed open does nothing
         * visible.
         */
        fun openArtistDetail(context: Context, artistId: Long) {
            try {
                NavigatorProxy.getNavHandler(context).toFlutterPage("artistDetail", null)
                    .withBundle(bundleOf("artistId" to artistId.toString()))
                    .toPage(null)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    class ArtistAdapter(
        private val artists: List<ProductDetailDataBean.ArtistBean>,
        private val isSingle: Boolean,
        private val pageId: Long,
        private val fragment: ProductDetailFragment?,
        private val listener: ProductDetailCallback?,
    ) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            // getItemViewType is not overridden, so viewType is ignored and the constructor flag
            // alone decides the layout for every row.
            return if (isSingle) {
                SingleArtistViewHolder(
                    LayoutItemArtistItemSingleBinding.bind(
                        LayoutInflater.from(parent.context).inflate(
                            R.layout.layout_item_artist_item_single,
                            parent, false
                        )
                    )
                )
            } else {
                MultipleArtistViewHolder(
                    LayoutItemArtistItemMultipleBinding.bind(
                        LayoutInflater.from(parent.context).inflate(
                            R.layout.layout_item_artist_item_multiple,
                            parent, false
                        )
                    )
                )
            }
        }

        override fun getItemCount(): Int {
            return artists.size
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val info = artists[position]
            // Tracking keys are 1-based, so the row at position 0 reports "ditem_1".
            val artistPosition = position + 1
            if (holder is SingleArtistViewHolder) {
                val artistName = ProductTrackUtil.buildTrackKey("artist", "ditem_$artistPosition", null)
                val followEvent = ProductTrackUtil.buildTrackKey("follow", "ditem_$artistPosition", null)
                val detailId = info.artistId
                // The flag belongs to the holder instance, so a recycled holder that is bound to a
                // new position posts no new exposure task.
                if (!holder.artistExposed) {
                    holder.artistExposed = true
                    holder.binding.root.post(ShowDetailTrackTask(artistName, pageId, detailId, 2))
                }
                val artistId = info.artistId
                if (!holder.followExposed) {
                    holder.followExposed = true
                    holder.binding.btnFollow.post(ShowDetailTrackTask(followEvent, pageId, artistId, 1))
                }
                holder.binding.ivArtistPic.setUrl(info.artisPic)
                holder.binding.tvArtistName.text = info.artistName
                // fans
                val fansCount = info.artistFans?.toIntOrNull()
                val tvFans = holder.binding.tvArtistFans
                if (fansCount == null || fansCount == 0) {
                    tvFans.visibility = View.GONE
                } else {
                    tvFans.visibility = View.VISIBLE
                    var countStr: String
                    // format count
                    if (LanguageUtil.getCurrentLanguage().code == LanguageBean.LANGUAGE_EN_US.code) {
                        if (fansCount < 1000) {
                            countStr = fansCount.toString()
                        } else {
                            val formatCount =
                                String.format(Locale.US, "%.1f", fansCount / 1000.0)
                            countStr = formatCount.replace(".0", "") + "K"
                        }
                    } else {
                        // In other languages, counts under 10000 show in full, with a comma
                        // thousands separator from 1000 up.
                        if (fansCount < 10000) {
                            if (fansCount < 1000) {
                                countStr = fansCount.toString()
                            } else {
                                // The remainder is zero-padded to three digits by hand, so 1028
                                // becomes "1,028" and 1005 becomes "1,005".
                                val formatCount1 = fansCount / 1000
                                val formatCount2 = fansCount % 1000
                                if (formatCount2 >= 100) {
                                    countStr = "$formatCount1,$formatCount2"
                                } else if (formatCount2 >= 10) {
                                    countStr = "$formatCount1,0$formatCount2"
                                } else {
                                    countStr = "$formatCount1,00$formatCount2"
                                }
                            }
                        } else {
                            // From 10000 up the count is divided by 10000, so 25000 becomes "2.5"
                            // plus the unit string from common_unit_thousand, or the literal
                            // fallback if that lookup returns null.
                            val formatCount =
                                String.format(Locale.US, "%.1f", fansCount / 10000.0)
                            countStr =
                                formatCount.replace(".0", "") + (getTextByResId(com.garsavan.resource.maiseat.R.string.common_unit_thousand)
                                    ?: "万")
                        }
                    }
                    // The count plus a trailing space is passed as the format argument; if the
                    // localized result does not contain the count, the count is put in front with
                    // a space, so highlightKeyword can still find it.
                    var finalStr = getTextByResId(com.garsavan.resource.maiseat.R.string.shows_artist_fans, "$countStr ")
                    if (finalStr != null && finalStr.contains(countStr)) {
                        // 原语种包含 "1,028"/"566" 这个数值, 无需再次特殊处理
                        // nothing
                    } else {
                        // 未选择的语种可能不包含 "1,028"/"566" 这个数值 这里手动拼占位
                        finalStr = "$countStr $finalStr"
                    }
                    tvFans.text = holder.highlightKeyword(finalStr ?: "", countStr)
                }
                // recent shows
                val recentShowNum = info.recentShows?.toIntOrNull()
                val tvRecentShow = holder.binding.tvRecentShows
                if (recentShowNum == null || recentShowNum == 0) {
                    tvRecentShow.visibility = View.GONE
                } else {
                    tvRecentShow.visibility = View.VISIBLE
                    var finalStr = getTextByResId(com.garsavan.resource.maiseat.R.string.shows_artist_recent_shows, "${info.recentShows} ")
                    if (info.recentShows != null && finalStr != null && finalStr.contains(info.recentShows!!)) {
                        // nothing
                    } else {
                        finalStr = "${info.recentShows} $finalStr"
                    }
                    tvRecentShow.text = holder.highlightKeyword(finalStr ?: "", info.recentShows ?: "")
                }
                // Click listeners are set again on every bind, so they always hold the item and
                // holder of the current position.
                holder.bindFollowState(info.followed)
                // listener
                holder.binding.btnFollow.setOnClickListener(
                    ArtistFollowClickListener(
                        fragment,
                        info,
                        holder, listener,
                        followEvent, pageId
                    )
                )
                // to detail
                holder.binding.root.setOnClickListener(
                    HomeItemClickListener.SingleArtistItem(
                        fragment,
                        holder, info, artistName, pageId
                    )
                )
            } else if (holder is MultipleArtistViewHolder) {
                // The compact style tracks only the artist exposure and a whole-row click, with no
                // fan, show or follow data.
                val event = ProductTrackUtil.buildTrackKey("artist", "ditem_$artistPosition", null)
                val detailId = info.artistId
                if (!holder.exposed) {
                    holder.exposed = true
                    holder.binding.root.post(ShowDetailTrackTask(event, pageId, detailId, 0))
                }
                holder.binding.ivArtistPic.setUrl(info.artisPic)
                holder.binding.tvArtistName.text = info.artistName
                holder.binding.root.setOnClickListener(
                    HomeItemClickListener.MultipleArtistItem(
                        fragment,
                        holder, info, event, pageId
                    )
                )
            }
        }

    }

    class SingleArtistViewHolder(val binding: LayoutItemArtistItemSingleBinding) : RecyclerView.ViewHolder(binding.root) {

        var artistExposed = false
        var followExposed = false
        /**
         * Only the button text depends on the follow state; both branches set the same white text
         * color and dark background.
         */
        fun bindFollowState(isFollowed: Boolean) {
            if (isFollowed) {
                binding.btnFollow.setText(com.garsavan.resource.maiseat.R.string.shows_artist_followed)
                binding.btnFollow.setTextColor(Color.WHITE)
                binding.btnFollow.setBackgroundResource(R.drawable.bg_product_detail_btn_small_dark)
            } else {
                binding.btnFollow.setText(com.garsavan.resource.maiseat.R.string.artist_follow)
                binding.btnFollow.setTextColor(Color.WHITE)
                binding.btnFollow.setBackgroundResource(R.drawable.bg_product_detail_btn_small_dark)
            }
        }

        /**
         * Only the first occurrence of keyword is styled; if it is absent, the text is returned
         * without spans. The matching range receives three spans: a 12dp absolute size, the
         * extra-bold font, and a fixed color. The font is loaded on every call and may be null,
         * which CustomTypefaceSpan tolerates.
         */
        fun highlightKeyword(str: String, keyword: String): SpannableString {
            val spannable = SpannableString(str)
            val startIndex: Int = str.indexOf(keyword)
            if (startIndex != -1) {
                val endIndex = startIndex + keyword.length
                // 1. 设置字号（12dp）
                val smallSizeSpan = AbsoluteSizeSpan(12, true)
                spannable.setSpan(smallSizeSpan, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                // 3. 设置专属字体
                val keywordFont = ResourcesCompat.getFont(binding.root.context, R.font.akrobat_extra_bold)
                spannable.setSpan(CustomTypefaceSpan(keywordFont), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                // 2. 设置专属颜色
                val keywordColor = ContextCompat.getColor(binding.root.context, com.garsavan.resource.R.color.color_17181A)
                spannable.setSpan(ForegroundColorSpan(keywordColor), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            return spannable
        }
    }

    /**
     * Extends MetricAffectingSpan and applies the typeface in both the measure and the draw pass,
     * so text width is measured with the same font that is drawn; a null typeface leaves the paint
     * unchanged.
     */
    class CustomTypefaceSpan(private val typeface: Typeface?) : MetricAffectingSpan() {
        override fun updateMeasureState(paint: TextPaint) = apply(paint)
        override fun updateDrawState(ds: TextPaint) = apply(ds)

        private fun apply(paint: TextPaint) {
            typeface?.let {
                paint.typeface = it
            }
        }
    }

    class MultipleArtistViewHolder(val binding: LayoutItemArtistItemMultipleBinding) : RecyclerView.ViewHolder(binding.root) {

        /**
         * Same once-per-holder exposure guard as the detailed row's flags.
         */
        var exposed = false
    }
}
