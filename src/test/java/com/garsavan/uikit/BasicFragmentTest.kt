/*
 * Checks BasicFragment's title bar and the RefreshRecyclerView widget inside a plain
 * FragmentActivity. open adds a ListPage synchronously. One test drives the title and the back
 * button; the other calls the refresh listener directly and checks the footer row the widget adds
 * after the caller's items.
 */
package com.garsavan.uikit

import android.app.Application
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.garsavan.uikit.ui.page.BasicFragment
import com.garsavan.uikit.ui.widget.RefreshRecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * A plain Application keeps the app's own Application class, and whatever its start does, out of
 * these tests.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BasicFragmentTest {

    class ListPage : BasicFragment() {
        override fun createContentView(inflater: LayoutInflater): View = RefreshRecyclerView(inflater.context)
    }

    private fun open(): Pair<FragmentActivity, ListPage> {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val page = ListPage()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
        return activity to page
    }

    @Test
    fun titleBarShowsTitleAndBackLeavesThePage() {
        val (activity, page) = open()
        page.getToolBar().setTitle("My tickets")
        assertEquals("My tickets", page.getToolBar().requireViewById<TextView>(R.id.tvTitle).text.toString())
        // Back must end in finishing the host activity, not just in removing the fragment.
        page.getToolBar().requireViewById<View>(R.id.ivBack).performClick()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun refreshListRefreshesAndShowsItsFooter() {
        // The list is built on its own with the activity as its context, and the page itself is
        // not used.
        val list = RefreshRecyclerView(open().first)
        var refreshed = 0
        list.setLayoutManager(LinearLayoutManager(list.context))
        list.setAdapter(object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun onCreateViewHolder(parent: android.view.ViewGroup, viewType: Int) =
                object : RecyclerView.ViewHolder(TextView(parent.context)) {}
            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {}
            override fun getItemCount() = 2
        })
        list.setOnRefreshListener { refreshed++ }
        list.setFooterText("No more shows")
        // The pull gesture ends in the layout's refresh listener.
        val field = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        (field.get(list.getSwipeRefreshLayout()) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        assertEquals(1, refreshed)

        val adapter = list.recyclerView.adapter!!
        // Two adapter items plus the footer make three rows, which puts the footer at position 2.
        assertEquals(3, adapter.itemCount)
        val footer = adapter.createViewHolder(list.recyclerView, adapter.getItemViewType(2))
        adapter.bindViewHolder(footer, 2)
        assertEquals("No more shows", (footer.itemView as TextView).text.toString())
    }
}
