/*
 * Runs Home's features end to end. Each test writes JSON answers into the BackendRule folder,
 * starts MainActivity from its launcher intent and finds the Home tab inside MainFragment. Loads
 * answer on other threads, so every check first waits through idle until a page state, a row count
 * or a request count is reached; the 30 s limit in idleUntil fails the test if it is not. Answers
 * must be written before open, because the app's start loads at once. Taps go through settled and
 * holderOf so that a list rebuild cannot swallow the click.
 */
package com.ixtanix.maiseat.home

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.pictures.cornerstone.proxy.LocalKVProxy
import com.garsavan.basic.language.LanguageUtil
import com.garsavan.basic.nav.ImsNav
import com.garsavan.basic.nav.ImsRouter
import com.garsavan.basic.utils.DisplayLimitUtil
import com.garsavan.common.manager.ServerTimeManager
import com.idlefish.flutterboost.FlutterBoost
import com.ixtanix.maiseat.home.adapter.HomeAdapter.HomeItem
import com.ixtanix.maiseat.home.dialog.UpdateDialogFragment
import com.ixtanix.maiseat.home.preload.HomeDataPreloader
import com.ixtanix.maiseat.home.widget.HomeWishButton
import com.ixtanix.maiseat.ui.MainActivity
import com.ixtanix.maiseat.ui.MainFragment
import com.youku.arch.v3.page.state.State
import io.flutter.plugin.common.MethodChannel
import java.time.Duration
import com.ixtanix.maiseat.BackendRule
import com.ixtanix.maiseat.idleUntil
import com.ixtanix.maiseat.tap
import org.junit.Rule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** Home's jobs from the app's start (launcher activity, splash, main screen) against the local backend. */
@RunWith(RobolectricTestRunner::class)
class HomeJobsTest {
    @get:Rule
    val server = BackendRule()
    /**
     * This is a getter because backend is lateinit and is set only once the rule's before has run.
     */
    private val backend get() = server.backend
    /**
     * The !! throws until the app has set its nav controller, so this is used only after open.
     */
    private val nav get() = ImsNav.navController!!

    private fun answer(path: String, body: String?) = server.answer(path, body)

    /**
     * The defaults give two banners and one artist, which together with the title row and the
     * cards make the row counts used below.
     */
    private fun homeData(banners: String = BANNERS, artists: String = ARTISTS) =
        answer("api/maiseat/in-guide/home", """{"code":200,"data":{"bannerList":$banners,"artistList":$artists}}""")

    /**
     * total is always 12, and it shows up as RecommendTitleItem(12).
     */
    private fun recommend(hasNext: Boolean, vararg items: String) = answer(
        "api/maiseat/in-guide/recommend",
        """{"code":200,"data":{"hasNext":$hasNext,"total":12,"list":[${items.joinToString(",")}]}}"""
    )

    /**
     * extra is spliced in before the closing brace, so it must begin with a comma.
     */
    private fun card(id: Int, extra: String = "") = """{"id":$id,"name":"Show $id","status":1,"cityName":"HK","venueName":"Hall"$extra}"""

    /**
     * Counts by substring over every request the backend got, so longer paths that contain path
     * count too.
     */
    private fun requests(path: String) = backend.received.count { it.contains("/$path") }

    private lateinit var activity: MainActivity

    /** Starts the app from its launcher activity and returns the Home tab once its view exists. */
    private fun open(): HomeFragment {
        activity = Robolectric.buildActivity(
            MainActivity::class.java, Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        ).setup().get()
        return home()
    }

    /** The Home tab on screen now. */
    private fun home(): HomeFragment {
        // Searches two levels: first the children of the activity's fragments for MainFragment,
        // then MainFragment's children for a HomeFragment whose view is attached, which leaves out
        // a Home that is not on screen.
        var home: HomeFragment? = null
        idle {
            val main = activity.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
                .filterIsInstance<MainFragment>().firstOrNull()
            home = main?.childFragmentManager?.fragments?.filterIsInstance<HomeFragment>()
                ?.firstOrNull { it.view?.isAttachedToWindow == true }
            home != null
        }
        return home!!
    }

    /** Runs the main looper in small steps until cond holds (network calls answer on other threads). */
    private fun idle(cond: () -> Boolean = { true }) = idleUntil(cond)

    /**
     * Waits until Home has applied the answers of every load it started (its list holds [rows] rows, header and cards,
     * and no load holds the loading dialog), so that no list rebuild comes between a tap and its click.
     */
    private fun HomeFragment.settled(rows: Int) = apply {
        idle { homeListAdapter.itemCount == rows && ShadowDialog.getLatestDialog()?.isShowing != true }
    }

    private fun HomeFragment.list(): RecyclerView = binding.refreshRecyclerView.recyclerView

    /**
     * Waits for a matching item, scrolls to the first one, then waits for layout to bind its
     * holder. A match that never appears fails through the time limit of idleUntil.
     */
    private fun HomeFragment.holderOf(match: (HomeItem) -> Boolean): RecyclerView.ViewHolder {
        idle { homeListAdapter.items.any(match) }
        val position = homeListAdapter.items.indexOfFirst(match)
        list().scrollToPosition(position)
        idle { list().findViewHolderForAdapterPosition(position) != null }
        return list().findViewHolderForAdapterPosition(position)!!
    }

    /** Taps the first wish button of an artist row, answered as done, and counts the toasts that follow. */
    private fun toastsOfAWish(row: View): Int {
        idle { row.findViewById<RecyclerView>(R.id.wish_list_recycler_view)?.findViewHolderForAdapterPosition(0) != null }
        val button = row.findViewById<RecyclerView>(R.id.wish_list_recycler_view)
            .findViewHolderForAdapterPosition(0)!!.itemView.findViewById<HomeWishButton>(R.id.wish_button)
        answer("api/maiseat/in-guide/artist/wish", """{"code":200,"data":true}""")
        // The toast count is taken before the tap, and the extra idle after the wish lets toasts
        // posted later be counted as well.
        val toasts = ShadowToast.shownToastCount()
        tap(button)
        idle { button.isWished }
        idle()
        return ShadowToast.shownToastCount() - toasts
    }

    private fun back() {
        nav.popBackStack()
        idle()
    }

    @Test
    fun failedLoadShowsRetryAndRetryLoadsTheData() {
        val page = open()
        // No answer file exists yet, so the first load fails and the page shows its retry state.
        idle { page.pageState == State.NO_NETWORK }
        fun retry() = tap(page.pageStateManager.stateView!!.getStateView(State.NO_NETWORK)!!.contentView!!
            .findViewById(com.garsavan.biz_uikit.R.id.btnRetry))
        // An answer without data is an error too: the retry stays.
        answer("api/maiseat/in-guide/home", """{"code":200}""")
        retry()
        // The count of three is cumulative and includes the home requests sent before the retry.
        // The dialog check makes sure the state is read after the retry's answer.
        idle { requests("api/maiseat/in-guide/home") == 3 && ShadowDialog.getLatestDialog()?.isShowing != true }
        assertEquals(State.NO_NETWORK, page.pageState)
        homeData()
        recommend(false, card(1), card(2))
        retry()
        // Five items: banner, artist, recommend title and the two cards.
        idle { page.homeListAdapter.items.size == 5 }
        val items = page.homeListAdapter.items
        assertTrue(items[0] is HomeItem.BannerItem && items[1] is HomeItem.ArtistItem)
        assertEquals(HomeItem.RecommendTitleItem(12), items[2])
        assertEquals(State.SUCCESS, page.pageState)
        // The phone-width card size reaches the adapter.
        val res = page.resources
        // With, say, a 360 px wide display and dp_16 at 16 px, the card width is 360 − 32 = 328.
        assertEquals(res.displayMetrics.widthPixels - 2 * res.getDimensionPixelSize(R.dimen.dp_16), page.homeListAdapter.cardWidth)
        // Two banners: the dots are shown.
        val banner = page.holderOf { it is HomeItem.BannerItem }.itemView
        assertEquals(View.VISIBLE, banner.findViewById<View>(R.id.banner_indicator_container).visibility)
    }

    @Test
    fun scrollingNearTheEndLoadsTheNextPageUntilNone() {
        // Empty banner and artist lists add no rows, so ten cards plus the title give 11.
        homeData(banners = "[]", artists = "[]")
        recommend(true, *Array(10) { card(it) })
        val page = open()
        idle { page.homeListAdapter.itemCount == 11 }
        // The next answer holds two cards and no further page. Scrolling past the end adds them
        // for 13 rows, and the second scroll must not ask again, which leaves two recommend
        // requests.
        recommend(false, card(20), card(21))
        page.list().scrollToPosition(10)
        page.list().scrollBy(0, 2000)
        idle { page.homeListAdapter.itemCount == 13 }
        page.list().scrollToPosition(12)
        page.list().scrollBy(0, 2000)
        idle()
        assertEquals(2, requests("api/maiseat/in-guide/recommend"))
    }

    @Test
    fun tapsOpenRoutedPagesAndCountdownTurnsIntoTheButton() {
        // dropLast(1) removes the closing bracket of ARTISTS so that a second artist, with one
        // show of id 55, can be appended.
        homeData(artists = ARTISTS.dropLast(1) + """,{"id":10,"name":"Band","itemList":[{"id":55,"name":"Tour","status":1}]}]""")
        // Card 8 goes on sale an hour after server time, so its countdown reads 01:00 or 00:59.
        val start = ServerTimeManager.getServerTimeMillis() + 3_600_000
        recommend(false, card(7), card(8, ""","status":3,"saleStartTimestamp":$start"""))
        // Banner, artist, title and two cards make five rows.
        val page = open().settled(5)

        // The selected artist's avatar opens the artist's Flutter page.
        tap(page.holderOf { it is HomeItem.ArtistItem }.itemView.findViewById(R.id.artist_avatar))
        assertEquals("flutterNavPage", nav.currentDestination?.route)
        assertEquals("artistDetail", nav.currentBackStackEntry?.arguments?.getString("flutter_page_name"))
        back()

        // Another artist's avatar selects it and shows its shows; a show opens its detail.
        val artists = home().settled(5).holderOf { it is HomeItem.ArtistItem }.itemView.findViewById<RecyclerView>(R.id.artist_list_recycler_view)
        // Tapping the second avatar selects artist 10, whose row then names show 55.
        tap(artists.findViewHolderForAdapterPosition(1)!!.itemView.findViewById(R.id.artist_avatar))
        tap(home().holderOf { it is HomeItem.ArtistItem }.itemView.findViewById(R.id.artist_show_name))
        assertEquals("productDetail", nav.currentDestination?.route)
        assertEquals(55L, nav.currentBackStackEntry?.arguments?.get("projectId"))
        back()

        // The first banner is a project: its page opens its detail.
        tap(home().settled(5).holderOf { it is HomeItem.BannerItem }.itemView.findViewById(R.id.banner_project_main_poster))
        assertEquals("productDetail", nav.currentDestination?.route)
        assertEquals(101L, nav.currentBackStackEntry?.arguments?.get("projectId"))
        back()

        // The second banner is an ad: its link is routed.
        val pager = home().settled(5).holderOf { it is HomeItem.BannerItem }.itemView
            .findViewById<com.zhpan.bannerview.BannerViewPager<*>>(R.id.home_banner_view_pager)
        // The second banner page is the ad. Passing false switches without a smooth scroll, so the
        // ad view is in place before the tap.
        pager.viewPager.setCurrentItem(1, false)
        idle()
        tap(pager.findViewById(R.id.banner_ad_image))
        assertEquals("productDetail", nav.currentDestination?.route)
        // The id is compared as text, so the check holds whether the routed id arrives as a string
        // or as a number.
        assertEquals("102", nav.currentBackStackEntry?.arguments?.get("projectId").toString())
        back()

        val card7 = home().settled(5).holderOf { it is HomeItem.RecommendItem && it.recommend.id == 7L }.itemView
        tap(card7.findViewById(R.id.recommend_button))
        assertEquals("productDetail", nav.currentDestination?.route)
        assertEquals(7L, nav.currentBackStackEntry?.arguments?.get("projectId"))
        back()

        val presale = home().settled(5).holderOf { it is HomeItem.RecommendItem && it.recommend.id == 8L }.itemView
        val countdown = presale.findViewById<View>(R.id.recommend_countdown_button)
        assertEquals(View.VISIBLE, countdown.visibility)
        assertTrue(presale.findViewById<TextView>(R.id.grab_countdown_time).text.matches(Regex("(00:59|01:00):\\d\\d")))
        // Advancing 61 minutes of looper time passes the sale start, so the countdown gives way to
        // the buy button.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(61))
        assertEquals(View.GONE, countdown.visibility)
        assertEquals(View.VISIBLE, presale.findViewById<View>(R.id.recommend_button).visibility)
    }

    @Test
    fun homeOpenedByLinkKeepsItsListWhenComingBack() {
        homeData()
        recommend(false, card(7))
        open()
        // The link opens a second Home outside MainFragment. single() finds it one level below the
        // activity, where the tab's Home is not; its four rows are banner, artist, title and one
        // card.
        ImsRouter.dispatchRoute(Uri.parse("maiseat://home"), null)
        idle { nav.currentDestination?.route == "home" }
        val page = activity.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
            .filterIsInstance<HomeFragment>().single().settled(4)
        tap(page.holderOf { it is HomeItem.RecommendItem }.itemView.findViewById(R.id.recommend_button))
        assertEquals("productDetail", nav.currentDestination?.route)
        // Home requests are counted before leaving, because coming back must keep the four rows
        // and send no new home request.
        val loads = requests("api/maiseat/in-guide/home")
        back()
        assertEquals(4, page.homeListAdapter.itemCount)
        page.holderOf { it is HomeItem.RecommendItem }
        assertEquals(loads, requests("api/maiseat/in-guide/home"))
    }

    @Test
    fun wishButtonSendsTheWishAndFailureLeavesItAsItWas() {
        // With no banners, the artist row, the title and one card give three rows.
        homeData(banners = "[]")
        recommend(false, card(1))
        val page = open().settled(3)
        val row = page.holderOf { it is HomeItem.ArtistItem }.itemView
        idle { row.findViewById<RecyclerView>(R.id.wish_list_recycler_view)?.findViewHolderForAdapterPosition(0) != null }
        fun button() = row.findViewById<RecyclerView>(R.id.wish_list_recycler_view)
            .findViewHolderForAdapterPosition(0)!!.itemView.findViewById<HomeWishButton>(R.id.wish_button)
        answer("api/maiseat/in-guide/artist/wish", """{"code":200,"data":true}""")
        tap(button())
        idle { button().isWished }
        // The wish request carries 81, which is Tokyo's countryId in ARTISTS.
        assertTrue(backend.received.any { it.contains("/api/maiseat/in-guide/artist/wish") && it.contains("81") })
        // Deleting the answer makes the second wish fail. After its request is seen and the looper
        // has idled, the button is still wished.
        answer("api/maiseat/in-guide/artist/wish", null)
        tap(button())
        idle { requests("api/maiseat/in-guide/artist/wish") == 2 }
        idle()
        assertTrue(button().isWished)
        // The artist page in Flutter reports a changed wish: the row follows it.
        if (FlutterBoost.instance().engine == null) FlutterBoost.instance().setup(RuntimeEnvironment.getApplication(), null)
        // The engine is set up first only if nothing created it before. Calling sendEventToNative
        // from the Dart side then plays the Flutter artist page: artist 9, country 81 and isWished
        // 0 must clear the button.
        MethodChannel(FlutterBoost.instance().engine.dartExecutor.dartSide, "flutter_boost").invokeMethod(
            "sendEventToNative",
            mapOf("key" to "artistDetailPageWishStatus", "arguments" to mapOf("artistId" to 9, "countryId" to 81, "isWished" to 0))
        )
        idle { !button().isWished }
    }

    @Test
    fun wishAfterTheListDiscardedItsArtistRowToastsOnce() {
        homeData(banners = "[]")
        recommend(false, card(1))
        val page = open().settled(3)
        val first = page.holderOf { it is HomeItem.ArtistItem }
        // The list keeps no spare artist row: a rebuild discards the row and creates a new one.
        page.list().recycledViewPool.setMaxRecycledViews(first.itemViewType, 0)
        // notifyDataSetChanged rebuilds every row. With no pooled artist row, the adapter must
        // create a new holder, which is checked by identity below.
        page.homeListAdapter.notifyDataSetChanged()
        idle()
        val row = page.holderOf { it is HomeItem.ArtistItem }
        assertTrue(row !== first)
        assertEquals(1, toastsOfAWish(row.itemView))
    }

    @Test
    fun wishInTheHomeTabAfterAHomeOpenedByLinkIsClosedStillShows() {
        homeData(banners = "[]")
        recommend(false, card(1))
        val tab = open().settled(3)
        // A second Home, with its own artist row, opens over the tabs and closes again.
        ImsRouter.dispatchRoute(Uri.parse("maiseat://home"), null)
        idle { nav.currentDestination?.route == "home" }
        activity.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
            .filterIsInstance<HomeFragment>().single().settled(3).holderOf { it is HomeItem.ArtistItem }
        // Back closes the second Home, and the tab's row must still toast exactly once for a wish.
        back()
        val row = tab.holderOf { it is HomeItem.ArtistItem }
        assertEquals(1, toastsOfAWish(row.itemView))
    }

    @Test
    fun forcedUpgradeShowsItsDialogPastItsLimitAndSiteConfigIsSaved() {
        homeData()
        recommend(false)
        // One showing is already counted against a limit of one, yet a forced upgrade still shows,
        // with no cancel button and not cancelable.
        DisplayLimitUtil.getPreferences().edit().putInt("app_update_dialog_total", 1).commit()
        answer("api/maiseat/app/upgrade", """{"code":200,"data":{"title":"New","content":"Update now","isForced":true,"totalLimit":1}}""")
        answer("api/maiseat/site/config", """{"code":200,"data":{"siteSkin":"dark"}}""")
        val page = open()
        idle { page.childFragmentManager.findFragmentByTag("UpdateDialogFragment") != null }
        val dialog = page.childFragmentManager.findFragmentByTag("UpdateDialogFragment") as UpdateDialogFragment
        idle { dialog.binding != null }
        assertEquals("Update now", dialog.binding!!.tvContent.text.toString())
        assertEquals(View.GONE, dialog.binding!!.tvCancel.visibility)
        assertEquals(false, dialog.isCancelable)
        // The site config answer is saved to the site_config preferences, with a loaded flag that
        // is set once the save is done.
        val sp = RuntimeEnvironment.getApplication().getSharedPreferences("site_config", 0)
        idle { sp.getBoolean("key_config_loaded", false) }
        assertTrue(sp.getString("key_site_config", "")!!.contains("dark"))
    }

    @Test
    fun optionalUpgradeStaysHiddenOnceShownItsTotalLimit() {
        homeData()
        recommend(false)
        // Two showings already reach the limit of two, so an optional upgrade must stay hidden;
        // the fifty extra idles give a late dialog time to appear.
        DisplayLimitUtil.getPreferences().edit().putInt("app_update_dialog_total", 2).commit()
        answer("api/maiseat/app/upgrade", """{"code":200,"data":{"title":"New","content":"Update now","isForced":false,"totalLimit":2}}""")
        val page = open()
        idle { requests("api/maiseat/app/upgrade") == 1 && page.homeListAdapter.itemCount > 0 }
        repeat(50) { idle() }
        assertNull(page.childFragmentManager.findFragmentByTag("UpdateDialogFragment"))
    }

    @Test
    fun titleBarPlaysTheLanguageGuideOnceAndItsButtonAndTipSwitchLanguage() {
        homeData()
        recommend(false)
        val page = open()
        idle { page.homeListAdapter.itemCount > 0 }
        val title = page.binding.titleView
        // Advancing 1500 ms shows the tip. After the tap, 3 more seconds hide it and the played
        // flag is saved, so the guide plays only once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500))
        assertEquals(View.VISIBLE, title.binding.languageTipContainer.visibility)
        val first = LanguageUtil.getCurrentLanguage().code
        tap(title.binding.languageTipContainer)
        assertTrue(first != LanguageUtil.getCurrentLanguage().code)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        assertEquals(View.GONE, title.binding.languageTipContainer.visibility)
        assertTrue(LocalKVProxy.getBoolean("language_guide_anim_played", false))

        val before = LanguageUtil.getCurrentLanguage().code
        tap(title.binding.searchContainerLanguage)
        assertTrue(before != LanguageUtil.getCurrentLanguage().code)
    }

    @Test
    fun startUpPreloadFillsHomeWithoutASecondRequest() {
        homeData()
        recommend(false, card(1))
        val page = open()
        // Four rows are banner, artist, title and one card. The extra idle gives any late second
        // load time to go out before the single requests are counted.
        idle { page.homeListAdapter.itemCount == 4 }
        idle()
        assertTrue(HomeDataPreloader.homeDone && HomeDataPreloader.recommendDone)
        assertEquals(1, requests("api/maiseat/in-guide/home"))
        assertEquals(1, requests("api/maiseat/in-guide/recommend"))
    }

    companion object {
        /**
         * A type 1 project banner with id 101 and a type 2 ad whose schemaMobile routes to product
         * 102.
         */
        const val BANNERS = """[{"type":1,"id":101,"name":"Concert","status":1,"imgUrl":""},{"type":2,"id":102,"dispatchId":5,"schemaMobile":"maiseat://productDetail?projectId=102"}]"""
        /**
         * One artist, id 9, with one city wish in Tokyo, countryId 81, not yet followed.
         */
        const val ARTISTS = """[{"id":9,"name":"Singer","cityWishList":[{"name":"Tokyo","countryId":81,"isFollowed":0}]}]"""
    }
}
