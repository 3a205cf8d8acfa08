/*
 * Runs two small app behaviours directly on Robolectric's main looper. The first is the request
 * inspector's recording, which shows up only after queued main-thread work runs. The second is the
 * wish-list adapter trimming a long local city name to fit its TextView. Both tests idle the main
 * looper before reading their results.
 */
package com.garsavan.common.utils

import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import com.garsavan.common.h5windvane.jsinterface.HKTRequestInspectorJavaScriptInterface
import com.ixtanix.maiseat.home.adapter.HomeArtistWishAdapter
import com.ixtanix.maiseat.home.bean.CityWishBean
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Merged-lambda branches now used by the app where no feature test goes. */
@RunWith(RobolectricTestRunner::class)
class JoinedLambdasTest {

    @Test
    fun pageRequestReportIsRecordedOnTheMainThread() {
        val inspector = HKTRequestInspectorJavaScriptInterface()
        inspector.recordRequest("""{"url":"https://h5.example/pay","method":"POST","body":"a=1"}""")
        // Without this idle, recordedBodies is still empty, because the record is written by work
        // posted to the main thread.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("a=1", inspector.recordedBodies["https://h5.example/pay"])
    }

    @Test
    fun wishedCityLocalNameIsTrimmedToItsView() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val name = "Llanfairpwllgwyngyllgogerychwyrndrobwll"
        val city = CityWishBean().apply { this.name = "Wales"; countryId = 1; isFollowed = 1; localWritingName = name }
        // The click callback ignores its three arguments, since the test makes no clicks.
        val adapter = HomeArtistWishAdapter(7, mutableListOf(city)) { _, _, _ -> }
        val parent = FrameLayout(activity).also { activity.setContentView(it) }
        val holder = adapter.onCreateViewHolder(parent, 0) as HomeArtistWishAdapter.WishViewHolder
        // The fixed 20 by 20 size and the exact measure below leave the name much wider than its
        // view, which forces a trim.
        parent.addView(holder.itemView, FrameLayout.LayoutParams(20, 20))
        adapter.onBindViewHolder(holder, 0)
        val spec = View.MeasureSpec.makeMeasureSpec(20, View.MeasureSpec.EXACTLY)
        holder.itemView.measure(spec, spec)
        holder.itemView.layout(0, 0, 20, 20)
        shadowOf(Looper.getMainLooper()).idle()
        val shown = holder.localName.text.toString()
        // The room for text is the view width minus its horizontal padding; the shown text must be
        // a shorter substring of the name.
        val room = holder.localName.width - holder.localName.paddingStart - holder.localName.paddingEnd
        assertTrue(room > 0 && shown.length < name.length && name.contains(shown))
        // measureText gives the paint's width of the shown string, the same measure the trimming
        // has to stay within.
        assertTrue(holder.localName.paint.measureText(shown) <= room)
        // Characters go alternately from the start and the end: 19 too many leave name[10, 30).
        if (room == 20 && holder.localName.paint.measureText(name) == name.length.toFloat()) assertEquals(name.substring(10, 30), shown)
    }
}
