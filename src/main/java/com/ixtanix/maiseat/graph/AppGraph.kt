/*
 * Builds the navigation graph in code. The start destination and every route name come from
 * getGraphName applied to a fragment class, so any navigation by name must use the same
 * getGraphName value for the target class. Ordinary pages are added through the page helper, and
 * the Flutter dialog is added as a dialog destination.
 */
package com.ixtanix.maiseat.graph

import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.NavGraph
import androidx.navigation.NavGraphBuilder
import androidx.navigation.createGraph
import androidx.navigation.fragment.dialog
import androidx.navigation.fragment.fragment
import com.garsavan.basic.nav.getGraphName
import com.garsavan.biz.uikit.ui.browseimage.ImageBrowseFragment
import com.garsavan.common.h5windvane.ImsH5ContainerFragment
import com.garsavan.flutter.FlutterNavDialogFragment
import com.garsavan.ticket.detail.TicketDetailFragment
import com.garsavan.ticket.history.TicketHistoryFragment
import com.garsavan.ticket.tab.TicketFragment
import com.ixtanix.maiseat.home.HomeFragment
import com.ixtanix.maiseat.product.detail.ProductDetailFragment
import com.ixtanix.maiseat.product.seat_pic.SeatPicFragment
import com.ixtanix.maiseat.ui.MainFragment
import com.ixtanix.maiseat.ui.SplashFragment

/**
 * 应用导航图：每个原生页面以其 @Graph 路由名登记，启动页为 splashPage。
 */
object AppGraph {

    /**
     * The start destination must name a destination inside the graph; SplashFragment is registered
     * by the first page call, and dropping that call would leave the graph without its start.
     */
    fun build(navController: NavController): NavGraph =
        navController.createGraph(startDestination = getGraphName(SplashFragment::class)) {
            page<SplashFragment>()
            page<MainFragment>()
            page<ImageBrowseFragment>()
            page<TicketFragment>()
            page<TicketDetailFragment>()
            page<TicketHistoryFragment>()
            page<HomeFragment>()
            page<ProductDetailFragment>()
            page<SeatPicFragment>()
            page<ImsH5ContainerFragment>()
            // As a dialog destination, this fragment is shown over the current page instead of
            // replacing it in the back stack.
            dialog<FlutterNavDialogFragment>(getGraphName(FlutterNavDialogFragment::class))
        }

    /**
     * Reified so F::class exists at runtime for getGraphName; reified type parameters require the
     * function to be inline.
     */
    private inline fun <reified F : Fragment> NavGraphBuilder.page() {
        fragment<F>(getGraphName(F::class))
    }
}
