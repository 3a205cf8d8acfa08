/*
 * Maps a fixed integer case id to one of several single-argument behaviours behind one Function1
 * type. The id is set at construction and only read afterwards. Behaviours include poster
 * preloading, home-item type tests, banner key building, rgb-to-hex conversion, token extraction,
 * byte and entry formatting, and running a request.
 */
package com.alibaba.pictures.dolores.time

import android.webkit.WebSettings
import androidx.navigation.NavGraphBuilder
import com.alibaba.pictures.dolores.DoloresKernel
import com.alibaba.pictures.dolores.convert.FastJsonConverter
import com.alibaba.pictures.dolores.request.DoloresRequest
import com.alibaba.pictures.dolores.response.DoloresResponse
import com.ixtanix.maiseat.home.adapter.HomeAdapter
import com.ixtanix.maiseat.home.bean.BannerBean
import com.ixtanix.maiseat.home.preload.HomePosterPreloader
import com.garsavan.basic.utils.blankj.LogUtils
import com.garsavan.common.network.request.bean.CsrTokenInfo
import com.garsavan.common.security.SecurityGuardComUtils

/**
 * Single-argument callback whose behaviour is selected by [caseId].
 */
class DispatchFunction(
    val caseId: Int,
) : Function1<Any?, Any?> {
    /**
     * Each case casts arg without a check, so the wrong type for a caseId throws
     * ClassCastException; any other caseId falls to the last case.
     */
    override fun invoke(arg: Any?): Any? {
        return when (caseId) {
            // Preloads the banner's detail poster and returns Unit, so this case is used only for
            // its side effect.
            1 -> {
                val bean = arg as BannerBean
                HomePosterPreloader.preloadDetailPoster(bean.imgUrl)
                Unit
            }
            // Cases 2 and 3 are predicates over home items, e.g. a RecommendItem yields true in
            // case 2 and false in case 3.
            2 -> {
                val item = arg as HomeAdapter.HomeItem
                item is HomeAdapter.HomeItem.RecommendItem || item is HomeAdapter.HomeItem.RecommendTitleItem
            }
            3 -> {
                val item = arg as HomeAdapter.HomeItem
                item is HomeAdapter.HomeItem.BannerItem || item is HomeAdapter.HomeItem.ArtistItem
            }
            // Joins type, id, dispatchId and display image with underscores, e.g. 1, 7, 3 and "u"
            // give "1_7_3_u"; a null field appears as "null".
            4 -> {
                val bean = arg as BannerBean
                "${bean.type}_${bean.id}_${bean.dispatchId}_${bean.imageUrlToShow}"
            }
            5 -> {
                // Groups 1..3 hold the red, green and blue components of an rgb(...) match
                val result = arg as MatchResult
                // A missing group becomes 0, but a group that isn't an integer makes toInt throw
                // NumberFormatException.
                val red = result.groups[1]?.value?.toInt() ?: 0
                val green = result.groups[2]?.value?.toInt() ?: 0
                val blue = result.groups[3]?.value?.toInt() ?: 0
                // %02X pads each component to two uppercase hex digits, so rgb(255, 0, 16) gives
                // #FF0010; values above 255 give more digits.
                val hex = String.format("#%02X%02X%02X", red, green, blue)
                LogUtils.a("NoticeViewHolder", "\u8f6c\u6362 RGB($red, $green, $blue) -> $hex")
                "color: $hex"
            }
            // Same conversion as case 5; only the log tag and message differ.
            6 -> {
                val result = arg as MatchResult
                val red = result.groups[1]?.value?.toInt() ?: 0
                val green = result.groups[2]?.value?.toInt() ?: 0
                val blue = result.groups[3]?.value?.toInt() ?: 0
                val hex = String.format("#%02X%02X%02X", red, green, blue)
                LogUtils.a(
                    "RichViewHolder",
                    "\u8f6c\u6362 RGB($red, $green, $blue) -> $hex\uff0c\u4fdd\u6301 <span> \u6807\u7b7e"
                )
                "color: $hex"
            }
            // Cases 7 and 10 only check the argument's type and return Unit.
            7 -> {
                arg as NavGraphBuilder
                Unit
            }
            8 -> {
                val response = arg as DoloresResponse<*>
                // A payload of a type other than CsrTokenInfo throws ClassCastException.
                response.bizResponse as CsrTokenInfo?
            }
            9 -> SecurityGuardComUtils.formatByte(arg as Byte)
            10 -> {
                arg as WebSettings
                Unit
            }
            // Seven leading spaces, then "key: value"; a non-String key or value throws.
            11 -> {
                val entry = arg as Map.Entry<*, *>
                "       ${entry.key as String?}: ${entry.value as String?}"
            }
            12 -> {
                // Trims, then indents by four spaces, e.g. " a b " becomes "    a b".
                val line = arg as String
                "    " + line.trim()
            }
            // Builds a new kernel for each call and returns what syncRequest returns.
            13 -> DoloresKernel(arg as DoloresRequest<Any?>).syncRequest()
            else -> FastJsonConverter.formatQueryEntry(arg as Map.Entry<String?, String?>)
        }
    }
}
