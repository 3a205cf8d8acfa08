/*
 * Drives ImsRouter.dispatchRoute, ImsRouter.handleIntent and RouterUtils.routeUri against a real
 * NavController, then asserts the resulting destination and back-stack arguments. setUp hosts the
 * graph, hands the controller to ImsNav, inits Utils, marks Orange as initialized and clears the
 * router config. Only then does RouterStartUp install its navigator on the activity. A test that
 * needs rules or a block list rewrites the maiseat_router_config namespace through
 * OrangeConfigImpl.
 */
package com.garsavan.basic.nav

import android.content.Intent
import android.net.Uri
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavController
import androidx.navigation.createGraph
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.fragment
import com.garsavan.basic.utils.blankj.Utils
import com.garsavan.common.config.orange.OrangeManager
import com.garsavan.common.nav.init.RouterUtils
import com.ixtanix.maiseat.h5.RiskControlConfigManager
import com.ixtanix.maiseat.startup.RouterStartUp
import com.taobao.orange.OrangeConfigImpl
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Routes go through ImsRouter and the navigator RouterStartUp installs. MainActivity's graph holds
 * only the splash page yet, so the test hosts its own NavHostFragment with the routes' pages.
 */
@RunWith(RobolectricTestRunner::class)
class ImsRouterTest {

    /**
     * Set in setUp from the hosted NavHostFragment, and every assertion reads the current or
     * previous back-stack entry from it.
     */
    private lateinit var nav: NavController

    @Before
    fun setUp() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val host = NavHostFragment()
        // commitNow attaches the host synchronously, so its navController exists on the next line.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, host).commitNow()
        nav = host.navController
        // Each route is a plain Fragment destination, because only routes and arguments are
        // checked. home is the start destination, so it is the bottom entry of every test's stack.
        nav.graph = nav.createGraph(startDestination = "home") {
            for (route in listOf("home", "mainPage", "productDetail", "H5ContainerFragment", "flutterNavPage")) {
                fragment<Fragment>(route)
            }
        }
        ImsNav.navController = nav
        Utils.init(RuntimeEnvironment.getApplication())
        OrangeManager.initialized = true
        // An empty map clears any rules or block list that an earlier test put into the shared
        // config singleton.
        routerConfig(emptyMap())
        RouterStartUp().initNavigator(activity)
    }

    private fun routerConfig(values: Map<String, String>) =
        OrangeConfigImpl.instance.updateConfig("maiseat_router_config", HashMap(values))

    /**
     * Parses the text into a Uri. option stays null unless a test needs a pop-up target or a tab
     * choice.
     */
    private fun route(url: String, option: RouteOption? = null) = ImsRouter.dispatchRoute(Uri.parse(url), option)

    /**
     * Reads arguments from the top entry, where the route's query parameters are expected to
     * appear as strings.
     */
    private fun arg(key: String) = nav.currentBackStackEntry?.arguments?.getString(key)

    @Test
    fun nativeRouteOpensPageWithArguments() {
        route("maiseat://productDetail?projectId=42")
        assertEquals("productDetail", nav.currentDestination?.route)
        assertEquals("42", arg("projectId"))
    }

    @Test
    fun routeOptionPopsUpToRouteAndSelectsTab() {
        var tab = -1
        ImsNav.setNavListener { tab = it }
        route("maiseat://productDetail?projectId=1")
        // Popping up to home keeps home directly below mainPage, and pageIndex 2 is handed to the
        // listener set through ImsNav.setNavListener.
        route("maiseat://mainPage", RouteOption("home", true, pageIndex = 2))
        assertEquals("home", nav.previousBackStackEntry?.destination?.route)
        assertEquals(2, tab)
        // With inclusive set, home is popped too, so productDetail is left alone on the stack with
        // nothing before it.
        route("maiseat://productDetail", RouteOption("home", true, inclusive = true))
        assertNull(nav.previousBackStackEntry)
    }

    @Test
    fun h5AndFlutterRoutesOpenTheirContainers() {
        // An https link with no matching rule opens the H5 container, with the full URL as its url
        // argument.
        route("https://m.example.com/page?a=1")
        assertEquals("H5ContainerFragment", nav.currentDestination?.route)
        assertEquals("https://m.example.com/page?a=1", arg("url"))
        // For a flutter path, the segment after flutter becomes flutter_page_name and the query
        // keys pass through as further arguments.
        route("maiseat://flutter/orderList?orderNo=9")
        assertEquals("flutterNavPage", nav.currentDestination?.route)
        assertEquals("orderList", arg("flutter_page_name"))
        assertEquals("9", arg("orderNo"))
    }

    @Test
    fun h5ToNativeRuleMapsParametersAndNeedsRequiredOnes() {
        // The h2t rule maps inUrl to outActionHkt and renames id to projectId. Because id is
        // required, the second link without it falls back to the H5 container.
        routerConfig(mapOf("h2t_rules" to """[{"inUrl":"https://m.example.com/detail",
            "outActionHkt":"maiseat://productDetail",
            "paramsRule":[{"inKey":"id","outKey":"projectId","isRequired":true}]}]"""))
        route("https://m.example.com/detail?id=7")
        assertEquals("productDetail", nav.currentDestination?.route)
        assertEquals("7", arg("projectId"))
        route("https://m.example.com/detail?other=1")
        assertEquals("H5ContainerFragment", nav.currentDestination?.route)
    }

    @Test
    fun blockedRouteStaysAndOutsideLinkOpensOutside() {
        // Because block_list names productDetail, routing there leaves home on top.
        routerConfig(mapOf("block_list" to "productDetail"))
        route("maiseat://productDetail?projectId=1")
        assertEquals("home", nav.currentDestination?.route)
        // Pay hands app links to RouterUtils.routeUri, which leaves non-app links to the navigator.
        RouterUtils.routeUri(Uri.parse("market://details?id=x"))
        // A non-app scheme is expected to leave the nav stack alone and start an ACTION_VIEW
        // activity with the link as its data.
        val started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, started.action)
        assertEquals("market://details?id=x", started.dataString)
        assertEquals("home", nav.currentDestination?.route)
    }

    @Test
    fun externalPurchaseLinkIsBlockedOtherDeepLinksOpen() {
        val blocked = Intent(Intent.ACTION_VIEW, Uri.parse("maiseat://orderDetail/123"))
        // orderDetail launched from another package is refused, while productDetail passes the
        // same check, and handleIntent then opens it.
        assertTrue(RiskControlConfigManager.shouldBlockExternalLaunch(blocked, "com.other.app", "com.ixtanix.maiseat"))
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("maiseat://productDetail?projectId=5"))
        assertEquals(false, RiskControlConfigManager.shouldBlockExternalLaunch(link, "com.other.app", "com.ixtanix.maiseat"))
        ImsRouter.handleIntent(link)
        assertEquals("5", arg("projectId"))
        // The actionUrl extra is checked like the link: only app routes open, and the same pages are blocked.
        ImsRouter.handleIntent(Intent().putExtra("actionUrl", "https://m.example.com/page"))
        assertEquals("productDetail", nav.currentDestination?.route)
        val order = Intent().putExtra("actionUrl", "maiseat://orderDetail/123")
        assertTrue(RiskControlConfigManager.shouldBlockExternalLaunch(order, "com.other.app", "com.ixtanix.maiseat"))
        ImsRouter.handleIntent(Intent().putExtra("actionUrl", "maiseat://productDetail?projectId=6"))
        assertEquals("6", arg("projectId"))
    }
}
