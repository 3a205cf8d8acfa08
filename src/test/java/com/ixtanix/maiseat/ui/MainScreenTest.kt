package com.ixtanix.maiseat.ui

import android.content.Intent
import android.graphics.drawable.AnimationDrawable
import android.os.Looper
import android.widget.ImageView
import com.garsavan.basic.nav.ImsNav
import com.garsavan.uikit.ui.widget.HKTLoadingDialog
import com.ixtanix.maiseat.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The app from its launcher activity: splash, then the main screen with its three tabs. */
@RunWith(RobolectricTestRunner::class)
class MainScreenTest {

    private fun launch() = Robolectric.buildActivity(
        MainActivity::class.java, Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
    ).setup()

    private fun idle(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    private fun mainFragment(activity: MainActivity): MainFragment {
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment_content_main)!!
        return host.childFragmentManager.fragments.filterIsInstance<MainFragment>().single()
    }

    @Test
    fun startShowsSplashThenMainWithHomeSelected() {
        val controller = Robolectric.buildActivity(
            MainActivity::class.java, Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        ).create().start()
        assertEquals("splashPage", ImsNav.navController?.currentDestination?.route)
        val activity = controller.resume().get()
        idle(2_000)
        assertEquals("mainPage", ImsNav.navController?.currentDestination?.route)
        val main = mainFragment(activity)
        assertEquals(3, main.adapter?.itemCount)
        assertEquals(0, main.binding.viewPager.currentItem)
        assertEquals(0, main.binding.bottomTabBar.selectedIndex)
    }

    @Test
    fun tabsSwitchPagesAndBackReturnsHome() {
        val activity = launch().get()
        idle(2_000)
        val main = mainFragment(activity)
        activity.findViewById<android.view.View>(R.id.tab_ticket).performClick()
        idle(100)
        assertEquals(1, main.binding.viewPager.currentItem)
        assertEquals(1, main.binding.bottomTabBar.selectedIndex)
        activity.findViewById<android.view.View>(R.id.tab_mine).performClick()
        idle(100)
        assertEquals(2, main.binding.viewPager.currentItem)
        activity.onBackPressedDispatcher.onBackPressed()
        idle(100)
        assertEquals(0, main.binding.viewPager.currentItem)
        assertEquals(0, main.binding.bottomTabBar.selectedIndex)
        assertFalse(activity.isFinishing)
    }

    @Test
    fun loadingDialogShowsTheAppAnimation() {
        val activity = launch().get()
        idle(2_000)
        val loading = HKTLoadingDialog(activity, cancelable = false, dimmed = false)
        loading.show()
        val frames = loading.dialog.findViewById<ImageView>(R.id.loadingAnimation)
        assertNotNull(frames)
        assertTrue((frames.drawable as AnimationDrawable).isRunning)
        loading.dismiss()
        assertFalse((frames.drawable as AnimationDrawable).isRunning)
    }
}
