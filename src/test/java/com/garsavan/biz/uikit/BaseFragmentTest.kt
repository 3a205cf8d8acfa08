/*
 * Hosts a minimal BaseFragment subclass in a Robolectric activity and checks the page-state views
 * and SingleEvent handling it gets from its base class. Every test starts from open(), which inits
 * Utils, commits the page and drains the main looper. State views are read through
 * pageStateManager, and dialogs and toasts through Robolectric shadows after the looper has been
 * idled.
 */
package com.garsavan.biz.uikit

import android.app.Application
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.viewModels
import com.garsavan.basic.utils.blankj.Utils
import com.garsavan.biz.uikit.page.BaseFragment
import com.garsavan.biz_uikit.R
import com.garsavan.uikit.architecture.mvi.SingleEvent
import com.garsavan.uikit.ui.page.pagestate.IPageStateView
import com.youku.arch.v3.page.state.State
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BaseFragmentTest {

    /**
     * The smallest page the base class accepts, with a bare TextView as content and no view setup,
     * so anything observed comes from BaseFragment.
     */
    class Page : BaseFragment<GlobalViewModel>() {
        /**
         * viewModels() scopes a GlobalViewModel to this fragment, and the tests reach it through
         * page.viewModel.
         */
        override val viewModel: GlobalViewModel by viewModels()
        override fun createContentView(inflater: LayoutInflater): View = TextView(inflater.context)
        override fun initViews() {}
    }

    private fun open(): Page {
        // The app's start registers the activity tracker the language lookup reads.
        Utils.init(RuntimeEnvironment.getApplication())
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val page = Page()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
        // Idling runs the work posted during the commit, so the page is fully set up before a test
        // acts.
        shadowOf(Looper.getMainLooper()).idle()
        return page
    }

    @Test
    fun pageShowsItsStatesAndRetryCallsThePageBack() {
        val page = open()
        // NO_DATA and FAILED are both expected to show the default error text, while NO_NETWORK
        // shows the network error.
        val texts = mapOf(
            State.NO_NETWORK to com.garsavan.resource.maiseat.R.string.common_netErr,
            State.NO_DATA to com.garsavan.resource.maiseat.R.string.common_DEFAULT_ERROR,
            State.FAILED to com.garsavan.resource.maiseat.R.string.common_DEFAULT_ERROR
        )
        for ((state, text) in texts) {
            page.pageStateManager.setState(state)
            // Each state has its own content view, and the placeholder text is read from
            // tvPlaceHold inside it.
            val stateView = page.pageStateManager.stateView!!.getStateView(state)!!.contentView!!
            assertTrue(stateView.isShown)
            assertEquals(page.getString(text), stateView.requireViewById<TextView>(R.id.tvPlaceHold).text.toString())
        }
        var retried = 0
        val failed = page.pageStateManager.stateView!!.getStateView(State.FAILED) as IPageStateView
        // Sets the retry listener on the FAILED view, and one click on btnRetry must call it
        // exactly once.
        failed.setOnRetryClickListener("Retry") { retried++ }
        (failed.contentView!!).requireViewById<View>(R.id.btnRetry).performClick()
        assertEquals(1, retried)

        page.pageStateManager.setState(State.SUCCESS)
        // Switching to SUCCESS must hide the failure view.
        assertFalse(failed.contentView!!.isShown)
    }

    @Test
    fun eventFromWorkThatEndsAfterThePageClosedIsDropped() {
        val page = open()
        val viewModel = page.viewModel
        // Work on another thread reports while the page is open; the user closes the page before
        // the main thread takes the report.
        val worker = Thread { viewModel.sendEvent(SingleEvent.WarningToast("Network busy")) }
        worker.start()
        // join ensures sendEvent has returned before the page is removed. Idling afterwards lets
        // the main thread take the event, and no toast may appear.
        worker.join()
        page.parentFragmentManager.beginTransaction().remove(page).commitNow()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(null, ShadowToast.getLatestToast())
    }

    @Test
    fun singleEventsDriveTheLoadingDialogAndTheErrorToast() {
        val page = open()
        val looper = shadowOf(Looper.getMainLooper())
        // Loading must show a dialog, and HideLoading must dismiss that same dialog rather than a
        // new one.
        page.viewModel.sendEvent(SingleEvent.Loading())
        looper.idle()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        page.viewModel.sendEvent(SingleEvent.HideLoading)
        looper.idle()
        assertFalse(dialog.isShowing)

        page.viewModel.sendEvent(SingleEvent.WarningToast("Network busy"))
        looper.idle()
        val toast = ShadowToast.getLatestToast().view!!
        assertEquals("Network busy", toast.requireViewById<TextView>(R.id.tv_toast_title).text.toString())
        // The toast opened no second dialog, because the latest dialog is still the loading one.
        assertSame(dialog, ShadowDialog.getLatestDialog())
    }
}
