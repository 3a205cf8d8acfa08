/*
 * Drives RichText end to end in Robolectric. load builds a RichText for an activity with a
 * per-html id and a fold count, feeds it a RichInput and idles the main looper; the tests then
 * check the adapter's view types and bound holders. The view types used are 8012 title, 8013
 * image, 8014 text, 8015 the expand button and 8016 the fold button. action records messages and
 * error types. The init block installs a RichConfigure that enables every feature.
 */
package com.alibaba.pictures.richtext

import android.app.Activity
import android.os.Looper
import android.text.Spanned
import android.view.View.MeasureSpec
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.pictures.richtext.init.RichConfigure
import com.alibaba.pictures.richtext.init.RichText
import com.alibaba.pictures.richtext.sdk.bean.ClickImgInfo
import com.alibaba.pictures.richtext.sdk.bean.ErrType
import com.alibaba.pictures.richtext.sdk.bean.FailInfo
import com.alibaba.pictures.richtext.sdk.bean.ImgTextBean
import com.alibaba.pictures.richtext.sdk.bean.ImgTextType
import com.alibaba.pictures.richtext.sdk.bean.RichInput
import com.alibaba.pictures.richtext.sdk.bean.RichParams
import com.alibaba.pictures.richtext.sdk.func.Action4RichText
import com.alibaba.pictures.richtext.sdk.htmlparser.spann.Link
import com.alibaba.pictures.richtext.sdk.viewholder.ExpandFoldViewHolder
import com.alibaba.pictures.richtext.sdk.viewholder.VhCreatorImage
import com.alibaba.pictures.richtext.sdk.viewholder.VhCreatorShapeTitle
import com.alibaba.pictures.richtext.sdk.viewholder.VhCreatorText
import java.nio.file.Files
import localbackend.LocalBackend
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Rich text jobs through RichText.loadInput and its adapter. */
@RunWith(RobolectricTestRunner::class)
class RichTextJobsTest {
    private val activity: Activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val messages = ArrayList<String>()
    private val errors = ArrayList<ErrType>()
    private val action = object : Action4RichText {
        override fun onMessage(message: String) { messages += message }
        // Locked because the image-failure test polls this list from the test thread while errors
        // may be added from another thread.
        override fun onError(errType: ErrType, failInfo: FailInfo) { synchronized(errors) { errors += errType } }
        override fun onImgList(imgList: ArrayList<*>) {}
        override fun onClickImg(clickImgInfo: ClickImgInfo) {}
    }

    init {
        // RichTextInitStartUp installs the app's configure; this one enables CDN slicing for every URL.
        RichText.configure = object : RichConfigure {
            override fun isFeatureEnabled(featureKey: String) = true
            // Returns the key itself as its value.
            override fun getConfigValue(keyName: String) = keyName
        }
    }

    /**
     * A parent RecyclerView for creating holders directly through the adapter.
     */
    private fun parent() = RecyclerView(activity).apply { layoutManager = LinearLayoutManager(activity) }

    private fun load(html: String, title: String? = null, fold: Int = Int.MAX_VALUE): RichText {
        // The html hash gives each input its own item id. The default fold of Int.MAX_VALUE is
        // large enough that no expand button appears in the other tests.
        val rich = RichText(activity, RichParams("item${html.hashCode()}", fold), action)
        rich.loadInput(RichInput(title, html))
        // Runs what loadInput posted to the main looper before the caller checks the adapter.
        shadowOf(Looper.getMainLooper()).idle()
        return rich
    }

    private fun types(rich: RichText) = (0 until rich.adapter.itemCount).map { rich.adapter.getItemViewType(it) }

    @Test
    fun styledTextShowsUnderTitleAndLinkRoutesUrl() {
        val rich = load("<p>hi <b>x</b>, <a href=\"https://m.example/p\">go</a></p>", title = "Notice")
        assertEquals(listOf(8012, 8014), types(rich))
        val holder = rich.adapter.onCreateViewHolder(parent(), 8014) as VhCreatorText.TextViewHolder
        rich.adapter.onBindViewHolder(holder, 1)
        val text = holder.textView.text as Spanned
        assertEquals("hi x, go", text.toString())
        // Clicking the link hands its URL to action.onMessage.
        text.getSpans(0, text.length, Link::class.java).single().onClick(holder.textView)
        assertEquals(listOf("https://m.example/p"), messages)
    }

    @Test
    fun tallCdnImageIsSplitIntoStrips() {
        // The 1000×1234 image becomes three strips with heights 500, 500 and 234, which add up to
        // 1234.
        val rich = load("<img src=\"https://cdn.example/a.jpg\" style=\"damai_width:1000;damai_height:1234\">")
        val beans = rich.adapter.viewDataList!!.map { it.viewItem as ImgTextBean }
        assertEquals(List(3) { ImgTextType.IMG_CDN_SPLIT_URL }, beans.map { it.type })
        assertEquals(listOf(500, 500, 234), beans.map { it.imgFragmentHeight })
        assertEquals(listOf(0, 1, 2), beans.map { it.imgFragmentIndex })
        // each strip asks the CDN for its own part
        val holder = rich.adapter.onCreateViewHolder(parent(), 8013) as VhCreatorImage.ImageViewHolder
        rich.adapter.onBindViewHolder(holder, 1)
        // The URL the image view was asked to load is kept as a tag. Strip 1 asks for rows
        // starting at y 500, 500 high.
        val url = holder.imageView.getTag(com.garsavan.moimage.R.id.moimage_target_uri) as String
        assertTrue(url, url.startsWith("https://cdn.example/a.jpg?x-oss-process=image/crop,y_500,h_500"))
    }

    @Test
    fun imageShowsAtItsRatio() {
        // The image stays unsplit; at 1000 wide, its 600:300 ratio gives a height of 500.
        val rich = load("<img src=\"https://cdn.example/w.jpg\" style=\"damai_width:600;damai_height:300\">")
        assertEquals(ImgTextType.IMG_CDN_NONE_SPLIT_URL, (rich.adapter.viewDataList!!.single().viewItem as ImgTextBean).type)
        val holder = rich.adapter.onCreateViewHolder(parent(), 8013) as VhCreatorImage.ImageViewHolder
        rich.adapter.onBindViewHolder(holder, 0)
        holder.ratioLayout.measure(MeasureSpec.makeMeasureSpec(1000, MeasureSpec.EXACTLY), MeasureSpec.UNSPECIFIED)
        assertEquals(500, holder.ratioLayout.measuredHeight)
    }

    @Test
    fun oversizedFontSizeStillShowsTextUnderTitle() {
        // A font size beyond Int range must not raise an error or drop the text.
        val rich = load("<font size=\"99999999999\">x</font>", title = "Notice")
        assertEquals(emptyList<ErrType>(), errors)
        assertEquals(listOf(8012, 8014), types(rich))
        val title = rich.adapter.onCreateViewHolder(parent(), 8012) as VhCreatorShapeTitle.ShapeTitleVh
        rich.adapter.onBindViewHolder(title, 0)
        assertEquals("Notice", title.titleView.text.toString())
        val text = rich.adapter.onCreateViewHolder(parent(), 8014) as VhCreatorText.TextViewHolder
        rich.adapter.onBindViewHolder(text, 1)
        assertEquals("x", text.textView.text.toString())
    }

    @Test
    fun foldButtonExpandsAndFolds() {
        // With fold = 1, only the first item and the expand button are shown.
        val rich = load("<p>a</p><img src=\"https://cdn.example/b.gif\"><p>b</p>", fold = 1)
        assertEquals(listOf(8014, 8015), types(rich))
        val holder = rich.adapter.onCreateViewHolder(parent(), 8015) as ExpandFoldViewHolder
        rich.adapter.onBindViewHolder(holder, 1)
        holder.actionView.performClick()
        // Expanded, the list shows text, image, text, then the fold button at position 3.
        assertEquals(listOf(8014, 8013, 8014, 8016), types(rich))
        // Rebinding the same holder to position 3 makes its next click fold the list again.
        rich.adapter.onBindViewHolder(holder, 3)
        holder.actionView.performClick()
        assertEquals(listOf(8014, 8015), types(rich))
    }

    @Test
    fun failedImageReportsItsErrorAndTextStillShows() {
        // An empty data folder, so the download of missing.png fails.
        val backend = LocalBackend.start(Files.createTempDirectory("rt").toFile(), 0)
        val rich = load("<p>before</p><img src=\"${backend.baseUrl}missing.png\">")
        val end = System.currentTimeMillis() + 15000
        // Waits up to 15 s for the error, idling the main looper between checks.
        while (synchronized(errors) { errors.isEmpty() } && System.currentTimeMillis() < end) {
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertEquals(listOf(ErrType.IMG_DOWNLOAD_FAIL), synchronized(errors) { errors.toList() })
        // The text before the failed image is still the first item.
        assertEquals(8014, rich.adapter.getItemViewType(0))
        backend.close()
    }
}
