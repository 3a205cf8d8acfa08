/*
 * Shows one toast through ToastUtil.showToast and checks its custom view after the main looper has
 * been drained.
 */
package com.garsavan.biz.uikit

import android.app.Application
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.garsavan.biz.uikit.util.ToastUtil
import com.garsavan.biz_uikit.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ToastUtilTest {
    @Test
    fun toastShowsTitleMessageAndTheLevelsIcon() {
        // With level 3, the test expects the icon to be visible with the icon_toast_error text,
        // and the title and message to land in their own text views.
        ToastUtil.showToast("Saved", "Your ticket is ready", 3)
        // Idling first runs anything showToast posted to the main thread, and only then is the
        // latest toast read.
        shadowOf(Looper.getMainLooper()).idle()
        val view = ShadowToast.getLatestToast().view!!
        assertEquals("Saved", view.requireViewById<TextView>(R.id.tv_toast_title).text.toString())
        assertEquals("Your ticket is ready", view.requireViewById<TextView>(R.id.tv_toast_msg).text.toString())
        val icon = view.requireViewById<TextView>(R.id.tv_toast_icon)
        assertEquals(View.VISIBLE, icon.visibility)
        assertEquals(view.context.getString(com.garsavan.resource.R.string.icon_toast_error), icon.text.toString())
    }
}
