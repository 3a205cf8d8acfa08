/*
 * Robolectric tests that launch MainActivity, route to the product detail destination through
 * ImsRouter and check the page against JSON answers registered on the BackendRule. Each test
 * registers the detail answer with detail(), usually built by bean(), before open(), because
 * open() by default waits for the loaded adapter items. Helpers find views by contained text and
 * scroll the RecyclerView to the first row of a given ProductDetailItem kind. They wait through
 * idleUntil on a condition instead of fixed delays. Navigation is checked through the current
 * route and back stack arguments, network calls through backend.received, and tearDown clears any
 * account set by signIn().
 */
package com.ixtanix.maiseat.product

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.graphics.Rect
import android.net.Uri
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.garsavan.basic.nav.ImsNav
import com.garsavan.basic.nav.ImsRouter
import com.garsavan.basic.utils.blankj.SPUtils
import com.garsavan.common.account.IMSAccount
import com.garsavan.common.account.UserInfo
import com.garsavan.common.network.config.NetConfig
import com.google.android.material.tabs.TabLayout
import com.idlefish.flutterboost.FlutterBoost
import com.ixtanix.maiseat.product.detail.ProductDetailFragment
import com.ixtanix.maiseat.product.detail.bean.ProductDetailItem
import com.ixtanix.maiseat.product.dialog.ImportantNoticeDialogFragment
import com.ixtanix.maiseat.product.dialog.ProductShareBottomSheetDialogFragment
import com.ixtanix.maiseat.ui.MainActivity
import io.flutter.plugin.common.MethodChannel
import java.io.File
import com.ixtanix.maiseat.BackendRule
import com.ixtanix.maiseat.idleUntil
import com.ixtanix.maiseat.tap
import org.junit.Rule
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import kotlinx.coroutines.job

/** The detail page's jobs from the app's start (MainActivity), with data served by the local backend. */
@RunWith(RobolectricTestRunner::class)
class ProductDetailJobsTest {
    @get:Rule
    val server = BackendRule()
    /**
     * This is a getter, not a stored field, so it reads server.backend again on each access.
     */
    private val backend get() = server.backend
    /**
     * The !! throws while no nav controller exists, so this is only usable after open() has
     * started MainActivity.
     */
    private val nav get() = ImsNav.navController!!

    @After
    fun tearDown() {
        // signIn() sets a global account. Clearing it keeps the next test signed out whatever
        // order the tests run in.
        IMSAccount.clearAccount()
    }

    /**
     * A null body is passed on to the rule unchanged.
     */
    private fun answer(path: String, body: String?) = server.answer(path, body)

    /**
     * Wraps the payload in the code-200 envelope. A null payload stays null, which
     * detailShowsItsSectionsAndErrorPageRetries relies on so the first load ends on the error
     * page.
     */
    private fun detail(body: String?) = answer("api/maiseat/project/detail", body?.let { """{"code":200,"data":$it}""" })

    /**
     * extra is pasted right after the opening brace, so it must end with a comma, as in
     * hasAiTransfer. The button JSON goes in raw. projectDetails repeats the paragraph 40 times so
     * the rich row is tall enough to scroll within. The notices are 1 + 24 (Rule 2..25) = 25
     * entries. There are 30 AI services against 1 original. The tours give HK id 7 and Tokyo id 8.
     */
    private fun bean(button: String, extra: String = "", saleStart: Long = 0) = """{$extra"project":{"userProject":{"id":7,"title":"Gala",
        "desc":"AI notice","projectDetails":"${"<p>Show</p>".repeat(40)}","seatPic":"https://cdn.example/seat.png","showDuration":"Dec 20",
        "saleStartTimestamp":$saleStart},"originalUserProject":{"desc":"Original notice"}},"venue":{"name":"Hall"},"guide":{"followedNum":12},
        "share":{"url":"https://m.example.com/s/7"},"artists":[{"artistId":31,"artistName":"Ann","artistFans":"10","recentShows":"3"}],
        "tours":[{"name":"HK","projectId":7,"status":1},{"name":"Tokyo","projectId":8,"status":1}],
        "serviceTips":{"userServiceTips":{"notices":[{"title":"Entry rules","content":"<span style=\"color: rgb(255, 0, 0);\">No bags</span>"},${
        (2..25).joinToString(",") { """{"title":"Rule $it","content":"Keep rule $it"}""" }}],"services":[${
        (1..30).joinToString(",") { """{"tagName":"AI rule $it","tagDesc":"Keep $it"}""" }}]},
        "originalUserServiceTips":{"services":[{"tagName":"Original rule","tagDesc":"Keep"}]}},"button":$button}"""

    /**
     * The default condition is already true, so idle() is used where no particular state can be
     * waited on.
     */
    private fun idle(cond: () -> Boolean = { true }) = idleUntil(cond)

    /** Starts the app, opens the detail route as Home does, and waits for its data. */
    private fun open(loaded: Boolean = true, id: Long = 7): ProductDetailFragment {
        // Uses a launcher intent so the app starts as from the home screen. setup() takes the
        // activity through create, start and resume and makes it visible.
        val activity = Robolectric.buildActivity(MainActivity::class.java,
            Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get()
        // Waits for the start destination first, so the detail route is pushed on top of mainPage.
        idle { nav.currentDestination?.route == "mainPage" }
        // Uses the same deep link form as Home, with the requested projectId.
        ImsRouter.dispatchRoute(Uri.parse("maiseat://native/productDetail?projectId=$id"), null)
        idle { nav.currentDestination?.route == "productDetail" }
        val host = activity.supportFragmentManager.findFragmentById(com.ixtanix.maiseat.R.id.nav_host_fragment_content_main)!!
        // single() throws if the nav host holds no ProductDetailFragment or more than one.
        val page = host.childFragmentManager.fragments.filterIsInstance<ProductDetailFragment>().single()
        // With loaded = false the page returns at once, so a test can watch a failed first load.
        if (loaded) idle { page.dataLoaded && page.productDetailAdapter.items.isNotEmpty() }
        return page
    }

    /**
     * Waits until the text is present, then one more idle pass so layout settles before the tap.
     */
    private fun View.tap(text: String) {
        idle { find(text) != null }
        idle()
        // This resolves to the imported tap(View), not to this String extension.
        tap(find(text)!!)
    }

    /**
     * Depth-first, in child order, matching on contains rather than equality. For example, "AI
     * rule 1" also matches "AI rule 10", and the first hit wins. Views that are neither TextView
     * nor ViewGroup give null.
     */
    private fun View.find(text: String): View? = when {
        this is TextView && this.text.toString().contains(text) -> this
        this is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).find(text) }
        else -> null
    }

    private fun row(page: ProductDetailFragment, kind: Class<out ProductDetailItem>): View {
        val list = page.binding.productDetailRecyclerView
        // Waits for the item because some kinds only appear after a reload.
        idle { page.productDetailAdapter.items.any { kind.isInstance(it) } }
        val index = page.productDetailAdapter.items.indexOfFirst { kind.isInstance(it) }
        (list.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(index, list.height / 2)
        idle { list.findViewHolderForAdapterPosition(index) != null }
        return list.findViewHolderForAdapterPosition(index)!!.itemView
    }

    private fun signIn() {
        // Sets a fixed account. tearDown clears it again.
        IMSAccount.accountInfo = UserInfo("mix1", "nick", "https://example.com/a.png")
    }

    /**
     * The condition re-reads the current route on each check.
     */
    private fun opened(route: String) = idle { nav.currentDestination?.route == route }

    /**
     * Gives null when there is no back stack entry or no such argument. Otherwise it gives the
     * value as text, e.g. "7" for projectId.
     */
    private fun arg(key: String) = nav.currentBackStackEntry?.arguments?.get(key)?.toString()

    @Test
    fun detailShowsItsSectionsAndErrorPageRetries() {
        detail(null)
        val page = open(loaded = false)
        val b = page.binding
        idle { b.errorPage.visibility == View.VISIBLE }
        // The good answer is registered before the retry tap, so the retry loads it.
        detail(bean("""{"status":4,"text":"Buy now"}"""))
        b.errorPage.tap(page.getString(com.garsavan.resource.maiseat.R.string.common_retry))
        idle { page.productDetailAdapter.items.isNotEmpty() }
        val kinds = page.productDetailAdapter.items.map { it::class.java.simpleName }
        // The simple names are passed as the message so a failure lists which sections did appear.
        assertTrue(kinds.toString(), kinds.containsAll(listOf("Project", "TourCity", "Venue", "Want", "Artist", "Notice", "Rich", "Service")))
        assertEquals(View.GONE, b.errorPage.visibility)
        // "Buy now" comes from the button JSON given to bean().
        assertEquals("Buy now", b.bottomBar.findViewById<TextView>(R.id.tv_button_title).text.toString())
    }

    @Test
    fun shareSheetCopiesTheLink() {
        detail(bean("""{"status":4,"text":"Buy now"}"""))
        val page = open()
        idle { page.shareIcon!!.isShown }
        tap(page.shareIcon!!)
        idle { page.childFragmentManager.fragments.any { it is ProductShareBottomSheetDialogFragment } }
        val sheet = page.childFragmentManager.fragments.filterIsInstance<ProductShareBottomSheetDialogFragment>().single()
        sheet.requireView().tap("Copy link")
        // Waits for the sheet to close after the copy action before reading the clipboard.
        idle { !sheet.isAdded }
        val clip = (page.requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!
        // The copied link is the share url from bean().
        assertEquals("https://m.example.com/s/7", clip.getItemAt(0).text.toString())
        assertEquals("Link copied", toast())
    }

    /**
     * Reads the title of the custom toast layout. Gives null when no toast was shown or it has no
     * view.
     */
    private fun toast() = ShadowToast.getLatestToast()?.view?.findViewById<TextView>(com.garsavan.biz_uikit.R.id.tv_toast_title)?.text?.toString()

    @Test
    fun noticeCardOpensAllNoticesAndConfirmClosesThem() {
        detail(bean("""{"status":4,"text":"Buy now"}"""))
        val page = open()
        // The Notice row shows userProject.desc, "AI notice"; tapping it opens the full notice
        // dialog.
        row(page, ProductDetailItem.Notice::class.java).tap("AI notice")
        idle { page.childFragmentManager.fragments.any { it is ImportantNoticeDialogFragment } }
        val dialog = page.childFragmentManager.fragments.filterIsInstance<ImportantNoticeDialogFragment>().single().requireView()
        assertEquals("Entry rules", dialog.findViewById<TextView>(R.id.tv_title).text.toString())
        val rows = dialog.findViewById<RecyclerView>(R.id.rv_notices)
        // Waits both for the first row to be bound and for the loading container to hide.
        idle { rows.findViewHolderForAdapterPosition(0) != null && dialog.findViewById<View>(R.id.loading_container).visibility == View.GONE }
        // 25 = "Entry rules" plus Rule 2 through Rule 25 from bean().
        assertEquals(25, rows.adapter!!.itemCount)
        val text = rows.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.tv_notice_content).text as Spanned
        assertEquals("No bags", text.toString())
        // The inline style rgb(255, 0, 0) must become exactly one ForegroundColorSpan with ARGB
        // 0xFFFF0000.
        assertEquals(0xFFFF0000.toInt(), text.getSpans(0, text.length, ForegroundColorSpan::class.java).single().foregroundColor)
        dialog.tap("Got it")
        idle { page.childFragmentManager.fragments.none { it is ImportantNoticeDialogFragment } }
    }

    @Test
    fun mainSellerTagShowsOnlyForAProductWithCoopType1() {
        // Inserts coopType 1 as the first field of project.
        detail(bean("""{"status":4,"text":"Buy now"}""").replace("\"project\":{", "\"project\":{\"coopType\":1,"))
        val page = open()
        // The tag only counts if it is shown and has a visible rect; a missing tag gives false.
        val tagShown = { row(page, ProductDetailItem.Project::class.java).find("Main seller")?.run { isShown && getGlobalVisibleRect(Rect()) } == true }
        idle(tagShown)
        // The next load, for Tokyo, has no coopType.
        detail(bean("""{"status":4,"text":"Buy now"}"""))
        row(page, ProductDetailItem.TourCity::class.java).tap("Tokyo")
        // Tokyo's projectId is 8 in the tours list.
        idle { page.projectId == 8L && page.productDetailDataBean.project!!.coopType == null }
        // An extra pass so the rebinding finishes before the tag is checked.
        idle()
        assertFalse(tagShown())
    }

    /** Opens the detail and scrolls into the rich section until the tabs show and follow it (tab 1). */
    private fun openScrolledIntoRich(): ProductDetailFragment {
        detail(bean("""{"status":4,"text":"Buy now"}"""))
        val page = open()
        val b = page.binding
        val manager = b.productDetailRecyclerView.layoutManager as LinearLayoutManager
        val tabs = b.tabNavigation.findViewById<TabLayout>(R.id.tab_layout)
        val rich = page.productDetailAdapter.items.indexOfFirst { it is ProductDetailItem.Rich }
        manager.scrollToPositionWithOffset(rich, 200)
        idle { manager.findViewByPosition(rich)?.top == 200 }
        repeat(19) { b.productDetailRecyclerView.scrollBy(0, 10) }
        idle { b.tabNavigation.visibility == View.VISIBLE && b.tabNavigation.height > 0 && tabs.selectedTabPosition == 1 }
        return page
    }

    @Test
    fun tabsFollowTheScrollAndScrollToTheirSection() {
        val page = openScrolledIntoRich()
        val b = page.binding
        val manager = b.productDetailRecyclerView.layoutManager as LinearLayoutManager
        val tabs = b.tabNavigation.findViewById<TabLayout>(R.id.tab_layout)
        val index = { kind: Class<*> -> page.productDetailAdapter.items.indexOfFirst { kind.isInstance(it) } }
        tabs.getTabAt(2)!!.select()
        val service = index(ProductDetailItem.Service::class.java)
        // The section should end one pixel above the bottom of the title bar plus tab bar.
        idle { manager.findViewByPosition(service)?.top == b.tabNavigation.height + b.titleBar.height - 1 }
        assertEquals(2, tabs.selectedTabPosition)
    }

    @Test
    fun aTabTappedAfterTheScrollFollowedItStillScrollsToItsSection() {
        val page = openScrolledIntoRich()
        val b = page.binding
        val manager = b.productDetailRecyclerView.layoutManager as LinearLayoutManager
        val tabs = b.tabNavigation.findViewById<TabLayout>(R.id.tab_layout)
        val index = { kind: Class<*> -> page.productDetailAdapter.items.indexOfFirst { kind.isInstance(it) } }
        // A lambda, so the heights are read when checked, after layout.
        val anchor = { b.tabNavigation.height + b.titleBar.height - 1 }
        // Taps the tab's view rather than calling select(), unlike the previous test.
        tap(tabs.getTabAt(2)!!.view)
        val service = index(ProductDetailItem.Service::class.java)
        idle { manager.findViewByPosition(service)?.top == anchor() }
        // Reading on within the section: the tabs follow the scroll and keep the tapped tab.
        repeat(3) { b.productDetailRecyclerView.scrollBy(0, 10) }
        idle()
        assertEquals(2, tabs.selectedTabPosition)
        tap(tabs.getTabAt(0)!!.view)
        val notice = index(ProductDetailItem.Notice::class.java)
        idle { manager.findViewByPosition(notice)?.top == anchor() }
        assertEquals(0, tabs.selectedTabPosition)
    }

    @Test
    fun translateButtonSwitchesTheTranslatedText() {
        // The extra field turns on hasAiTransfer, so the translate button applies.
        detail(bean("""{"status":4,"text":"Buy now"}""", """"hasAiTransfer":true,"""))
        val page = open()
        val services = { row(page, ProductDetailItem.Service::class.java) }
        // The AI translated services are shown first.
        assertTrue(services().find("AI rule 1") != null)
        page.binding.translateButton.performClick()
        // The first click switches to the original service tips.
        idle { services().find("Original rule") != null }
        page.binding.translateButton.performClick()
        idle { services().find("AI rule 1") != null }
        // Scrolling the list should collapse the translate button.
        page.binding.productDetailRecyclerView.scrollBy(0, 100)
        idle { !page.binding.translateButton.isExpanded }
    }

    @Test
    fun countdownEndsInTheBuyButtonAndDisabledStatusesShowTheirText() {
        // The sale starts 30 minutes (1_800_000 ms) after the device clock. Status 1 "Soon" has
        // nextStatus 4.
        detail(bean("""{"status":1,"text":"Soon","nextStatus":4}""", saleStart = System.currentTimeMillis() + 1_800_000))
        val page = open()
        val widget = page.binding.bottomBar.getCountDownWidget()
        idle { widget.visibility == View.VISIBLE }
        // The server's clock passes the sale start: the saved server-time offset puts it an hour ahead.
        SPUtils.getInstance("").sharedPreferences.edit().putLong("server_time_delta_millis", -3_600_000).commit()
        // The countdown ending should move the button to its nextStatus.
        idle { page.productDetailDataBean.button!!.status == 4 }
        assertEquals(View.GONE, widget.visibility)

        detail(bean("""{"status":8,"text":"Sold out"}"""))
        // Reloads by hand to pick up the status 8 answer.
        page.loadProductDetail()
        val title = page.binding.bottomBar.findViewById<TextView>(R.id.tv_button_title)
        idle { title.text.toString() == "Sold out" }
        page.binding.bottomBar.findViewById<View>(R.id.main_button_container).performClick()
        idle()
        // A disabled status must not navigate anywhere.
        assertEquals("productDetail", nav.currentDestination?.route)
    }

    @Test
    fun wantAsksLoginWhenSignedOutThenTogglesThroughTheWantCall() {
        detail(bean("""{"status":4,"text":"Buy now"}"""))
        // Registers the want/follow endpoint so the toggle call gets a success answer.
        answer("api/maiseat/in-guide/relation/follow", """{"code":200,"data":{"success":true}}""")
        val page = open()
        val want = { row(page, ProductDetailItem.Want::class.java).findViewById<TextView>(R.id.tv_want_button_text) }
        assertEquals(page.getString(com.garsavan.resource.maiseat.R.string.shows_wantSee), want().text.toString())
        tap(want())
        // Signed out, tapping Want opens the login Flutter page.
        opened("flutterNavPage")
        assertEquals("login_entry", arg("flutter_page_name"))
        nav.popBackStack()
        // The reload after signing in returns followedNum 20.
        detail(bean("""{"status":4,"text":"Buy now"}""").replace("\"followedNum\":12", "\"followedNum\":20"))
        signIn()
        idle { page.productDetailDataBean.guide!!.followedNum == 20L }
        idle()
        tap(want())
        idle { backend.received.any { it.contains("/relation/follow") } }
        // opType 1 is checked on the last follow request sent.
        assertTrue(backend.received.last { it.contains("/relation/follow") }.contains("\"opType\":1"))
        assertTrue(page.productDetailDataBean.guide!!.followed)
        val wanted = page.getString(com.garsavan.resource.maiseat.R.string.shows_wantSeed)
        idle { want().text.toString() == wanted }
        assertEquals(wanted, page.binding.bottomBar.findViewById<TextView>(R.id.tv_want_view).text.toString())
        // 20 from the reload plus 1 for the follow gives 21.
        assertEquals(21L, page.productDetailDataBean.guide!!.followedNum)
    }

    @Test
    fun flutterBackDataReloadsOnlyWhenItAsksForARefresh() {
        detail(bean("""{"status":4,"text":"Buy now"}"""))
        val page = open()
        val loads = { backend.received.count { it.contains("/project/detail") } }
        // needRefresh false must not trigger a load, so the count stays at the initial 1.
        page.parentFragmentManager.setFragmentResult("key_flutterBackData", bundleOf("needRefresh" to false))
        idle()
        assertEquals(1, loads())
        page.parentFragmentManager.setFragmentResult("key_flutterBackData", bundleOf("needRefresh" to true))
        idle { loads() == 2 }
    }

    @Test
    fun followStatusFromFlutterReloadsOnceAfterComingBackToThePage() {
        detail(bean("""{"status":4,"text":"Buy now"}"""))
        val page = open(id = 5)
        // Counts only detail requests for project 5.
        val loads = { backend.received.count { it.contains("/project/detail") && it.contains("\"projectId\":5") } }
        // Settled means the view model scope has no active child job, which is how the test knows
        // loads have finished.
        val settled = { page.viewModel.viewModelScope.coroutineContext.job.children.none { it.isActive } }
        // Leaving for the seat page and coming back puts the page through pause and resume before
        // the event.
        tap(row(page, ProductDetailItem.Venue::class.java).findViewById(R.id.btn_seat))
        opened("seatPic")
        nav.popBackStack()
        idle { nav.currentDestination?.route == "productDetail" && page.isResumed }
        idle(settled)
        val before = loads()
        // The artist page in Flutter reports a changed follow status.
        if (FlutterBoost.instance().engine == null) FlutterBoost.instance().setup(RuntimeEnvironment.getApplication(), null)
        // Sends on the Dart side of the channel, as the Flutter artist page would.
        MethodChannel(FlutterBoost.instance().engine.dartExecutor.dartSide, "flutter_boost").invokeMethod(
            "sendEventToNative", mapOf("key" to "artistDetailPageFolloweStatus", "arguments" to mapOf("artistId" to 31))
        )
        idle { loads() > before && settled() }
        // Exactly one more load is expected, not one per resume or per event.
        assertEquals(before + 1, loads())
    }

    @Test
    fun customerServiceOpensItsPage() {
        detail(bean("""{"status":4,"text":"Buy now"}"""))
        // The token from this endpoint must end up in the customer service page url.
        answer("lydass/user/token", """{"code":200,"data":{"token":"t9"}}""")
        signIn()
        open().binding.bottomBar.findViewById<View>(R.id.ll_customer_service).performClick()
        opened("H5ContainerFragment")
        assertTrue(arg("url")!!.contains("token=t9"))
    }

    @Test
    fun buyOpensTheSkuPageInFlutterOrH5AndUpgradeOpensTheStore() {
        detail(bean("""{"status":4,"text":"Buy now"}"""))
        signIn()
        val page = open()
        val buy = page.binding.bottomBar.findViewById<View>(R.id.main_button_container)
        buy.performClick()
        opened("flutterNavPage")
        // With no downgrade, buying opens the Flutter sku page with the project id.
        assertEquals("skuSelection", arg("flutter_page_name"))
        assertEquals("7", arg("projectId"))
        nav.popBackStack()

        // downgrade 1 sends the purchase to the H5 sku page instead.
        detail(bean("""{"status":4,"text":"Buy now"}""", """"downgrade":1,"""))
        page.loadProductDetail()
        idle { page.productDetailDataBean.downgrade == 1 }
        buy.performClick()
        opened("H5ContainerFragment")
        assertTrue(arg("url")!!, arg("url")!!.endsWith("/skuSelect/7"))
        // The H5 pages the downgraded purchase leads to turn into their native routes.
        val h5Host = Uri.parse(NetConfig.h5Env.buildOnlineHost()).host
        // orderId comes from the query and payNo from the part after the fragment. Both must reach
        // the payResult Flutter page.
        ImsRouter.dispatchRoute(Uri.parse("https://$h5Host/en-US/paymentWaiting?orderId=9#/x?payNo=5"), null)
        opened("flutterNavPage")
        assertEquals("payResult", arg("flutter_page_name"))
        assertEquals("9", arg("orderId"))
        assertEquals("5", arg("payNo"))
        // inclusive = false keeps productDetail on the stack.
        nav.popBackStack("productDetail", false)

        val app = RuntimeEnvironment.getApplication()
        val store = Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=${app.packageName}"))
        // Registers a Play Store activity so the store intent resolves under Robolectric.
        shadowOf(app.packageManager).addResolveInfoForIntent(store.setPackage("com.android.vending"),
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "com.android.vending"; name = "Store" } })
        // Status 13 makes the button open the store listing.
        detail(bean("""{"status":13,"text":"Upgrade"}"""))
        page.loadProductDetail()
        idle { page.productDetailDataBean.button!!.status == 13 }
        buy.performClick()
        // Only the data URI is compared, not the whole intent.
        assertEquals(store.data, shadowOf(app).nextStartedActivity.data)
    }

    @Test
    fun artistTourCityAndSeatMapOpenTheirPages() {
        // Points the seat map at the local backend so the image really loads.
        detail(bean("""{"status":4,"text":"Buy now"}""").replace("https://cdn.example/seat.png", backend.baseUrl + "seat.png"))
        // Makes a 40 x 20 PNG in memory.
        val png = java.io.ByteArrayOutputStream().also {
            javax.imageio.ImageIO.write(java.awt.image.BufferedImage(40, 20, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", it)
        }.toByteArray()
        // Writes the PNG bytes as seat.png.json in the server's data folder.
        File(server.data, "seat.png.json").writeBytes(png)
        val app = RuntimeEnvironment.getApplication()
        // Grants the storage permissions so saving the seat map can succeed.
        shadowOf(app).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_MEDIA_IMAGES")
        val page = open()
        val artist = row(page, ProductDetailItem.Artist::class.java)
        // The artist row must show no unformatted %s placeholder.
        assertEquals(null, artist.find("%s"))
        artist.tap("Ann")
        opened("flutterNavPage")
        assertEquals("artistDetail", arg("flutter_page_name"))
        assertEquals("31", arg("artistId"))
        nav.popBackStack()
        idle { nav.currentDestination?.route == "productDetail" }

        tap(row(page, ProductDetailItem.Venue::class.java).findViewById(R.id.btn_seat))
        opened("seatPic")
        assertEquals(backend.baseUrl + "seat.png", arg("seatPicUrl"))
        val seat = page.requireActivity()
        // Waits for the seat image to load before downloading it.
        idle { seat.findViewById<android.widget.ImageView>(R.id.seat_pic_view)?.drawable != null }
        idle()
        tap(seat.findViewById(R.id.iv_seat_download))
        // Waits for the save success toast.
        idle { toast() == app.getString(com.garsavan.resource.maiseat.R.string.common_save_photo_success) }
        nav.popBackStack()
        idle { nav.currentDestination?.route == "productDetail" }

        row(page, ProductDetailItem.TourCity::class.java).tap("Tokyo")
        // Tapping Tokyo must send a detail request for project 8.
        idle { backend.received.any { it.contains("\"projectId\":8") } }
        assertEquals(8L, page.projectId)
    }
}
