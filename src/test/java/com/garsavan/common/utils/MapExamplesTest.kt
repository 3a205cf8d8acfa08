/*
 * Starts the coordinate-conversion and map-navigation example activities and drives them only
 * through their buttons and dialogs. click searches the view tree depth-first for a Button with
 * the exact label, clicks it and idles the main looper so the resulting dialog or activity start
 * has happened. dialogText reads the message of the latest dialog, and numbers pulls the two
 * coordinates that follow a given label out of that text. The map test installs packages on the
 * shadow package manager to change which apps the screen offers.
 */
package com.garsavan.common.utils

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageInfo
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The two example screens, started as declared in the manifest. */
@RunWith(RobolectricTestRunner::class)
class MapExamplesTest {

    private fun click(activity: Activity, label: String) {
        // Returns the first match in child order; the !! in click fails the test when no button
        // carries the label.
        fun find(v: View): Button? = when {
            v is Button && v.text == label -> v
            v is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { find(v.getChildAt(it)) }
            else -> null
        }
        find(activity.window.decorView)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun dialogText(): String =
        ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message).text.toString()

    /**
     * The pattern expects the label, a full-width colon, then latitude and longitude under the
     * screen's own labels; the two captured groups become [lat, lon].
     */
    private fun numbers(text: String, label: String): List<Double> =
        Regex("$label：纬度: ([0-9.]+), 经度: ([0-9.]+)").find(text)!!.groupValues.drop(1).map { it.toDouble() }

    @Test
    fun coordinateExampleShowsConvertedCoordinates() {
        val activity = Robolectric.buildActivity(CoordinateConverterExample::class.java).setup().get()
        click(activity, "GPS → 高德（天安门）")
        // The expected values are the input point plus the shift, and the 0.0003° tolerance
        // absorbs small differences in the conversion.
        val (lat, lon) = numbers(dialogText(), "高德坐标")
        // GCJ-02 shifts Tiananmen by about +0.0014° latitude and +0.0062° longitude.
        assertEquals(39.908823 + 0.0014, lat, 0.0003)
        assertEquals(116.397470 + 0.0062, lon, 0.0003)

        click(activity, "百度 → GPS（天安门）")
        val (bdLat, bdLon) = numbers(dialogText(), "GPS 坐标")
        // BD-09 to WGS-84 removes both offsets (about -0.0074° and -0.0127° here).
        assertEquals(39.908823 - 0.0074, bdLat, 0.001)
        assertEquals(116.397470 - 0.0127, bdLon, 0.001)
    }

    @Test
    fun mapExampleOffersInstalledMapsAndLaunchesTheChosenOne() {
        val activity = Robolectric.buildActivity(MapNavigationExample::class.java).setup().get()
        click(activity, "使用高德地图（坐标）")
        // With no map package installed, the screen reports the missing app instead of launching
        // anything.
        assertTrue(dialogText().contains("未安装高德地图"))

        listOf("com.autonavi.minimap", "com.baidu.BaiduMap").forEach {
            shadowOf(activity.packageManager).installPackage(PackageInfo().apply { packageName = it })
        }
        click(activity, "地名导航（显示选择器）")
        val chooser = ShadowDialog.getLatestDialog() as AlertDialog
        // The chooser lists exactly the two installed apps, and item 1 is the second package's
        // entry, which is clicked next.
        assertEquals(2, chooser.listView.adapter.count)
        assertEquals("百度地图", chooser.listView.adapter.getItem(1))
        shadowOf(chooser.listView).performItemClick(1)
        val launched = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, launched.action)
        assertEquals("com.baidu.BaiduMap", launched.`package`)
        // Uri.decode undoes any percent-encoding so the destination can be compared as written.
        assertEquals("baidumap://map/direction?destination=东方明珠&mode=driving", launched.data.toString().let(android.net.Uri::decode))

        // With the first map package now installed, its direct button launches that app with a
        // route URI whose destination latitude starts with 39.910.
        click(activity, "使用高德地图（坐标）")
        val amap = shadowOf(activity).nextStartedActivity
        assertEquals("com.autonavi.minimap", amap.`package`)
        assertTrue(amap.data.toString().startsWith("amapuri://route/plan/?dlat=39.910"))
    }
}
