/*
 * Drives MainActivity from launch through its navigation graph under Robolectric, with BackendRule
 * answering backend requests and the main looper advanced by hand. Most tests launch the activity
 * and idle past the splash until ImsNav's controller shows mainPage. They then find the
 * MainFragment inside the nav host and check that its ViewPager and bottom tab bar stay in step.
 * Singletons such as ImsNav, IMSAccount, GooglePay, ActivityResultManager and FlutterBoost carry
 * state between app code and assertions, so the account is cleared after each test. Request counts
 * from the backend's log show whether a page reloaded or reused what it already had.
 */
package com.ixtanix.maiseat.ui

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.graphics.drawable.AnimationDrawable
import android.os.Looper
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import com.garsavan.basic.manager.ActivityResultLauncherManager
import com.garsavan.basic.manager.IPermissionLauncherConsumer
import com.garsavan.basic.nav.ImsNav
import com.garsavan.basic.nav.ImsRouter
import com.garsavan.common.account.IMSAccount
import com.garsavan.common.account.UserInfo
import com.garsavan.common.activity.ActivityResultManager
import com.garsavan.flutter.FlutterNavDialogFragment
import com.garsavan.pay.google.GooglePay
import com.garsavan.profile.ProfileFragment
import com.garsavan.ticket.cache.TicketCacheManager
import com.garsavan.ticket.tab.TicketFragment
import com.garsavan.uikit.ui.widget.RefreshRecyclerView
import com.ixtanix.maiseat.BackendRule
import com.ixtanix.maiseat.idleUntil
import com.ixtanix.maiseat.tap
import com.idlefish.flutterboost.FlutterBoost
import com.ixtanix.maiseat.home.HomeFragment
import com.ixtanix.maiseat.startup.FlutterStartUp
import io.flutter.plugin.common.MethodChannel
import org.robolectric.RuntimeEnvironment
import com.garsavan.uikit.ui.widget.HKTLoadingDialog
import com.ixtanix.maiseat.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The app from its launcher activity: splash, then the main screen with its three tabs. */
@RunWith(RobolectricTestRunner::class)
class MainScreenTest {
    /**
     * Rule owning the local backend: answer sets the reply for a path, and backend.received is the
     * request log that requests() counts.
     */
    @get:Rule
    val server = BackendRule()

    /**
     * Sign-in state lives in the IMSAccount singleton, so it is cleared after each test to keep
     * one test's account out of the next.
     */
    @After
    fun signOut() = IMSAccount.clearAccount()

    /**
     * Launches the way the launcher does, with ACTION_MAIN and CATEGORY_LAUNCHER; setup runs
     * create, start and resume in one call.
     */
    private fun launch() = Robolectric.buildActivity(
        MainActivity::class.java, Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
    ).setup()

    /**
     * The paused main looper runs posted and delayed work only when advanced; this moves its clock
     * forward by ms and runs whatever falls due.
     */
    private fun idle(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /**
     * MainFragment sits in the nav host's child fragment manager; single fails if none or more
     * than one is present.
     */
    private fun mainFragment(activity: MainActivity): MainFragment {
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment_content_main)!!
        return host.childFragmentManager.fragments.filterIsInstance<MainFragment>().single()
    }

    @Test
    fun startShowsSplashThenMainWithHomeSelected() {
        // Built step by step so the route can be checked after start, before resume and before any
        // looper time passes.
        val controller = Robolectric.buildActivity(
            MainActivity::class.java, Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        ).create().start()
        assertEquals("splashPage", ImsNav.navController?.currentDestination?.route)
        val activity = controller.resume().get()
        // Two seconds of looper time carries the splash over to mainPage.
        idle(2_000)
        assertEquals("mainPage", ImsNav.navController?.currentDestination?.route)
        val main = mainFragment(activity)
        // Three pages for three tabs, Home at index 0, and the toolbar hidden on the main screen.
        assertEquals(3, main.adapter?.itemCount)
        assertEquals(0, main.binding.viewPager.currentItem)
        assertEquals(0, main.binding.bottomTabBar.selectedIndex)
        assertEquals(android.view.View.GONE, main.getToolBar().visibility)
    }

    @Test
    fun deepLinksOpenTheirPageAfterSplashAndWhileRunning() {
        val link = { page: String -> Intent(Intent.ACTION_VIEW, Uri.parse("maiseat://flutter/$page")) }
        // A link given at launch opens its page only once the splash is done, hence the idle
        // before checking.
        val controller = Robolectric.buildActivity(MainActivity::class.java, link("orderList")).setup()
        idle(2_000)
        val nav = ImsNav.navController!!
        assertEquals("flutterNavPage", nav.currentDestination?.route)
        assertEquals("orderList", nav.currentBackStackEntry?.arguments?.getString("flutter_page_name"))
        // Popping first and then sending newIntent checks that a link is also handled while the
        // activity is already running.
        nav.popBackStack()
        controller.newIntent(link("ticketList"))
        idle(100)
        assertEquals("ticketList", nav.currentBackStackEntry?.arguments?.getString("flutter_page_name"))
    }

    @Test
    fun tabsSwitchPagesAndBackReturnsHome() {
        val activity = launch().get()
        idle(2_000)
        val main = mainFragment(activity)
        // Tab clicks go through the bar's views; both the pager and the bar index must follow, and
        // the selected label takes color_DC3C23 while Home's label does not.
        activity.findViewById<android.view.View>(R.id.tab_ticket).performClick()
        idle(100)
        assertEquals(1, main.binding.viewPager.currentItem)
        assertEquals(1, main.binding.bottomTabBar.selectedIndex)
        val red = activity.getColor(com.garsavan.resource.R.color.color_DC3C23)
        assertEquals(red, activity.findViewById<android.widget.TextView>(R.id.tv_tab_ticket).currentTextColor)
        assertTrue(red != activity.findViewById<android.widget.TextView>(R.id.tv_tab_home).currentTextColor)
        activity.findViewById<android.view.View>(R.id.tab_mine).performClick()
        idle(100)
        assertEquals(2, main.binding.viewPager.currentItem)
        // Back from another tab returns to Home instead of leaving.
        activity.onBackPressedDispatcher.onBackPressed()
        idle(100)
        assertEquals(0, main.binding.viewPager.currentItem)
        assertEquals(0, main.binding.bottomTabBar.selectedIndex)
        assertFalse(activity.isFinishing)
        // Back on Home leaves the app: the task goes to the background, the activity stays.
        shadowOf(activity).setIsTaskRoot(true)
        activity.onBackPressedDispatcher.onBackPressed()
        assertTrue(shadowOf(activity).isTaskMovedToBack)
        assertFalse(activity.isFinishing)
    }

    /** Starts the app with Home serving ten cards and returns Home once they are on its list. */
    private fun homeWithTenCards(): Pair<MainActivity, HomeFragment> {
        // Home data with empty banners and artists plus ten recommend cards; the loaded list then
        // holds 11 items, one more than the cards.
        server.answer("api/maiseat/in-guide/home", """{"code":200,"data":{"bannerList":[],"artistList":[]}}""")
        val cards = (1..10).joinToString(",") { """{"id":$it,"name":"Show $it","status":1}""" }
        server.answer("api/maiseat/in-guide/recommend", """{"code":200,"data":{"hasNext":false,"total":10,"list":[$cards]}}""")
        val activity = launch().get()
        // Waits for a condition instead of a fixed time, since backend answers arrive at no fixed
        // moment.
        idleUntil { route() == "mainPage" }
        val home = mainFragment(activity).adapter!!.fragments[0] as HomeFragment
        // Index 0 of the pager adapter is Home; 11 items means all ten cards have arrived.
        idleUntil { home.isResumed && home.homeListAdapter.itemCount == 11 }
        return activity to home
    }

    @Test
    fun retappingHomeScrollsItToTopAndRefreshes() {
        val (activity, home) = homeWithTenCards()
        val list = home.binding.refreshRecyclerView.recyclerView
        val layout = list.layoutManager as LinearLayoutManager
        // Scrolls away from the top so that the final check for position 0 shows a real scroll
        // back.
        list.scrollToPosition(10)
        idle(100)
        assertTrue(layout.findFirstVisibleItemPosition() > 0)
        // Home requests are counted before the tap, so a reload shows up as a higher count.
        val loads = requests("api/maiseat/in-guide/home")
        activity.findViewById<android.view.View>(R.id.tab_home).performClick()
        idleUntil { requests("api/maiseat/in-guide/home") > loads }
        // An extra second lets the scroll back to the top settle before the first visible position
        // is read.
        idle(1_000)
        assertEquals(0, layout.findFirstVisibleItemPosition())
    }

    @Test
    fun activityResultsAndPermissionAnswersReachWhoWaitsForThem() {
        val activity = launch().get()
        idle(2_000)
        var cancelled = false
        // A cancelled result with request code 991 reaches GooglePay's callback through
        // ActivityResultManager, and the list must be empty afterwards, so the callback is removed
        // once it has run.
        GooglePay.resultCallback = object : GooglePay.GooglePayResultCallback {
            override fun onSuccess() {}
            override fun onCancel() { cancelled = true }
            override fun onError() {}
        }
        ActivityResultManager.activityResults.add(GooglePay.activityResultCallback)
        shadowOf(activity).callOnActivityResult(991, Activity.RESULT_CANCELED, null)
        assertTrue(cancelled)
        assertTrue(ActivityResultManager.activityResults.isEmpty())

        // Permission answers go to the consumers in permissionLauncherConsumers; with CAMERA
        // already granted, exactly one answer arrives and it is true.
        val answers = mutableListOf<Boolean>()
        ActivityResultLauncherManager.permissionLauncherConsumers.add(object : IPermissionLauncherConsumer {
            override fun onPermissionResult(granted: Boolean) { answers.add(granted) }
        })
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        ActivityResultLauncherManager.permissionLauncherProducer!!.permissionLauncher.launch(arrayOf(Manifest.permission.CAMERA))
        idle(100)
        assertEquals(listOf(true), answers)
    }

    @Test
    fun mineTabShowsItsFlutterPageRoutesOpenFlutterDialogsAndRouterSwitchesTabs() {
        val pushed = mutableListOf<Any?>()
        // FlutterStartUp is run by hand to create the engine; the handler on the flutter_boost
        // channel answers for the Dart side and records each pushRoute page name.
        FlutterStartUp().create(RuntimeEnvironment.getApplication())
        val dart = FlutterBoost.instance().engine.dartExecutor.dartSide
        MethodChannel(dart, "flutter_boost").setMethodCallHandler { c, r ->
            if (c.method == "pushRoute") pushed.add((c.arguments as Map<*, *>)["pageName"])
            r.success(null)
        }
        val activity = launch().get()
        idle(2_000)
        val main = mainFragment(activity)
        // Opening Mine pushes userCenter and attaches the ProfileFragment.
        activity.findViewById<android.view.View>(R.id.tab_mine).performClick()
        idle(100)
        val mine = main.adapter!!.fragments[2] as ProfileFragment
        assertTrue(mine.isAttached)
        assertEquals("userCenter", pushed.last())

        // A routed flutter link opens flutterNavPage on top as a FlutterNavDialogFragment, pushes
        // its page and detaches Mine.
        ImsRouter.dispatchRoute(Uri.parse("maiseat://flutter/orderList?orderNo=9"), null)
        idle(100)
        assertEquals("flutterNavPage", ImsNav.navController?.currentDestination?.route)
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment_content_main)!!
        val flutterPage = host.childFragmentManager.fragments.last() as FlutterNavDialogFragment
        assertEquals("orderList", pushed.last())
        assertFalse(mine.isAttached)
        // Back on the Flutter page closes it: Mine shows again and gets the engine back.
        flutterPage.requireDialog().onBackPressed()
        idle(100)
        // After the dialog closes, the main screen is back on Mine at index 2 and not reset to
        // Home.
        assertEquals("mainPage", ImsNav.navController?.currentDestination?.route)
        assertEquals(2, main.binding.viewPager.currentItem)
        assertEquals(2, main.binding.bottomTabBar.selectedIndex)
        assertTrue(mine.isAttached)

        // handleRoute on the Router channel with route 1 switches pager and bar to index 1, the
        // ticket tab.
        MethodChannel(dart, "com.ixtanix.maiseat.plugin/Router").invokeMethod("handleRoute", mapOf("route" to 1))
        idle(100)
        assertEquals(1, main.binding.viewPager.currentItem)
        assertEquals(1, main.binding.bottomTabBar.selectedIndex)
    }

    @Test
    fun loadingDialogShowsTheAppAnimation() {
        val activity = launch().get()
        idle(2_000)
        // The loading view is an AnimationDrawable in loadingAnimation that runs while the dialog
        // shows and stops on dismiss.
        val loading = HKTLoadingDialog(activity, cancelable = false, dimmed = false)
        loading.show()
        val frames = loading.dialog.findViewById<ImageView>(R.id.loadingAnimation)
        assertNotNull(frames)
        assertTrue((frames.drawable as AnimationDrawable).isRunning)
        loading.dismiss()
        assertFalse((frames.drawable as AnimationDrawable).isRunning)
    }

    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    fun tabIconsTellTheTabsApartAndTheSelectedOneStandsOut() {
        val activity = launch().get()
        idle(2_000)
        val icons = listOf(R.id.iv_tab_home, R.id.iv_tab_ticket, R.id.iv_tab_mine).map { activity.findViewById<android.view.View>(it) }
        // The colour each icon shows at its middle, as drawn on screen.
        fun colours() = icons.map { v ->
            android.graphics.Bitmap.createBitmap(v.width, v.height, android.graphics.Bitmap.Config.ARGB_8888)
                .also { v.draw(android.graphics.Canvas(it)) }.getPixel(v.width / 2, v.height / 2)
        }
        // Sum of the three channels, from 0 to 765; a lower sum is darker.
        fun lightness(c: Int) = android.graphics.Color.red(c) + android.graphics.Color.green(c) + android.graphics.Color.blue(c)
        val onHome = colours()
        tap(activity.findViewById(R.id.tab_ticket))
        idle(100)
        assertEquals(1, mainFragment(activity).binding.bottomTabBar.selectedIndex)
        val onTickets = colours()
        // In each state the three icons have distinct colours and the selected one is darker than
        // both others; on Home, icon 0's sum must be below those of icons 1 and 2.
        for ((selected, shown) in listOf(0 to onHome, 1 to onTickets)) {
            assertEquals(shown.toString(), 3, shown.distinct().size)
            assertTrue(shown.toString(), shown.indices.all { it == selected || lightness(shown[selected]) < lightness(shown[it]) })
        }
        // The Home and Tickets icons change between the two states, while Mine, selected in
        // neither, stays the same.
        assertTrue(onHome[0] != onTickets[0] && onHome[1] != onTickets[1] && onHome[2] == onTickets[2])
    }

    private fun route() = ImsNav.navController?.currentDestination?.route

    /**
     * Any logged request containing /path counts, including longer paths that contain it.
     */
    private fun requests(path: String) = server.backend.received.count { it.contains("/$path") }

    /** The system back on a page opened on top of the main screen. */
    private fun back(activity: MainActivity) {
        activity.onBackPressedDispatcher.onBackPressed()
        idleUntil { route() == "mainPage" }
    }

    @Test
    fun backFromATicketShowsTheTicketsTabWithItsList() {
        // Ticket list answers built from a count and an id prefix: tickets(2, "p") gives two rows
        // with performIds p1 and p2.
        val list = "api/maiseat/ticket/wallet/queryUserPerformList"
        fun tickets(n: Int, id: String) = """{"code":200,"data":{"hasMore":0,"userPerformVOList":[${
            (1..n).joinToString(",") { """{"performId":"$id$it","ticketQuantity":1,"userProjectVO":{"projectName":"Show $it"}}""" }}]}}"""
        server.answer(list, tickets(2, "p"))
        // Sets a signed-in account before launch; signOut clears it after the test.
        IMSAccount.accountInfo = UserInfo("mix1", "nick", "https://example.com/a.png")
        val activity = launch().get()
        // The start-up preload caches a first list; the tab's own load then answers another.
        idleUntil { TicketCacheManager.getTicketListCache() != null && route() == "mainPage" }
        // The second answer has three rows, so three rows on the tab show that the tab made its
        // own load and is not just showing the two cached rows.
        server.answer(list, tickets(3, "t"))
        tap(activity.findViewById(R.id.tab_ticket))
        val main = mainFragment(activity)
        val page = main.adapter!!.fragments[1] as TicketFragment
        // Also waits for at least one getHistoryTickets request before the tap.
        idleUntil { page.isResumed && page.ticketAdapter.items.size == 3 && requests("getHistoryTickets") > 0 }
        val rows = page.requireView().findViewById<RefreshRecyclerView>(
            com.ixtanix.maiseat.ticket.R.id.refresh_recycler_view).recyclerView
        tap(rows.findViewHolderForAdapterPosition(0)!!.itemView)
        assertEquals("ticketBagDetail", route())
        // Counted after the detail opens; an equal count after back shows that the tab did not
        // reload its list.
        val loads = requests(list)
        back(activity)
        assertEquals(1, main.binding.viewPager.currentItem)
        assertEquals(1, main.binding.bottomTabBar.selectedIndex)
        idleUntil { page.view?.isShown == true }
        assertEquals(3, page.ticketAdapter.items.size)
        assertEquals(loads, requests(list))
    }

    @Test
    fun backFromAProductShowsHomeWithItsListWhereItWas() {
        val (activity, home) = homeWithTenCards()
        val list = home.binding.refreshRecyclerView.recyclerView
        list.scrollToPosition(10)
        // Waits until row 10 is laid out, so its view holder exists for the tap.
        idleUntil { list.findViewHolderForAdapterPosition(10) != null }
        val first = (list.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
        assertTrue(first > 0)
        // Tapping the card's recommend_button opens productDetail; the first visible row and the
        // home request count are kept to compare after back.
        tap(list.findViewHolderForAdapterPosition(10)!!.itemView.findViewById(R.id.recommend_button))
        assertEquals("productDetail", route())
        val loads = requests("api/maiseat/in-guide/home")
        back(activity)
        assertEquals(0, mainFragment(activity).binding.viewPager.currentItem)
        idleUntil { home.view?.isShown == true }
        assertEquals(11, home.homeListAdapter.itemCount)
        // The same first visible row and no extra home request mean Home kept both its list and
        // its scroll position.
        assertEquals(first, (list.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition())
        assertEquals(loads, requests("api/maiseat/in-guide/home"))
    }
}
