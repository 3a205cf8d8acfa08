package com.ixtanix.maiseat.product

import android.app.Application
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavController
import androidx.navigation.createGraph
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.fragment
import com.alibaba.pictures.moimage.MoImageManager
import com.garsavan.basic.nav.ImsNav
import com.garsavan.basic.nav.ImsRouter
import com.garsavan.basic.utils.blankj.Utils
import com.garsavan.common.config.orange.OrangeManager
import com.garsavan.common.network.config.NetConfig
import com.ixtanix.maiseat.product.detail.bean.ProductDetailDataBean
import com.ixtanix.maiseat.product.detail.view.countdown.CountDownTimerWidget
import com.ixtanix.maiseat.product.dialog.ImportantNoticeDialogFragment
import com.ixtanix.maiseat.product.downgrade.H5DowngradeInterceptor
import com.ixtanix.maiseat.product.seat_pic.SeatPicFragment
import com.ixtanix.maiseat.startup.RouterStartUp
import localbackend.LocalBackend
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.io.File
import javax.imageio.ImageIO

/**
 * Product jobs that build today. MainActivity is not in the build yet, so each page is hosted in a
 * plain FragmentActivity (as the page-base tests do); images come from the local backend stand-in.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class ProductJobsTest {
    @get:Rule
    val tmp = TemporaryFolder()
    private lateinit var backend: LocalBackend
    private val app: Application = RuntimeEnvironment.getApplication()
    private val looper get() = shadowOf(Looper.getMainLooper())

    @Before
    fun setUp() {
        Utils.init(app)
        backend = LocalBackend.start(tmp.root, 0)
    }

    @After
    fun tearDown() = backend.close()

    private fun activity(): FragmentActivity {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.setTheme(com.google.android.material.R.style.Theme_MaterialComponents_Light_NoActionBar)
        return activity
    }

    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10000
        while (!done() && System.currentTimeMillis() < end) {
            Thread.sleep(10)
            looper.idleFor(java.time.Duration.ofMillis(10))
        }
        assertTrue(done())
    }

    @Test
    fun seatMapPageShowsTheMapAndSavesIt() {
        val png = ByteArrayOutputStream().also { ImageIO.write(BufferedImage(40, 20, BufferedImage.TYPE_INT_RGB), "png", it) }.toByteArray()
        File(tmp.root, "seat.png.json").writeBytes(png)
        MoImageManager.application = app
        val phenix = com.taobao.phenix.intf.Phenix.instance().with(app)
        try { phenix.httpLoaderBuilder().with(com.taobao.phenix.compat.mtop.MtopHttpLoader(app)) } catch (e: RuntimeException) {}
        try { phenix.schedulerBuilder().central(com.taobao.phenix.compat.TBScheduler4Phenix()) } catch (e: RuntimeException) {}
        phenix.build()
        com.taobao.pexode.Pexode.prepare(app)
        shadowOf(app).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_MEDIA_IMAGES")
        val url = backend.baseUrl + "seat.png"
        val page = SeatPicFragment().apply { arguments = bundleOf("seatPicUrl" to url) }
        activity().supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
        looper.idle()
        val root = page.requireView()
        assertEquals(View.VISIBLE, root.findViewById<View>(R.id.seat_pic_view).visibility)
        root.findViewById<View>(R.id.iv_seat_download).performClick()
        val toast = { ShadowToast.getLatestToast()?.view?.findViewById<TextView>(com.garsavan.biz_uikit.R.id.tv_toast_title)?.text?.toString() }
        waitFor { toast() == app.getString(com.garsavan.resource.maiseat.R.string.common_save_photo_success) }
        assertTrue(backend.received.any { it.startsWith("GET /seat.png") })
    }

    @Test
    fun importantNoticeDialogShowsNoticesAndConfirmCloses() {
        val activity = activity()
        val notice = ProductDetailDataBean.ServiceTipsBean.NoticeBean().apply {
            title = "Entry rules"
            content = "<span style=\"color: rgb(255, 0, 0);\">No bags</span>"
        }
        val dialog = ImportantNoticeDialogFragment().apply { arguments = bundleOf("notices" to arrayListOf(notice)) }
        dialog.show(activity.supportFragmentManager, "notice")
        looper.idle()
        val view = dialog.requireView()
        assertEquals("Entry rules", view.findViewById<TextView>(R.id.tv_title).text.toString())
        val rows = view.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rv_notices)
        rows.measure(0, 0); rows.layout(0, 0, 1000, 1000)
        val text = rows.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.tv_notice_content).text
        assertEquals("No bags", text.toString())
        val spans = (text as android.text.Spanned).getSpans(0, text.length, android.text.style.ForegroundColorSpan::class.java)
        assertEquals(0xFFFF0000.toInt(), spans.single().foregroundColor)
        view.findViewById<View>(R.id.btn_confirm).performClick()
        looper.idle()
        assertFalse(dialog.isAdded)
    }

    @Test
    fun countdownCountsToSaleStartThenFinishes() {
        val widget = CountDownTimerWidget(activity())
        var finished = 0
        widget.setOnCountDownFinished { finished++ }
        widget.setSaleTimeHint("2026.12.16 (UTC+0) on sale")
        widget.startTimer(System.currentTimeMillis() + 1500)
        assertTrue(widget.isRunning)
        assertEquals(0, finished)
        waitFor { finished == 1 }
        assertFalse(widget.isRunning)
    }

    @Test
    fun h5DowngradeTurnsPaymentWaitingIntoItsNativeRoute() {
        val activity = activity()
        val host = NavHostFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, host).commitNow()
        val nav: NavController = host.navController
        nav.graph = nav.createGraph(startDestination = "home") {
            for (route in listOf("home", "H5ContainerFragment", "flutterNavPage")) fragment<Fragment>(route)
        }
        ImsNav.navController = nav
        OrangeManager.initialized = true
        RouterStartUp().initNavigator(activity)
        val h5Host = Uri.parse(NetConfig.h5Env.buildOnlineHost()).host
        H5DowngradeInterceptor.downgradeEnabled = true
        ImsRouter.dispatchRoute(Uri.parse("https://$h5Host/en-US/paymentWaiting?orderId=9#/x?payNo=5"), null)
        looper.idle()
        assertEquals("flutterNavPage", nav.currentDestination?.route)
        val args = nav.currentBackStackEntry?.arguments
        assertEquals("payResult", args?.getString("flutter_page_name"))
        assertEquals("9", args?.getString("orderId"))
        assertEquals("5", args?.getString("payNo"))
        assertFalse(H5DowngradeInterceptor.downgradeEnabled)
    }
}
