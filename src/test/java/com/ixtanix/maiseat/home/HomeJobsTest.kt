package com.ixtanix.maiseat.home

import android.app.Application
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavController
import androidx.navigation.createGraph
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.fragment
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.pictures.dolores.DoloresBusiness
import com.alibaba.pictures.dolores.convert.MixJsonConverter
import com.alibaba.pictures.request.DOLORES_REQUEST_LABEL_HKTICKETING
import com.garsavan.basic.nav.ImsNav
import com.idlefish.flutterboost.FlutterBoost
import io.flutter.plugin.common.MethodChannel
import com.garsavan.basic.utils.blankj.Utils
import com.garsavan.common.config.orange.OrangeManager
import com.garsavan.common.manager.ServerTimeManager
import com.garsavan.common.network.transfer.HttpDataTransformer
import com.garsavan.network.BACKEND_PROPERTY
import com.ixtanix.maiseat.home.adapter.HomeAdapter.HomeItem
import com.ixtanix.maiseat.home.dialog.UpdateDialogFragment
import com.ixtanix.maiseat.home.preload.HomeDataPreloader
import com.ixtanix.maiseat.home.widget.HomeWishButton
import com.ixtanix.maiseat.startup.HomePreloadStartUp
import com.alibaba.pictures.cornerstone.proxy.LocalKVProxy
import com.garsavan.basic.language.LanguageUtil
import com.ixtanix.maiseat.startup.RouterStartUp
import com.youku.arch.v3.page.state.State
import java.io.File
import java.nio.file.Files
import localbackend.LocalBackend
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Home's jobs against the local backend. MainActivity is not in the build yet, so the test hosts
 * HomeFragment (route "home") in a NavHostFragment the way the page-base and routing tests do, with
 * the routes it opens as plain pages.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class HomeJobsTest {
    private val data: File = Files.createTempDirectory("backend").toFile()
    private lateinit var backend: LocalBackend
    private lateinit var nav: NavController

    @Before
    fun setUp() {
        backend = LocalBackend.start(data, 0)
        System.setProperty(BACKEND_PROPERTY, backend.baseUrl)
        DoloresBusiness.instance().context = RuntimeEnvironment.getApplication()
        DoloresBusiness.jsonConverter = MixJsonConverter()
        DoloresBusiness.registerDataTransformer(DOLORES_REQUEST_LABEL_HKTICKETING, HttpDataTransformer<Any?>())
        Utils.init(RuntimeEnvironment.getApplication())
        OrangeManager.initialized = true
        // No start-up preload ran: Home loads straight from the network.
        HomeDataPreloader.homeDone = true
        HomeDataPreloader.recommendDone = true
    }

    @After
    fun tearDown() {
        backend.close()
        System.clearProperty(BACKEND_PROPERTY)
    }

    private fun answer(path: String, body: String?) = File(data, "$path.json").run {
        parentFile!!.mkdirs()
        if (body == null) delete() else writeText(body)
    }

    private fun homeData(banners: String = BANNERS, artists: String = ARTISTS) =
        answer("api/maiseat/in-guide/home", """{"code":200,"data":{"bannerList":$banners,"artistList":$artists}}""")

    private fun recommend(hasNext: Boolean, vararg items: String) = answer(
        "api/maiseat/in-guide/recommend",
        """{"code":200,"data":{"hasNext":$hasNext,"total":12,"list":[${items.joinToString(",")}]}}"""
    )

    private fun card(id: Int, extra: String = "") = """{"id":$id,"name":"Show $id","status":1,"cityName":"HK","venueName":"Hall"$extra}"""

    private fun requests(path: String) = backend.received.count { it.contains("/$path") }

    private fun open(): HomeFragment {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val host = NavHostFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, host).commitNow()
        nav = host.navController
        nav.graph = nav.createGraph(startDestination = "home") {
            fragment<HomeFragment>("home")
            for (route in listOf("productDetail", "flutterNavPage")) fragment<Fragment>(route)
        }
        ImsNav.navController = nav
        RouterStartUp().initNavigator(activity)
        idle()
        return host.childFragmentManager.fragments.first() as HomeFragment
    }

    /** Runs the main looper until cond holds (network calls answer on other threads). */
    private fun idle(cond: () -> Boolean = { true }) {
        val end = System.nanoTime() + 10_000_000_000
        do {
            shadowOf(Looper.getMainLooper()).idle()
            if (cond()) return
            Thread.sleep(20)
        } while (System.nanoTime() < end)
        throw AssertionError("condition not reached")
    }

    private fun HomeFragment.list(): RecyclerView = binding.refreshRecyclerView.recyclerView

    private fun HomeFragment.holderOf(match: (HomeItem) -> Boolean): RecyclerView.ViewHolder {
        val list = list()
        val position = homeListAdapter.items.indexOfFirst(match)
        list.scrollToPosition(position)
        idle()
        return list.findViewHolderForAdapterPosition(position)!!
    }

    @Test
    fun failedLoadShowsRetryAndRetryLoadsTheData() {
        val page = open()
        idle { page.pageState == State.NO_NETWORK }
        homeData()
        recommend(false, card(1), card(2))
        page.pageStateManager.stateView!!.getStateView(State.NO_NETWORK)!!.contentView!!
            .findViewById<View>(com.garsavan.biz_uikit.R.id.btnRetry).performClick()
        idle { page.homeListAdapter.items.size == 5 }
        val items = page.homeListAdapter.items
        assertTrue(items[0] is HomeItem.BannerItem && items[1] is HomeItem.ArtistItem)
        assertEquals(HomeItem.RecommendTitleItem(12), items[2])
        assertEquals(State.SUCCESS, page.pageState)
        // The phone-width card size reaches the adapter.
        val res = page.resources
        assertEquals(res.displayMetrics.widthPixels - 2 * res.getDimensionPixelSize(R.dimen.dp_16), page.homeListAdapter.cardWidth)
        // Two banners: the dots are shown.
        val banner = page.holderOf { it is HomeItem.BannerItem }.itemView
        assertEquals(View.VISIBLE, banner.findViewById<View>(R.id.banner_indicator_container).visibility)
    }

    @Test
    fun scrollingNearTheEndLoadsTheNextPageUntilNone() {
        homeData(banners = "[]", artists = "[]")
        recommend(true, *Array(10) { card(it) })
        val page = open()
        idle { page.homeListAdapter.itemCount == 11 }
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
        homeData(artists = "[]")
        val start = ServerTimeManager.getServerTimeMillis() + 3_600_000
        recommend(false, card(7), card(8, ""","status":3,"saleStartTimestamp":$start"""))
        val page = open()
        idle { page.homeListAdapter.itemCount == 4 }
        val presale = page.holderOf { it is HomeItem.RecommendItem && it.recommend.id == 8L }.itemView
        val countdown = presale.findViewById<View>(R.id.recommend_countdown_button)
        assertEquals(View.VISIBLE, countdown.visibility)
        assertTrue(presale.findViewById<TextView>(R.id.grab_countdown_time).text.matches(Regex("(00:59|01:00):\\d\\d")))
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMinutes(61))
        assertEquals(View.GONE, countdown.visibility)
        assertEquals(View.VISIBLE, presale.findViewById<View>(R.id.recommend_button).visibility)

        page.holderOf { it is HomeItem.RecommendItem && it.recommend.id == 7L }.itemView.performClick()
        idle()
        assertEquals("productDetail", nav.currentDestination?.route)
        assertEquals(7L, nav.currentBackStackEntry?.arguments?.get("projectId"))
        nav.popBackStack()
        idle()
        // The first banner is a project: its page opens its detail.
        val pager = page.holderOf { it is HomeItem.BannerItem }.itemView.findViewById<View>(R.id.home_banner_view_pager) as com.zhpan.bannerview.BannerViewPager<*>
        (pager.viewPager.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        idle()
        assertEquals(101L, nav.currentBackStackEntry?.arguments?.get("projectId"))
    }

    @Test
    fun wishButtonSendsTheWishAndFailureLeavesItAsItWas() {
        homeData(banners = "[]")
        recommend(false)
        val page = open()
        idle { page.homeListAdapter.itemCount == 1 }
        val row = page.holderOf { it is HomeItem.ArtistItem }.itemView
        idle { row.findViewById<RecyclerView>(R.id.wish_list_recycler_view)?.findViewHolderForAdapterPosition(0) != null }
        fun button() = row.findViewById<RecyclerView>(R.id.wish_list_recycler_view)
            .findViewHolderForAdapterPosition(0)!!.itemView.findViewById<HomeWishButton>(R.id.wish_button)
        answer("api/maiseat/in-guide/artist/wish", """{"code":200,"data":true}""")
        button().performClick()
        idle { button().isWished }
        assertTrue(backend.received.any { it.contains("/api/maiseat/in-guide/artist/wish") && it.contains("81") })
        answer("api/maiseat/in-guide/artist/wish", null)
        button().performClick()
        idle { requests("api/maiseat/in-guide/artist/wish") == 2 }
        idle()
        assertTrue(button().isWished)
        // The artist page in Flutter reports a changed wish: the row follows it.
        FlutterBoost.instance().setup(RuntimeEnvironment.getApplication(), null)
        MethodChannel(FlutterBoost.instance().engine.dartExecutor.dartSide, "flutter_boost").invokeMethod(
            "sendEventToNative",
            mapOf("key" to "artistDetailPageWishStatus", "arguments" to mapOf("artistId" to 9, "countryId" to 81, "isWished" to 0))
        )
        idle { !button().isWished }
    }

    @Test
    fun forcedUpgradeShowsItsDialogAndSiteConfigIsSaved() {
        homeData()
        recommend(false)
        answer("api/maiseat/app/upgrade", """{"code":200,"data":{"title":"New","content":"Update now","isForced":true}}""")
        answer("api/maiseat/site/config", """{"code":200,"data":{"siteSkin":"dark"}}""")
        val page = open()
        idle { page.childFragmentManager.findFragmentByTag("UpdateDialogFragment") != null }
        val dialog = page.childFragmentManager.findFragmentByTag("UpdateDialogFragment") as UpdateDialogFragment
        idle { dialog.binding != null }
        assertEquals("Update now", dialog.binding!!.tvContent.text.toString())
        assertEquals(View.GONE, dialog.binding!!.tvCancel.visibility)
        assertEquals(false, dialog.isCancelable)
        val sp = RuntimeEnvironment.getApplication().getSharedPreferences("site_config", 0)
        idle { sp.getBoolean("key_config_loaded", false) }
        assertTrue(sp.getString("key_site_config", "")!!.contains("dark"))
    }

    @Test
    fun titleBarPlaysTheLanguageGuideOnceAndTheLanguageButtonSwitchesLanguage() {
        homeData()
        recommend(false)
        val page = open()
        idle { page.homeListAdapter.itemCount > 0 }
        val title = page.binding.titleView
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1500))
        assertEquals(View.VISIBLE, title.binding.languageTipContainer.visibility)
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3))
        assertEquals(View.GONE, title.binding.languageTipContainer.visibility)
        assertTrue(LocalKVProxy.getBoolean("language_guide_anim_played", false))

        val before = LanguageUtil.getCurrentLanguage().code
        title.binding.searchContainerLanguage.performClick()
        idle()
        assertTrue(before != LanguageUtil.getCurrentLanguage().code)
    }

    @Test
    fun startUpPreloadFillsHomeWithoutASecondRequest() {
        homeData()
        recommend(false, card(1))
        HomeDataPreloader.homeDone = false
        HomeDataPreloader.recommendDone = false
        HomePreloadStartUp().preloadHomeData(RuntimeEnvironment.getApplication())
        val page = open()
        idle { page.homeListAdapter.itemCount == 4 }
        assertEquals(1, requests("api/maiseat/in-guide/home"))
        assertEquals(1, requests("api/maiseat/in-guide/recommend"))
    }

    companion object {
        const val BANNERS = """[{"type":1,"id":101,"name":"Concert","status":1,"imgUrl":""},{"type":2,"id":102,"dispatchId":5,"schemaMobile":"maiseat://productDetail?projectId=102"}]"""
        const val ARTISTS = """[{"id":9,"name":"Singer","cityWishList":[{"name":"Tokyo","countryId":81,"isFollowed":0}]}]"""
    }
}
