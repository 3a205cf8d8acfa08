/*
 * Runs one deferred action picked by selector, letting a single class stand in for many small
 * lambdas; each invoke re-evaluates its branch and keeps nothing between calls. Most branches cast
 * target to one type and then build something from it, read a value from it, or mark a countdown
 * button finished and fire its callback.
 */
package app.deferred

import android.os.Build


import com.ixtanix.maiseat.home.widget.CountdownHelper
import com.ixtanix.maiseat.home.widget.GrabTicketCountdownButton
import com.ixtanix.maiseat.home.widget.HomeBannerCountdownButton
import com.ixtanix.maiseat.product.detail.view.countdown.FlipClockLabel
import com.google.android.gms.wallet.Wallet
import com.google.android.gms.wallet.WalletConstants
import com.garsavan.basic.startup.AndroidStartup
import com.garsavan.basic.startup.StartupManager
import com.garsavan.biz.uikit.page.BaseFragment
import com.garsavan.common.build.BuildTypeService
import com.garsavan.flutter.FlutterNavDialogFragment
import com.garsavan.flutter.databinding.FragmentFlutterFragmentBinding
import com.garsavan.pay.google.GooglePayHelper
import com.garsavan.resource.maiseat.R
import com.garsavan.uikit.architecture.mvi.AbstractMviViewModel
import com.garsavan.uikit.ui.widget.HKTLoadingDialog


/**
 * Runs one deferred action chosen by selector against target. target is cast to the type the
 * branch expects, so a mismatched pair throws ClassCastException. Selectors above 15 (and 2, 5 to 8)
 * fall to the FlipClockLabel branch.
 */
class LazyActionRunner(val target: Any?, val selector: Int) : () -> Any? {
    /**
     * Callers must cast the result to what their selector yields; selectors 3, 10, 11 and 12
     * return Unit.
     */
    override fun invoke(): Any? {
        return when (selector) {
            0 -> AndroidStartup.provideFor(target as AndroidStartup)
            1 -> StartupManager.provideFor(target as StartupManager)
            3 -> Unit
            4 -> {
                val client = target as GooglePayHelper
                // Production environment when the build service reports it, test environment otherwise
                val service = BuildTypeService.loadService()
                // A null service gives null == false, which is false, so a missing service also
                // selects the test environment.
                val environment = if (service?.isDebugBuild() == false) {
                    WalletConstants.ENVIRONMENT_PRODUCTION
                } else {
                    WalletConstants.ENVIRONMENT_TEST
                }
                val walletOptions = Wallet.WalletOptions.Builder()
                    .setEnvironment(environment)
                    .build()

                // A new payments client bound to the helper's activity is built on every invoke.
                Wallet.getPaymentsClient(client.activity, walletOptions)
            }

            9 -> {
                val helper = target as CountdownHelper
                helper.context.getString(R.string.common_daySeparator)
            }

            10 -> {
                val button = target as GrabTicketCountdownButton
                // The button is deactivated before onFinish runs, so the callback already sees it
                // inactive; a null onFinish is skipped.
                button.active = false
                button.onFinish?.invoke()
                Unit
            }

            11 -> {
                val button = target as HomeBannerCountdownButton
                button.active = false
                button.onFinish?.invoke()
                Unit
            }

            // Ticket cache preload finished; nothing else to do here
            12 -> Unit

            13 -> {
                val fragment = target as BaseFragment<*>
                // requireContext throws if the fragment is not attached to a context.
                val context = fragment.requireContext()
                HKTLoadingDialog.Builder(context)
                HKTLoadingDialog(context, true, false)
            }

            14 -> {
                val fragment = target as FlutterNavDialogFragment
                FragmentFlutterFragmentBinding.inflate(fragment.layoutInflater)
            }

            15 -> {
                val vm = target as AbstractMviViewModel
                val vmClass = vm::class.java
                val tag = vmClass.simpleName

                val maxLogTagLen = 23
                // Example: a 30-character name on API 25 becomes its first 23 characters; on API
                // 26 or later, or at 23 characters or fewer, the name is kept whole.
                val result = if (tag.length <= maxLogTagLen || Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    tag
                } else {
                    // Below API 26 the tag is cut to at most 23 characters
                    tag.substring(0, maxLogTagLen)
                }
                result
            }

            else -> {
                // Returns a Float, the width that two zero digits take in the label's text paint.
                val textMeasureWidth = (target as FlipClockLabel).textPaint.measureText("00")
                textMeasureWidth
            }
        }
    }
}
