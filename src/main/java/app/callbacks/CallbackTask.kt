/*
 * Wraps a deferred call as a Runnable: it stores two untyped operands and an integer selector, and
 * run() casts the operands to whatever types that selector needs before doing that one action. The
 * actions are request inspection, cached parameter parsing before reporting, font delivery, click
 * tracking, fitting an artist name into its text view, refreshing a title after a currency change,
 * and posting a warning event. Every id without its own branch dispatches an asynchronous request
 * instead. Operands of the wrong type for the chosen id throw ClassCastException when run()
 * executes, not when the task is built.
 */
package app.callbacks

import android.graphics.Typeface
import android.util.LruCache
import android.view.View

import androidx.core.content.res.ResourcesCompat

import com.alibaba.pictures.dolores.business.AsyncResult
import com.alibaba.pictures.dolores.request.DoloresRequest
import com.ixtanix.maiseat.home.HomeFragment
import com.ixtanix.maiseat.home.adapter.HomeArtistWishAdapter
import com.ixtanix.maiseat.home.widget.HomeTitleView
import com.ixtanix.maiseat.product.detail.ProductDetailFragment
import com.garsavan.basic.currency.CurrencyBean
import com.garsavan.common.h5windvane.jsinterface.HKTRequestInspectorJavaScriptInterface
import com.garsavan.datas.reporter.HKTReporter
import com.garsavan.datas.reporter.param.ParamParser
import com.garsavan.datas.reporter.param.Parameter
import com.garsavan.tracker.TrackerReportManager
import com.garsavan.uikit.architecture.mvi.AbstractMviViewModel
import com.garsavan.uikit.architecture.mvi.SingleEvent


import java.lang.reflect.Method
import java.util.Arrays

/** Runs one of several deferred actions on a pair of objects, selected by [actionId]. */
class CallbackTask(val primary: Any?, val secondary: Any?, val actionId: Int): Runnable {
    
    /**
     * Takes the operands in the reverse order and swaps them. Kotlin picks the most specific
     * overload, so a call whose second argument has static type String resolves here, and that
     * string becomes primary.
     */
    constructor(secondary: Any?, primary: String?, actionId: Int) : this(primary, secondary, actionId)
    
    override fun run() {
        when(actionId) {
            0 -> HKTRequestInspectorJavaScriptInterface.inspectRequest(primary as String, secondary as HKTRequestInspectorJavaScriptInterface)
            1 -> {
                val methodName = primary as Method?
                val args = secondary as Array<Any?>?
                val methodHash = methodName?.hashCode() ?: 0
                val argsText = if (args != null) Arrays.toString(args) else null
                // Parsed parameters are cached per method and argument combination
                val cacheKey = "${methodHash}_${argsText?.hashCode() ?: 0}"
                // The lookup runs without holding the lock; only a miss takes the cache's monitor
                // before parsing and storing.
                val cached = (HKTReporter.paramCache.value as LruCache<String, Parameter>).get(cacheKey)
                val parameter = if (cached != null) {
                    cached
                } else {
                    synchronized(HKTReporter.paramCache.value as LruCache<String, Parameter>) {
                        val parsed = ParamParser.parse(methodName, args)
                        (HKTReporter.paramCache.value as LruCache<String, Parameter>).put(cacheKey, parsed)
                        parsed
                    }
                }
                HKTReporter.report(parameter)
            }
            4 -> {
                (primary as ResourcesCompat.FontCallback).onFontRetrieved(secondary as Typeface)
            }
            7 -> {
                val spmUrl = primary as String
                TrackerReportManager.reportClick("home", "/maiapp.home.searchbar_ditem", mapOf("spm" to spmUrl))
            }
            8 -> {
                val localTextView = (secondary as HomeArtistWishAdapter.WishViewHolder).localName
                val currentTag = localTextView.tag
                val originalName = primary as String
                
                // The name is written only while the view's tag still equals this name; a view
                // tagged with another name since the task was queued is left unchanged.
                if (currentTag == originalName) {
                    val availableWidth = localTextView.width - localTextView.paddingStart - localTextView.paddingEnd
                    
                    // Before layout the width is 0, or padding can leave nothing, and in that case
                    // the text is not touched.
                    if (availableWidth > 0) {
                        val paint = localTextView.paint
                        val measuredWidth = paint.measureText(originalName)
                        
                        if (measuredWidth <= availableWidth) {
                            localTextView.text = originalName
                        } else {
                            // The first character is dropped from the start because count begins
                            // at 1. For "abcdef" the candidates are "abcdef", then "bcdef", then
                            // "bcde", then "cde", and so on until the paint width fits.
                            var start = 0
                            var end = originalName.length
                            var count = 1
                            
                            // Drop characters alternately from the start and the end until the text fits
                            while (start < end) {
                                val currentText = originalName.substring(start, end)
                                val currentWidth = paint.measureText(currentText)
                                
                                if (currentWidth <= availableWidth) break
                                
                                if (count != 0) {
                                    start++
                                } else {
                                    end--
                                }
                                
                                count = if (count == 0) 1 else 0
                            }
                            
                            // If no substring fits, start meets end and the view is set to an
                            // empty string.
                            val finalText = originalName.substring(start, end)
                            localTextView.text = finalText
                        }
                    }
                }
            }
            9 -> {
                // Logs the new currency as JSON, then has the title view redraw its language text.
                android.util.Log.d("HomeTitleView", "IP币种已更新: ${(primary as CurrencyBean).toJsonString()}")
                (secondary as HomeTitleView).refreshLanguageText()
            }
            10 -> {
                val spmUrl = primary as String
                // The project id is sent as text next to the spm value.
                val showId = (secondary as ProductDetailFragment).projectId
                TrackerReportManager.reportClick("showdetail", "/maiapp.showdetail.share_ditem", mapOf("spm" to spmUrl, "show_id" to showId.toString()))
            }
            11 -> {
                (primary as AbstractMviViewModel).sendEvent(secondary as SingleEvent.WarningToast)
            }
            else -> {
                // Ids 2, 3, 5, 6 and every other id without its own branch end here, so their
                // operands must be an AsyncResult and a DoloresRequest.
                AsyncResult.dispatchRequest(primary as AsyncResult<Any?>, secondary as DoloresRequest<Any?>)
            }
        }
    }
}
