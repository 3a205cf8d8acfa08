package app.tasks

import android.view.View
import androidx.constraintlayout.helper.widget.Carousel
import androidx.core.view.ViewCompat

import com.airbnb.lottie.LottieTask
import com.airbnb.lottie.utils.Utils
import com.alibaba.pictures.dolores.business.AsyncResult
import com.alibaba.pictures.videobase.widget.ProgressLoadingView
import com.ixtanix.maiseat.home.adapter.HomeArtistWishAdapter
import com.ixtanix.maiseat.product.detail.ProductDetailFragment
import com.ixtanix.maiseat.product.dialog.ImportantNoticeDialogFragment
import com.google.android.material.carousel.CarouselLayoutManager
import com.google.android.material.motion.MaterialBackOrchestrator
import com.garsavan.basic.startup.StartupListener
import com.garsavan.basic.startup.dispatcher.StartupManagerDispatcher
import com.garsavan.flutter.BaseFlutterFragment
import com.garsavan.flutter.FlutterBoostFragment
import com.garsavan.ticket.detail.TicketDetailFragment
import com.garsavan.ticket.detail.widget.TicketQrCodeView
import com.garsavan.ticket.history.TicketHistoryFragment
import com.garsavan.ticket.tab.TicketFragment
import com.garsavan.uikit.ui.widget.IMSTextView
import com.galvemex.android.h5container.webview.GalveMexWebChromeClient
import com.galvemex.android.h5container.webview.GalveMexWebChromeClientHandleOnShowFileChooser1
import com.zhpan.bannerview.BannerViewPager

import io.flutter.plugin.platform.PlatformViewsController

import java.io.InputStream

import unnamed.WindowInsetsHandler

/** Runs one of several deferred actions on a single target, selected by [actionId]. */
class DispatchTask(val target: Any?, val actionId: Int): Runnable {
    /**
     * Each action casts target to one fixed type, so an actionId paired with a target of another
     * type throws ClassCastException when run.
     */
    override fun run() {
        when(actionId) {
            0 -> StartupManagerDispatcher.notifyListener(target as StartupListener)
            1 -> Carousel.a(target as Carousel)
            2 -> Utils.a(target as InputStream)
            3 -> (target as LottieTask<*>).c()
            4 -> (target as HomeArtistWishAdapter.WishViewHolder).refresh()
            5 -> {
                val fragment = target as ProductDetailFragment
                // The listener is installed before the insets request below, so the dispatch that
                // request triggers already reaches the new handler.
                ViewCompat.setOnApplyWindowInsetsListener(fragment.requireBinding().root, WindowInsetsHandler(fragment, 7))
                ViewCompat.requestApplyInsets(fragment.requireBinding().root)
            }
            6 -> {
                val fragment = target as ImportantNoticeDialogFragment
                // Requires binding to be non-null when this runs; the !! throws otherwise.
                fragment.binding!!.confirmButton.isEnabled = true
                
                fragment.binding!!.loadingView.visibility = View.GONE
            }
            7 -> {
                CarouselLayoutManager.k(target as CarouselLayoutManager)
            }
            8 -> (target as MaterialBackOrchestrator).startListeningForBackCallbacksWithPriorityOverlay()
            9 -> {
                (target as FlutterBoostFragment).runPendingAction()
            }
            10 -> {
                target as BaseFlutterFragment
                // The show hook is not public, so it is invoked on the superclass by reflection
                try {
                    // getDeclaredMethod searches only the direct superclass, so a hook declared
                    // higher up is not found; that failure and any thrown by the call are
                    // swallowed and nothing happens.
                    val superMethod = target.javaClass.superclass.getDeclaredMethod("didFragmentShow", Runnable::class.java)
                    superMethod.isAccessible = true
                    superMethod.invoke(target, com.idlefish.flutterboost.containers.b_2(2))
                } catch (e: Exception) {
                }
            }
            11 -> {
                val fragment = target as TicketDetailFragment
                ViewCompat.setOnApplyWindowInsetsListener(fragment.requireBinding().root, WindowInsetsHandler(fragment, 12))
                ViewCompat.requestApplyInsets(fragment.requireBinding().root)
            }
            12 -> {
                TicketQrCodeView.applyThreePartyMask(target as TicketQrCodeView)
            }
            13 -> {
                val fragment = target as TicketHistoryFragment
                ViewCompat.setOnApplyWindowInsetsListener(fragment.requireBinding().root, WindowInsetsHandler(fragment, 13))
                ViewCompat.requestApplyInsets(fragment.requireBinding().root)
            }
            14 -> {
                val fragment = target as TicketFragment
                ViewCompat.setOnApplyWindowInsetsListener(fragment.requireBinding().root, WindowInsetsHandler(fragment, 14))
                ViewCompat.requestApplyInsets(fragment.requireBinding().root)
            }
            15 -> {
                GalveMexWebChromeClientHandleOnShowFileChooser1.notifyClient(target as GalveMexWebChromeClient)
            }
            16 -> {
                BannerViewPager.a(target as BannerViewPager)
            }
            17 -> {
                val view = target as IMSTextView
                val fontWeight = view.pendingFontWeight
                // -1 means no weight was requested
                if (fontWeight != -1) {
                    view.setFontWeight(fontWeight)
                }
            }
            18 -> {
                PlatformViewsController.b(target as PlatformViewsController)
            }
            19 -> {
                AsyncResult.notifyResult(target as AsyncResult<Any?>)
            }
            else -> {
                target as ProgressLoadingView
                target.postInvalidate()
                // Redraws now and schedules refreshRunnable after refreshInterval milliseconds.
                target.postDelayed(target.refreshRunnable, target.refreshInterval.toLong())
            }
        }
    }
}
