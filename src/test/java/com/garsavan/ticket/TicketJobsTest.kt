/*
 * Runs the ticket wallet, detail and history pages against LocalBackend. LocalBackend serves JSON
 * files under data/api/maiseat/ticket/wallet, so a test sets an endpoint's answer by writing its
 * file before the page asks. open() builds a FragmentActivity holding a NavHostFragment whose
 * graph names the ticket routes plus plain Fragment destinations for flutterNavPage and
 * H5ContainerFragment, then navigates to the start route. Every page the host attaches is
 * collected so page() can find the newest of a type. Signing in starts a preload in
 * TicketCacheManager; signIn() and several checks wait until the children of that scope's Job are
 * gone. setUp points BACKEND_PROPERTY at the backend and clears account and cache, and tearDown
 * undoes both.
 */
package com.garsavan.ticket

import android.app.Application
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.navigation.NavController
import androidx.navigation.createGraph
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.fragment
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.alibaba.pictures.dolores.DoloresBusiness
import com.alibaba.pictures.dolores.convert.MixJsonConverter
import com.alibaba.pictures.request.DOLORES_REQUEST_LABEL_HKTICKETING
import com.garsavan.basic.nav.ImsNav
import com.garsavan.basic.utils.blankj.Utils
import com.garsavan.common.account.IMSAccount
import com.garsavan.common.account.UserInfo
import com.garsavan.common.config.orange.OrangeManager
import com.garsavan.common.network.transfer.HttpDataTransformer
import com.garsavan.network.BACKEND_PROPERTY
import com.garsavan.ticket.cache.TicketCacheManager
import com.garsavan.ticket.detail.NoticeBottomSheetDialog
import com.garsavan.ticket.detail.TicketDetailFragment
import com.garsavan.ticket.history.TicketHistoryFragment
import com.garsavan.ticket.tab.TicketFragment
import com.ixtanix.maiseat.LaunchApplication
import com.ixtanix.maiseat.idleUntil
import com.ixtanix.maiseat.tap
import com.ixtanix.maiseat.ticket.databinding.FragmentTicketBinding
import com.ixtanix.maiseat.ticket.databinding.FragmentTicketDetailBinding
import com.ixtanix.maiseat.startup.RouterStartUp
import com.ixtanix.maiseat.startup.TicketPreloadStartUp
import com.ixtanix.maiseat.ui.MainActivity
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.nio.file.Files
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.Job
import localbackend.LocalBackend
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/**
 * The ticket pages in a NavHostFragment of their own routes (the notice job from MainActivity), with
 * their data served by the local backend.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TicketJobsTest {
    /**
     * A new temp directory for each test instance; answer() writes under it.
     */
    private val data: File = Files.createTempDirectory("tickets").toFile()
    private lateinit var backend: LocalBackend
    private lateinit var activity: FragmentActivity
    /**
     * Nullable because tests that never call open() have no activity, and tearDown skips them.
     */
    private var controller: ActivityController<FragmentActivity>? = null
    private val pages = mutableListOf<Fragment>()
    private lateinit var nav: NavController

    @Before
    fun setUp() {
        // Port 0 lets the system choose a free port; baseUrl carries the one it chose.
        backend = LocalBackend.start(data, 0)
        // The network layer reads its base URL from this property.
        System.setProperty(BACKEND_PROPERTY, backend.baseUrl)
        val app = RuntimeEnvironment.getApplication()
        // Gives the request library the app context, a JSON converter and the transformer for its
        // ticketing label before any request is made.
        DoloresBusiness.instance().context = app
        DoloresBusiness.jsonConverter = MixJsonConverter()
        DoloresBusiness.registerDataTransformer(DOLORES_REQUEST_LABEL_HKTICKETING, HttpDataTransformer<Any?>())
        Utils.init(app)
        IMSAccount.clearAccount()
        TicketCacheManager.clearAllCache()
    }

    @After
    fun tearDown() {
        // Takes the activity through its end states before the backend closes.
        controller?.pause()?.stop()?.destroy()
        IMSAccount.clearAccount()
        backend.close()
        System.clearProperty(BACKEND_PROPERTY)
    }

    /** Signs in and waits until the preload that the sign-in starts has ended: the cache holds what was served by then. */
    private fun signIn() {
        // Setting accountInfo signs the user in, which starts the preload.
        IMSAccount.accountInfo = UserInfo("mix1", "nick", "https://example.com/a.png")
        // The preload runs as children of the Job in TicketCacheManager's context; none left means
        // it has ended.
        waitFor("sign-in preload") { TicketCacheManager.coroutineContext[Job]!!.children.none() }
    }

    /**
     * The file is named after the endpoint's last path segment, so a later write replaces an
     * earlier answer.
     */
    private fun answer(path: String, body: String) = File(data, "api/maiseat/ticket/wallet/$path.json").run {
        parentFile!!.mkdirs()
        writeText(body)
    }

    private fun ok(json: String) = """{"code":200,"data":$json}"""

    /**
     * Builds a list page of count performs with ids prefix1 to prefixcount; for example,
     * performs(3, 0, "r") gives r1, r2 and r3, with hasMore 0 meaning no further page.
     */
    private fun performs(count: Int, hasMore: Int, prefix: String = "p") = ok(
        """{"hasMore":$hasMore,"userPerformVOList":[${
            (1..count).joinToString(",") { """{"performId":"$prefix$it","ticketQuantity":1,"userProjectVO":{"projectName":"Show $it"}}""" }
        }]}"""
    )

    private fun open(start: String, args: Map<String, String> = emptyMap()) {
        controller = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        activity = controller!!.get()
        // The ticket pages' Material component views need a MaterialComponents theme on the
        // activity.
        activity.setTheme(com.google.android.material.R.style.Theme_MaterialComponents_Light_NoActionBar)
        val host = NavHostFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, host).commitNow()
        // Registered before any navigation, so every page the host attaches, including the first,
        // is recorded.
        host.childFragmentManager.addFragmentOnAttachListener { _, page -> pages += page }
        nav = host.navController
        // With flutterNavPage as the start, the route under test sits above it in the back stack.
        nav.graph = nav.createGraph(startDestination = "flutterNavPage") {
            fragment<TicketFragment>("ticketBag")
            fragment<TicketDetailFragment>("ticketBagDetail")
            fragment<TicketHistoryFragment>("ticketBagHistory")
            fragment<Fragment>("flutterNavPage")
            fragment<Fragment>("H5ContainerFragment")
        }
        // The app's navigator finds the controller through ImsNav, and RouterStartUp binds it to
        // this activity before the first navigate.
        ImsNav.navController = nav
        OrangeManager.initialized = true
        RouterStartUp().initNavigator(activity)
        // The args become a Bundle of string pairs that the page reads as its arguments.
        nav.navigate(nav.graph.findNode(start)!!.id, bundleOf(*args.toList().toTypedArray()))
        idle()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun waitFor(what: String, condition: () -> Boolean) {
        // Polls for up to ten seconds, idling the main looper between checks so results posted by
        // background loads are applied; on timeout it throws with the name of what it waited for.
        val deadline = System.currentTimeMillis() + 10_000
        while (!condition()) {
            check(System.currentTimeMillis() < deadline) { "timed out waiting for $what" }
            Thread.sleep(20)
            idle()
        }
    }

    /**
     * The newest attached page of that type, since the same type can be attached more than once.
     */
    private inline fun <reified F : Fragment> page(): F = pages.filterIsInstance<F>().last()

    /**
     * Calls the fragment's private getBinding by reflection; the method must be declared on the
     * fragment's own class.
     */
    private fun <T> Fragment.bindingOf(): T = javaClass.getDeclaredMethod("getBinding").run {
        isAccessible = true
        @Suppress("UNCHECKED_CAST")
        invoke(this@bindingOf) as T
    }

    /** The list's rows, less the footer RefreshRecyclerView adds. */
    private fun rows(list: androidx.recyclerview.widget.RecyclerView) = (list.adapter?.itemCount ?: 1) - 1

    /**
     * Calls the listener kept in SwipeRefreshLayout's private mListener field, as a pull gesture
     * would, without any animation.
     */
    private fun pull(view: SwipeRefreshLayout) = SwipeRefreshLayout::class.java.getDeclaredField("mListener").run {
        isAccessible = true
        (get(view) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
    }

    @Test
    fun signedOutWalletShowsLoginViewAndItsButtonOpensLogin() {
        open("ticketBag")
        val wallet = page<TicketFragment>()
        val binding = wallet.bindingOf<FragmentTicketBinding>()
        waitFor("login view") { binding.errorView.visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, binding.errorView.binding.btnLogin.visibility)
        // The list's load itself sends a signed-out user to login.
        assertEquals("flutterNavPage", nav.currentDestination?.route)
        assertEquals("ticketBag", nav.previousBackStackEntry?.destination?.route)

        // The tap pushes another flutterNavPage, so the entry under it is now the first login
        // page; no list request ever reached the backend.
        binding.errorView.binding.btnLogin.performClick()
        idle()
        assertEquals("flutterNavPage", nav.previousBackStackEntry?.destination?.route)
        assertEquals(0, backend.received.count { it.contains("queryUserPerformList") })
    }

    @Test
    fun signedInWalletPagesRefreshesAndOpensDetailAndHistory() {
        signIn()
        // Both answers hold 20 items with hasMore 1, and the same file answers the next page as
        // well, so scrolling gives 20 + 20 = 40 rows.
        answer("queryUserPerformList", performs(20, 1))
        answer("getHistoryTickets", performs(20, 1, "h"))
        open("ticketBag")
        val binding = page<TicketFragment>().bindingOf<FragmentTicketBinding>()
        val list = binding.refreshView.recyclerView
        waitFor("first page") { rows(list) == 20 }
        waitFor("history button") { binding.actionButton.visibility == View.VISIBLE }

        // Scrolling far past the end triggers the load of the next page.
        list.scrollBy(0, 100_000)
        waitFor("second page") { rows(list) == 40 }

        // The pull reloads from the first page, and the new 3-item answer replaces all 40 rows.
        answer("queryUserPerformList", performs(3, 0, "r"))
        pull(binding.refreshView.getSwipeRefreshLayout())
        waitFor("refreshed list") { rows(list) == 3 }

        // Position 1 is the second perform, r2, whose id reaches the detail route as performId.
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        idle()
        assertEquals("ticketBagDetail", nav.currentDestination?.route)
        assertEquals("r2", nav.currentBackStackEntry?.arguments?.getString("performId"))

        nav.popBackStack()
        idle()
        binding.actionButton.performClick()
        idle()
        assertEquals("ticketBagHistory", nav.currentDestination?.route)
        val history = page<TicketHistoryFragment>().binding.rcvTicket.recyclerView
        waitFor("history list") { rows(history) == 20 }
        history.scrollBy(0, 100_000)
        waitFor("history second page") { rows(history) == 40 }
        // Back at the top so position 0 has a view holder to tap.
        history.scrollToPosition(0)
        idle()
        history.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        idle()
        assertEquals("ticketBagDetail", nav.currentDestination?.route)
        assertEquals("h1", nav.currentBackStackEntry?.arguments?.getString("performId"))
    }

    @Test
    fun walletShowsEmptyAndFailedLoads() {
        signIn()
        // With no list file written, the load fails: the error view shows the default error text
        // and no login button.
        open("ticketBag")
        val binding = page<TicketFragment>().bindingOf<FragmentTicketBinding>()
        val text = binding.errorView.binding.tvErrorText
        waitFor("error view") { binding.errorView.visibility == View.VISIBLE && text.text.isNotEmpty() }
        assertEquals(activity.getString(com.garsavan.resource.maiseat.R.string.common_DEFAULT_ERROR), text.text.toString())
        assertEquals(View.GONE, binding.errorView.binding.btnLogin.visibility)

        answer("queryUserPerformList", ok("""{"hasMore":0,"userPerformVOList":[]}"""))
        // The file now holds an empty list, so the reload switches the error view to the empty
        // message.
        page<TicketFragment>().refreshTickets()
        val empty = activity.getString(com.garsavan.resource.maiseat.R.string.ticketWallet_emptyTicket)
        waitFor("empty view") { binding.errorView.visibility == View.VISIBLE && text.text.toString() == empty }
    }

    /**
     * Serves one perform whose tickets are the given JSON objects, stamped with the current time
     * as serverTimestamp, then opens its detail and waits for the content.
     */
    private fun openDetail(tickets: String): FragmentTicketDetailBinding {
        signIn()
        answer(
            "queryUserPerformDetail", ok(
                """{"serverTimestamp":"${System.currentTimeMillis()}","userPerformVO":{"productSystemId":"s1","timeTitle":"Sat 20:00",
                |"userProjectVO":{"projectName":"Gala"},"userVenueVO":{"venueName":"Hall"},"userTicketVOList":[$tickets]}}""".trimMargin()
            )
        )
        open("ticketBagDetail", mapOf("performId" to "p1"))
        val binding = page<TicketDetailFragment>().bindingOf<FragmentTicketDetailBinding>()
        waitFor("detail") { binding.contentLayout.visibility == View.VISIBLE }
        return binding
    }

    @Test
    fun detailShowsTheDisplayModeEachTicketSelects() {
        // Five tickets, each choosing one display mode in list order: third-party mask, cert mode,
        // real-name cert, PDF mask, dynamic QR.
        val binding = openDetail(
            listOf(
                """{"shouldMask":true}""",
                """{"showType":1,"voucherState":1}""",
                """{"voucherType":3,"voucherCertType":"1","voucherCertName":"Ann","voucherCertNo":"X123"}""",
                """{"voucherType":43,"voucherState":1}""",
                """{"voucherState":3,"verifyCode":"abc"}"""
            ).joinToString(",")
        )
        val qr = binding.qrCodeView.binding
        assertEquals("Gala", (binding.headerView.findViewById<android.widget.TextView>(com.ixtanix.maiseat.ticket.R.id.tv_project_name)).text.toString())
        // A ticket without a notice shows none to tap.
        assertEquals(View.GONE, binding.headerView.findViewById<View>(com.ixtanix.maiseat.ticket.R.id.tips_container).visibility)
        val modes = listOf(qr.threePartyMaskView, qr.certModeView, qr.realNameCertView, qr.pdfTicketMaskView, qr.dynamicQrCodeView)
        // Turns right before each ticket after the first, then checks that only that ticket's mode
        // view is visible.
        for ((index, shown) in modes.withIndex()) {
            if (index > 0) qr.ivTurnRight.performClick()
            idle()
            assertEquals("ticket $index", listOf(shown), modes.filter { it.visibility == View.VISIBLE })
        }
        assertEquals("X123", qr.realNameCertView.binding.tvRealIdCode.text.toString())
        assertEquals(View.VISIBLE, qr.pdfTicketMaskView.findViewById<View>(com.ixtanix.maiseat.ticket.R.id.tv_pdf_ticket_use_tips).visibility)
        // An unusable dynamic ticket shows the expired image and refreshes nothing.
        assertFalse(qr.dynamicQrCodeView.binding.ivQrCode.drawable is BitmapDrawable)
        // On the last ticket the turn-right arrow is hidden.
        assertEquals(View.GONE, qr.ivTurnRight.visibility)
    }

    @Test
    fun validDynamicQrIsGeneratedRefreshedEachMinuteAndEnlarged() {
        val key = QrKeys.publicKey
        // voucherState 1 with a verify code and public key from QrKeys makes the dynamic mode
        // generate a real QR code.
        val binding = openDetail("""{"voucherState":1,"verifyCode":"${QrKeys.code}","pubKey":"$key"}""")
        val image = binding.qrCodeView.binding.dynamicQrCodeView.binding.ivQrCode
        waitFor("QR code") { image.drawable is BitmapDrawable }
        val first = (image.drawable as BitmapDrawable).bitmap
        // The bitmap decodes back to the verify code with QrKeys' private key.
        assertTrue(QrKeys.decodesToCode(first))

        // Advancing main-looper time by a minute fires the scheduled refresh, which puts a new
        // bitmap in place.
        shadowOf(Looper.getMainLooper()).idleFor(60, TimeUnit.SECONDS)
        waitFor("refreshed QR code") { (image.drawable as BitmapDrawable).bitmap !== first }
        assertNotSame(first, (image.drawable as BitmapDrawable).bitmap)

        // Tapping the code enlarges it in a dialog set to full screen brightness.
        image.performClick()
        idle()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        assertEquals(1.0f, dialog.window!!.attributes.screenBrightness)
    }

    @Test
    fun footerOpensItsLinks() {
        // The process answer carries a ticket_noticeShow section, and two exchange sites turn the
        // pick-up label into "2 pick-up points".
        answer(
            "process", ok(
                """{"success":true,"model":{"layers":[{"sections":[{"componentId":"ticket_noticeShow",
                |"item":{"result":{"baseModel":{"title":"Notice","note":"Bring your ID"}}}}]}]}}""".trimMargin()
            )
        )
        answer("queryExchangePoints", ok("""{"exchangeSiteInfoList":[{"siteName":"Gate A"},{"siteName":"Gate B"}]}"""))
        val binding = openDetail("""{"voucherState":2}""")
        val footer = binding.footerView
        val pickUp = footer.findViewById<android.widget.TextView>(com.ixtanix.maiseat.ticket.R.id.tv_pick_up_location)
        waitFor("pick-up points") { pickUp.text.toString() == "2 pick-up points" }

        // The pick-up and warm-tips rows each open a dialog, dismissed before the next tap; the
        // common-questions row navigates to the H5 route.
        footer.findViewById<View>(com.ixtanix.maiseat.ticket.R.id.ll_pick_up_location).performClick()
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        ShadowDialog.getLatestDialog().dismiss()
        footer.findViewById<View>(com.ixtanix.maiseat.ticket.R.id.ll_warm_tips).performClick()
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        ShadowDialog.getLatestDialog().dismiss()
        footer.findViewById<View>(com.ixtanix.maiseat.ticket.R.id.ll_common_questions).performClick()
        idle()
        assertEquals("H5ContainerFragment", nav.currentDestination?.route)
    }

    @Test
    @Config(application = LaunchApplication::class)
    fun headerNoticeOpensItsSheetFromMainActivity() {
        answer("queryUserPerformList", performs(2, 0))
        answer("getHistoryTickets", performs(1, 0, "h"))
        answer("queryUserPerformDetail", ok("""{"userPerformVO":{"announcement":{"announcementText":"Doors open at 7"},"userTicketVOList":[{"showType":1}]}}"""))
        answer("process", ok("""{"success":true,"model":{"layers":[{"sections":[]}]}}"""))
        answer("queryExchangePoints", ok("""{"exchangeSiteInfoList":[{"siteName":"Gate A"}]}"""))
        // The sign-in preload reads the first list answer, p1 and p2.
        signIn()
        // The tab shows the preload's cached tickets first, then its own load's answer replaces them.
        answer("queryUserPerformList", performs(2, 0, "n"))
        val main = Robolectric.buildActivity(MainActivity::class.java, Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get()
        idleUntil { ImsNav.navController?.currentDestination?.route == "mainPage" }
        tap(main.findViewById(com.ixtanix.maiseat.R.id.tab_ticket))
        // Walks every fragment manager depth first, since the tab and the detail page sit in
        // nested child managers.
        fun all(fm: FragmentManager = main.supportFragmentManager): List<Fragment> = fm.fragments.flatMap { listOf(it) + all(it.childFragmentManager) }
        val tab = all().filterIsInstance<TicketFragment>().single()
        val wallet = tab.bindingOf<FragmentTicketBinding>()
        val list = wallet.refreshView.recyclerView
        // Waits for the n1, n2 answer, the history button and a laid-out first row before tapping.
        idleUntil {
            tab.ticketAdapter.items.map { it.performId } == listOf("n1", "n2") && wallet.actionButton.isShown &&
                list.findViewHolderForAdapterPosition(0) != null
        }
        tap(list.findViewHolderForAdapterPosition(0)!!.itemView)
        val page = all().filterIsInstance<TicketDetailFragment>().single()
        val pickUp = com.ixtanix.maiseat.ticket.R.id.tv_pick_up_location
        // With one exchange site, the label shows that site's name, Gate A, rather than a count;
        // that marks the detail as loaded.
        idleUntil { page.view?.findViewById<TextView>(pickUp)?.text?.toString() == "Gate A" }

        // The announcement makes the header's tips container tappable, and the tap opens
        // NoticeBottomSheet in the detail's child fragment manager.
        tap(page.requireView().findViewById(com.ixtanix.maiseat.ticket.R.id.tips_container))
        val sheet = page.childFragmentManager.findFragmentByTag("NoticeBottomSheet") as NoticeBottomSheetDialog
        idleUntil { sheet.view?.isShown == true }
        assertEquals("Doors open at 7", sheet.requireView().findViewById<TextView>(com.ixtanix.maiseat.ticket.R.id.tv_content).text.toString())
        tap(sheet.requireView().findViewById(com.ixtanix.maiseat.ticket.R.id.iv_close))
        idleUntil { !sheet.isAdded }
    }

    @Test
    fun emptyFirstPageReplacesTheCachedTickets() {
        answer("queryUserPerformList", performs(2, 0))
        signIn()
        // The sign-in preload cached the two performs.
        assertEquals(2, TicketCacheManager.getTicketListCache()?.userPerformVOList?.size)

        // The user's last tickets were used: the server now answers an empty wallet.
        answer("queryUserPerformList", ok("""{"hasMore":0,"userPerformVOList":[]}"""))
        open("ticketBag")
        val binding = page<TicketFragment>().bindingOf<FragmentTicketBinding>()
        val text = binding.errorView.binding.tvErrorText
        val empty = activity.getString(com.garsavan.resource.maiseat.R.string.ticketWallet_emptyTicket)
        waitFor("empty view") { binding.errorView.visibility == View.VISIBLE && text.text.toString() == empty }
        // The empty first page clears the rows and also replaces the cached list; a null cache
        // counts as zero here.
        assertEquals(0, rows(binding.refreshView.recyclerView))
        assertEquals(0, TicketCacheManager.getTicketListCache()?.userPerformVOList?.size ?: 0)
    }

    @Test
    fun signOutWhileThePreloadIsPendingLeavesNoTicketsInTheCache() {
        // A backend that answers no wallet until armed; once armed, it holds the wallet answer
        // until the test releases it.
        val armed = AtomicBoolean(false)
        val unarmedLists = AtomicInteger(0)
        val asked = CountDownLatch(1)
        val release = CountDownLatch(1)
        val body = performs(2, 0).toByteArray()
        // A JDK HttpServer on a free loopback port takes the place of LocalBackend for this test,
        // so a request can be held open.
        val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        server.createContext("/") { exchange ->
            val list = exchange.requestURI.path.endsWith("queryUserPerformList") && armed.get()
            if (list) {
                asked.countDown()
                release.await(10, TimeUnit.SECONDS)
            } else if (exchange.requestURI.path.endsWith("queryUserPerformList")) {
                unarmedLists.incrementAndGet()
            }
            exchange.responseHeaders.set("Content-Type", "application/json; charset=UTF-8")
            // Every other request gets a 404, and -1 sends no response body.
            exchange.sendResponseHeaders(if (list) 200 else 404, if (list) body.size.toLong() else -1)
            exchange.responseBody.use { if (list) it.write(body) }
        }
        server.start()
        try {
            System.setProperty(BACKEND_PROPERTY, "http://127.0.0.1:${server.address.port}/")
            // Wallet tabs still alive from earlier tests reload on sign-in; their loads end first.
            val wallets = IMSAccount.loginListeners.count { it.javaClass.enclosingClass == TicketFragment::class.java }
            signIn()
            // One list load from the sign-in preload, plus one for each wallet tab still alive.
            waitFor("wallet loads of the sign-in") { unarmedLists.get() == 1 + wallets }

            // The start-up preload of a signed-in user is still waiting for the wallet when the user signs out.
            armed.set(true)
            // Starts another preload by hand, as start-up does; it blocks on the held request.
            TicketCacheManager.preloadTicketCache()
            waitFor("wallet request") { asked.count == 0L }
            // Signing out while the request is held, then releasing it, makes the answer arrive
            // after sign-out; the cache must stay empty.
            IMSAccount.clearAccount()
            release.countDown()
            waitFor("preload end") { TicketCacheManager.coroutineContext[Job]!!.children.none() }
            assertEquals(null, TicketCacheManager.getTicketListCache())
        } finally {
            // Released again in finally so that a failed assertion doesn't leave the server thread
            // blocked on the latch.
            release.countDown()
            server.stop(0)
        }
    }

    @Test
    fun startupPreloadFillsTheWalletAndSignOutClearsIt() {
        signIn()
        answer("queryUserPerformList", performs(2, 0))
        answer("queryUserPerformDetail", ok("""{"userPerformVO":{"performId":"p1","userTicketVOList":[{"showType":1}]}}"""))
        // The one detail file answers both performs, so the entry cached under p2 holds performId
        // p1: entries are keyed by the requested id.
        TicketPreloadStartUp().create(RuntimeEnvironment.getApplication())
        waitFor("preload") { TicketCacheManager.getTicketDetailCache("p2") != null }
        assertEquals(2, TicketCacheManager.getTicketListCache()?.userPerformVOList?.size)
        assertEquals("p1", TicketCacheManager.getTicketDetailCache("p2")?.userPerformVO?.performId)

        // With the list file gone, the two rows can only come from the cache.
        File(data, "api/maiseat/ticket/wallet/queryUserPerformList.json").delete()
        open("ticketBag")
        val list = page<TicketFragment>().bindingOf<FragmentTicketBinding>().refreshView.recyclerView
        waitFor("cached list") { rows(list) == 2 }

        // A preloaded detail opens from the cache in its own display mode.
        File(data, "api/maiseat/ticket/wallet/queryUserPerformDetail.json").delete()
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        idle()
        val qr = page<TicketDetailFragment>().bindingOf<FragmentTicketDetailBinding>().qrCodeView.binding
        waitFor("cached detail") { qr.certModeView.visibility == View.VISIBLE }
        assertEquals(View.GONE, qr.dynamicQrCodeView.visibility)

        // Signing out empties the open list and clears both caches.
        IMSAccount.clearAccount()
        idle()
        assertEquals(0, rows(list))
        assertEquals(null, TicketCacheManager.getTicketListCache())
        assertEquals(null, TicketCacheManager.getTicketDetailCache("p1"))
    }
}
