/*
 * Holds one target and an integer selector, and run() casts the target to the type that selector
 * expects before doing a single deferred step. Four ids install a window-insets listener on a
 * fragment's root view and request insets right away. Others notify a startup listener, refresh a
 * view or dialog state, start back-callback listening, run a pending Flutter action or deliver an
 * async result. Every id without its own branch is treated as a progress view that redraws and
 * schedules its next refresh.
 */
package app.tasks

import android.view.View
import androidx.core.view.ViewCompat

import com.alibaba.pictures.dolores.business.AsyncResult
import com.alibaba.pictures.videobase.widget.ProgressLoadingView
import com.ixtanix.maiseat.home.adapter.HomeArtistWishAdapter
import com.ixtanix.maiseat.product.detail.ProductDetailFragment
import com.ixtanix.maiseat.product.dialog.ImportantNoticeDialogFragment
import com.google.android.material.motion.MaterialBackOrchestrator
import com.garsavan.basic.startup.StartupListener
import com.garsavan.basic.startup.dispatcher.StartupManagerDispatcher
import com.garsavan.flutter.FlutterBoostFragment
import com.garsavan.ticket.detail.TicketDetailFragment
import com.garsavan.ticket.detail.widget.TicketQrCodeView
import com.garsavan.ticket.history.TicketHistoryFragment
import com.garsavan.ticket.tab.TicketFragment
import com.garsavan.uikit.ui.widget.IMSTextView

import ui.compat.MultiEventCallback

/** Runs one of several deferred actions on a single target, selected by [actionId]. */
class DispatchTask(val target: Any?, val actionId: Int): Runnable {
    override fun run() {
        when(actionId) {
            0 -> StartupManagerDispatcher.notifyListener(target as StartupListener)
            4 -> (target as HomeArtistWishAdapter.WishViewHolder).updateBlurOverlay()
            5 -> {
                val fragment = target as ProductDetailFragment
                // Requesting insets right after setting the listener makes it run for the current
                // insets instead of waiting for the next inset change.
                ViewCompat.setOnApplyWindowInsetsListener(fragment.requireBinding().root, MultiEventCallback(7))
                ViewCompat.requestApplyInsets(fragment.requireBinding().root)
            }
            6 -> {
                val fragment = target as ImportantNoticeDialogFragment
                // binding is force-unwrapped, so running this after the dialog's binding has been
                // cleared throws.
                fragment.binding!!.btnConfirm.isEnabled = true
                
                fragment.binding!!.loadingContainer.visibility = View.GONE
            }
            8 -> (target as MaterialBackOrchestrator).startListeningForBackCallbacksWithPriorityOverlay()
            9 -> {
                (target as FlutterBoostFragment).runPendingAction()
            }
            11 -> {
                val fragment = target as TicketDetailFragment
                // The same listener-then-request order as the product detail case, here on the
                // fragment's own view; cases 13 and 14 repeat it for their fragments.
                ViewCompat.setOnApplyWindowInsetsListener(fragment.requireView(), MultiEventCallback(12))
                ViewCompat.requestApplyInsets(fragment.requireView())
            }
            12 -> {
                (target as TicketQrCodeView).setThreePartyMask()
            }
            13 -> {
                val fragment = target as TicketHistoryFragment
                ViewCompat.setOnApplyWindowInsetsListener(fragment.requireView(), MultiEventCallback(13))
                ViewCompat.requestApplyInsets(fragment.requireView())
            }
            14 -> {
                val fragment = target as TicketFragment
                ViewCompat.setOnApplyWindowInsetsListener(fragment.requireView(), MultiEventCallback(14))
                ViewCompat.requestApplyInsets(fragment.requireView())
            }
            17 -> {
                val view = target as IMSTextView
                // The view's current weight is read here so it can be assigned back to itself
                // through the property below.
                val fontWeight = view.fontWeight
                // -1 means no weight was requested
                if (fontWeight != -1) {
                    view.fontWeight = fontWeight
                }
            }
            19 -> {
                // Completes delivery for an AsyncResult queued earlier.
                AsyncResult.notifyResult(target as AsyncResult<Any?>)
            }
            else -> {
                // This cast smart-casts target for the next two lines because target is a val.
                target as ProgressLoadingView
                target.postInvalidate()
                // postInvalidate can be called off the UI thread. The refresh runnable is reposted
                // after refreshInterval milliseconds, converted to Long as postDelayed requires.
                target.postDelayed(target.refreshRunnable, target.refreshInterval.toLong())
            }
        }
    }
}
