package com.ixtanix.maiseat.product

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import com.alibaba.pictures.dolores.DoloresBusiness
import com.alibaba.pictures.dolores.convert.MixJsonConverter
import com.alibaba.pictures.request.DOLORES_REQUEST_LABEL_HKTICKETING
import com.garsavan.basic.utils.blankj.Utils
import com.garsavan.common.config.orange.OrangeManager
import com.garsavan.common.network.transfer.HttpDataTransformer
import com.garsavan.network.BACKEND_PROPERTY
import com.ixtanix.maiseat.product.detail.ProductDetailFragment
import com.ixtanix.maiseat.product.detail.bean.ProductDetailItem
import com.ixtanix.maiseat.product.dialog.ImportantNoticeDialogFragment
import com.ixtanix.maiseat.product.dialog.ProductShareBottomSheetDialogFragment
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
 * The detail page with data from the local backend. MainActivity is not in the build yet, so the
 * page is hosted in a plain FragmentActivity (as the page-base tests do).
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class ProductDetailJobsTest {
    private val data: File = Files.createTempDirectory("backend").toFile()
    private lateinit var backend: LocalBackend

    @Before
    fun setUp() {
        backend = LocalBackend.start(data, 0)
        System.setProperty(BACKEND_PROPERTY, backend.baseUrl)
        DoloresBusiness.instance().context = RuntimeEnvironment.getApplication()
        DoloresBusiness.jsonConverter = MixJsonConverter()
        DoloresBusiness.registerDataTransformer(DOLORES_REQUEST_LABEL_HKTICKETING, HttpDataTransformer<Any?>())
        Utils.init(RuntimeEnvironment.getApplication())
        OrangeManager.initialized = true
    }

    @After
    fun tearDown() {
        backend.close()
        System.clearProperty(BACKEND_PROPERTY)
    }

    private fun detail(body: String?) = File(data, "api/maiseat/project/detail.json").run {
        parentFile!!.mkdirs()
        if (body == null) delete() else writeText("""{"code":200,"data":$body}""")
    }

    private fun bean(button: String, saleStart: Long = 0) = """{"project":{"userProject":{"id":7,"title":"Gala","cityName":"HK",
        "desc":"Bring ID","projectDetails":"<p>Show</p>","lowestPrice":"100","highestPrice":"300","currency":"HKD","seatPic":"https://cdn.example/seat.png",
        "saleStartTimestamp":$saleStart}},"venue":{"name":"Hall"},"guide":{"followedNum":12},"share":{"url":"https://m.example.com/s/7"},
        "serviceTips":{"userServiceTips":{"notices":[{"title":"Entry rules","content":"No bags"}]}},"button":$button}"""

    private fun idle(cond: () -> Boolean = { true }) {
        val end = System.nanoTime() + 10_000_000_000
        do {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20))
            if (cond()) return
            Thread.sleep(20)
        } while (System.nanoTime() < end)
        throw AssertionError("condition not reached")
    }

    private fun open(): Pair<FragmentActivity, ProductDetailFragment> {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.setTheme(com.google.android.material.R.style.Theme_MaterialComponents_Light_NoActionBar)
        val page = ProductDetailFragment().apply { arguments = bundleOf("projectId" to 7L) }
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
        return activity to page
    }

    @Test
    fun detailShowsItsSectionsErrorPageRetriesAndDialogsOpen() {
        detail(null)
        val (_, page) = open()
        val b = page.binding
        idle { b.errorPage.visibility == View.VISIBLE }
        detail(bean("""{"status":4,"text":"Buy now"}"""))
        b.errorPage.findViewById<View>(R.id.btn_retry).performClick()
        idle { page.productDetailAdapter.items.isNotEmpty() }
        val kinds = page.productDetailAdapter.items.map { it::class.java.simpleName }
        assertTrue(kinds.toString(), kinds.containsAll(listOf("Project", "Venue", "Want", "Notice")))
        assertEquals(View.GONE, b.errorPage.visibility)
        assertEquals("Buy now", b.bottomBar.findViewById<TextView>(R.id.tv_button_title).text.toString())
        assertTrue(backend.received.count { it.contains("/api/maiseat/project/detail") } >= 2)

        page.shareIcon!!.performClick()
        idle()
        assertTrue(page.childFragmentManager.fragments.any { it is ProductShareBottomSheetDialogFragment })

        val list = b.productDetailRecyclerView
        list.measure(0, 0); list.layout(0, 0, 1080, 20000)
        val notice = page.productDetailAdapter.items.indexOfFirst { it is ProductDetailItem.Notice }
        list.findViewHolderForAdapterPosition(notice)!!.itemView.findViewById<View>(R.id.ll_notice_container).performClick()
        idle()
        assertTrue(page.childFragmentManager.fragments.any { it is ImportantNoticeDialogFragment })
    }

    @Test
    fun countdownEndsInTheBuyButton() {
        detail(bean("""{"status":1,"text":"Soon","nextStatus":4}""", System.currentTimeMillis() + 1500))
        val (_, page) = open()
        val widget = page.binding.bottomBar.getCountDownWidget()
        idle { widget.visibility == View.VISIBLE }
        idle { page.productDetailDataBean.button!!.status == 4 }
        assertEquals(View.GONE, widget.visibility)
    }
}
