/*
 * Opens the real ProductDetailFragment in a Robolectric FragmentActivity with a navigation graph,
 * and checks how the description's RichText renders. LocalBackend serves the detail request from
 * files written into data. detail writes the project JSON, sets up Dolores, MoImage, RichText and
 * the router, navigates to the page and waits for the Rich item's holder. idle then keeps laying
 * out the list while polling. Tests read the inner RichText adapter's beans, the bound inner
 * holders and, through opened, the URL a link click navigated to.
 */
package com.alibaba.pictures.richtext

import android.graphics.drawable.Animatable
import android.os.Looper
import android.text.Spanned
import androidx.core.os.bundleOf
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
import com.alibaba.pictures.richtext.init.RichText
import com.alibaba.pictures.richtext.sdk.bean.ImgTextBean
import com.alibaba.pictures.richtext.sdk.bean.ImgTextType
import com.alibaba.pictures.richtext.sdk.htmlparser.spann.Link
import com.alibaba.pictures.richtext.sdk.viewholder.VhCreatorImage
import com.alibaba.pictures.richtext.sdk.viewholder.VhCreatorText
import com.garsavan.basic.nav.ImsNav
import com.garsavan.basic.utils.blankj.Utils
import com.garsavan.common.config.orange.OrangeManager
import com.garsavan.common.network.transfer.HttpDataTransformer
import com.garsavan.network.BACKEND_PROPERTY
import com.ixtanix.maiseat.product.detail.ProductDetailFragment
import com.ixtanix.maiseat.product.detail.adapter.viewholder.RichViewHolder
import com.ixtanix.maiseat.product.detail.bean.ProductDetailItem
import com.ixtanix.maiseat.startup.MoimageStartUp
import com.ixtanix.maiseat.startup.RichTextInitStartUp
import com.ixtanix.maiseat.startup.RouterStartUp
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.io.File
import java.nio.file.Files
import javax.imageio.ImageIO
import localbackend.LocalBackend
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** The detail page's description rendered by RichText, with HTML and images from the local backend. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class RichTextOnDetailTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Each test writes the files the server sends into this folder; the server is started on a
     * free port for each test instance.
     */
    private val data: File = Files.createTempDirectory("backend").toFile()
    private val backend = LocalBackend.start(data, 0)
    private lateinit var list: RecyclerView
    private lateinit var nav: NavController

    // a 1x1 GIF of two frames, looping
    private val gif = ("474946383961010001008000000000ff0000ff21ff0b4e45545343415045322e30030100000021f90400" +
        "0a0000002c000000000100010000020244010021f904000a0000002c00000000010001000002024c01003b")
        .chunked(2).map { it.toInt(16).toByte() }.toByteArray()

    /**
     * Closes the server and clears the property that detail set.
     */
    @After
    fun tearDown() {
        backend.close()
        System.clearProperty(BACKEND_PROPERTY)
    }

    private fun idle(cond: () -> Boolean) {
        val end = System.currentTimeMillis() + 15000
        while (!cond() && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
            // The list is laid out each round so that RecyclerView binds holders for items that
            // have arrived. The 20000 height lets far items be laid out too, since
            // findViewHolderForAdapterPosition finds only laid-out items.
            list.layout(0, 0, 1080, 20000)
        }
        assertTrue(cond())
    }

    /** Opens the detail page whose description is html; returns the description's holder. */
    private fun detail(html: String): RichViewHolder {
        // The html goes into the JSON string unescaped, which is why callers use single-quoted
        // attributes. Project id 7 matches the projectId argument passed below.
        File(data, "api/maiseat/project/detail.json").apply { parentFile!!.mkdirs() }.writeText(
            """{"code":200,"data":{"project":{"userProject":{"id":7,"title":"Gala","projectDetails":"$html"}}}}""")
        System.setProperty(BACKEND_PROPERTY, backend.baseUrl)
        // These singletons, which the page's request and rendering use, are set before the
        // activity is built.
        DoloresBusiness.instance().context = app
        DoloresBusiness.jsonConverter = MixJsonConverter()
        DoloresBusiness.registerDataTransformer(DOLORES_REQUEST_LABEL_HKTICKETING, HttpDataTransformer<Any?>())
        Utils.init(app)
        OrangeManager.initialized = true
        MoimageStartUp().create(app)
        RichTextInitStartUp().create(app)
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.setTheme(com.google.android.material.R.style.Theme_MaterialComponents_Light_NoActionBar)
        RouterStartUp().initNavigator(activity)
        val host = NavHostFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, host).commitNow()
        nav = host.navController
        // H5ContainerFragment is registered as a plain Fragment so that a link has a destination
        // whose arguments opened can read.
        nav.setGraph(nav.createGraph(startDestination = "productDetail") {
            fragment<ProductDetailFragment>("productDetail")
            fragment<Fragment>("H5ContainerFragment")
        }, bundleOf("projectId" to 7L))
        ImsNav.navController = nav
        // Idled so the start fragment is created and its request is sent.
        shadowOf(Looper.getMainLooper()).idle()
        val page = host.childFragmentManager.fragments.single() as ProductDetailFragment
        list = page.binding.productDetailRecyclerView
        list.measure(0, 0)
        // Recomputed on every poll because the items arrive only after the detail reply.
        val rich = { page.productDetailAdapter.items.indexOfFirst { it is ProductDetailItem.Rich } }
        // Waits until the Rich item exists and has a laid-out holder.
        idle { rich() >= 0 && list.findViewHolderForAdapterPosition(rich()) != null }
        return list.findViewHolderForAdapterPosition(rich()) as RichViewHolder
    }

    private fun beans(rich: RichText) = rich.adapter.viewDataList.orEmpty().mapNotNull { it.viewItem as? ImgTextBean }

    /** The url of the H5 page the router opened. */
    private fun opened() = nav.currentBackStackEntry?.takeIf { it.destination.route == "H5ContainerFragment" }?.arguments?.getString("url")

    @Test
    fun styledTextShowsAndItsLinkRoutesItsUrl() {
        val holder = detail("<p style='text-align:center'><b>Bold</b> and <font color='#ff0000'>red</font><br>" +
            "<a href='https://m.example/more'>more</a></p>")
        val rich = holder.richText!!
        val inner = holder.binding.rvDetail
        // The whole paragraph is one text item.
        idle { rich.adapter.itemCount == 1 && inner.findViewHolderForAdapterPosition(0) != null }
        val text = (inner.findViewHolderForAdapterPosition(0) as VhCreatorText.TextViewHolder).textView.text as Spanned
        assertEquals("Bold and red\nmore", text.toString())
        // The link goes through the router to the H5 route.
        text.getSpans(0, text.length, Link::class.java).single().onClick(inner)
        assertEquals("https://m.example/more", opened())
    }

    @Test
    fun tallImageIsDownloadedAndSplitIntoStripsOnDisk() {
        val png = ByteArrayOutputStream().also { ImageIO.write(BufferedImage(300, 3000, BufferedImage.TYPE_INT_RGB), "png", it) }
        File(data, "img").mkdirs()
        File(data, "img/tall.png.json").writeBytes(png.toByteArray())
        val rich = detail("<img src='${backend.baseUrl}img/tall.png'>").richText!!
        idle { beans(rich).isNotEmpty() }
        val strips = beans(rich)
        // The list of types is the message shown if this assert fails.
        assertTrue(strips.map { it.type }.toString(), strips.size > 1)
        // Every strip is a local split file that exists on disk.
        assertTrue(strips.all { it.type == ImgTextType.IMG_LOCAL_SPLIT_FILE && File(it.imgFile.imgFilePath).isFile })
        // The strip heights add up to the 3000-pixel source, so no rows are lost or repeated.
        assertEquals(3000, strips.sumOf { it.imgFile.imgH })
    }

    @Test
    fun gifPlaysAndItsLinkOpensItsUrl() {
        File(data, "img").mkdirs()
        File(data, "img/a.gif.json").writeBytes(gif)
        val holder = detail("<a href='https://m.example/gif'><img src='${backend.baseUrl}img/a.gif'></a>")
        val rich = holder.richText!!
        val inner = holder.binding.rvDetail
        // Waits for a single GIF bean whose holder is laid out.
        idle { beans(rich).singleOrNull()?.type == ImgTextType.IMG_GIF && inner.findViewHolderForAdapterPosition(0) != null }
        val image = (inner.findViewHolderForAdapterPosition(0) as VhCreatorImage.ImageViewHolder).imageView
        // Waits until the GIF's animation is running.
        idle { (image.drawable as? Animatable)?.isRunning == true }
        // Clicking the image follows its enclosing link.
        image.performClick()
        assertEquals("https://m.example/gif", opened())
    }
}
