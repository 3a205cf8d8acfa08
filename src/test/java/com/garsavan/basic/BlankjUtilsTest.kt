/*
 * Robolectric checks of the blankj utilities the app calls: SPUtils storing into named
 * SharedPreferences files, ToastUtils showing and cancelling toasts, LogUtils tagging log lines,
 * and SizeUtils converting dp. Toasts are posted to the main looper, so each show is followed by
 * idleMainLooper before ShadowToast is read.
 */
package com.garsavan.basic

import android.content.Context
import android.util.Log
import android.view.Gravity
import android.widget.TextView
import android.widget.Toast
import org.robolectric.RuntimeEnvironment
import com.garsavan.basic.utils.blankj.LogUtils
import com.garsavan.basic.utils.blankj.SPUtils
import com.garsavan.basic.utils.blankj.SizeUtils
import com.garsavan.basic.utils.blankj.ToastCancelRunnable
import com.garsavan.basic.utils.blankj.ToastUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class BlankjUtilsTest {

    @Test
    fun keyValueStorageWritesTheNamedFile() {
        // TicketCacheManager writes with apply and reads through the SharedPreferences.
        SPUtils.getInstance("ticket_cache").put("list", "[1]", false)
        // The value can be read at once through the instance's preferences.
        assertEquals("[1]", SPUtils.getInstance("ticket_cache").sharedPreferences.getString("list", ""))
        val app = RuntimeEnvironment.getApplication()
        // SPUtils stores into the app's SharedPreferences file of the same name.
        assertEquals("[1]", app.getSharedPreferences("ticket_cache", Context.MODE_PRIVATE).getString("list", ""))
        // A blank name is the utils' default file, shared by its users.
        SPUtils.getInstance("").put("language_code", "ja_JP", true)
        // The names "" and " " reach the same default file.
        assertEquals("ja_JP", SPUtils.getInstance(" ").getString("language_code", ""))
    }

    @Test
    fun toastIsShownAndCancelled() {
        ToastUtils.showShort("saved")
        ShadowLooper.idleMainLooper()
        assertEquals("saved", ShadowToast.getTextOfLatestToast())
        // ToastUtil's custom view, centred
        val view = TextView(RuntimeEnvironment.getApplication())
        // A toast with a custom view, centred with zero offsets; the latest toast must carry that
        // exact view and gravity.
        ToastUtils.show(view, ToastUtils.make().apply { gravity = Gravity.CENTER; xOffset = 0; yOffset = 0 }, null)
        ShadowLooper.idleMainLooper()
        val toast: Toast = ShadowToast.getLatestToast()
        assertSame(view, toast.view)
        assertEquals(Gravity.CENTER, toast.gravity)
        // ToastPlugin's "cancelToast"
        ToastCancelRunnable(1).run()
        // Running the cancel runnable cancels the toast just shown.
        assertTrue(shadowOf(toast).isCancelled)
    }

    @Test
    fun logUsesTheLeadingTextAsTag() {
        val error = IllegalStateException("boom")
        // The first argument becomes the tag, and the throwable's message is included in the text.
        LogUtils.e("StatManager", "submit failed", error)
        LogUtils.log(Log.WARN, "ImsRouter", "uri is null")
        val logged = ShadowLog.getLogsForTag("StatManager").single()
        assertEquals(Log.ERROR, logged.type)
        assertTrue(logged.msg.startsWith("submit failed") && logged.msg.contains("boom"))
        assertEquals(Log.WARN, ShadowLog.getLogsForTag("ImsRouter").single().type)
    }

    @Test
    @Config(qualifiers = "xhdpi")
    fun dpAreConvertedToPixels() {
        // xhdpi has density 2, so 16 dp is 32 px.
        assertEquals(32, SizeUtils.dp2px(16f))
    }
}
