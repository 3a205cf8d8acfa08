/*
 * Combines a pull-to-refresh container with a list whose adapter is wrapped to add a footer row.
 * Refresh swipes call a caller-set listener, and the caller ends the indicator with
 * setRefreshing(false).
 */
package com.garsavan.uikit.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.garsavan.uikit.databinding.WidgetRefreshRecyclerViewBinding
import com.garsavan.uikit.ui.widget.adapter.FooterAdapterWrapper

class RefreshRecyclerView @JvmOverloads constructor(
  context: Context, attributeSet: AttributeSet? = null
) : FrameLayout(context, attributeSet, 0) {

  private var footerAdapter: FooterAdapterWrapper<*>? = null

  private var refreshListener: (() -> Unit)? = null

  private val binding = WidgetRefreshRecyclerViewBinding.inflate(LayoutInflater.from(context), this, false)

  init {
    addView(binding.root)
    // The listener is read on each swipe, so it may be set after construction.
    binding.swipeRefreshLayout.setOnRefreshListener { refreshListener?.invoke() }
  }

  fun setAdapter(adapter: RecyclerView.Adapter<*>) {
    // Each call builds a new wrapper, and setFooterText then targets that wrapper.
    footerAdapter = FooterAdapterWrapper(adapter)
    binding.recyclerView.adapter = footerAdapter
  }

  fun setLayoutManager(layoutManager: RecyclerView.LayoutManager) {
    binding.recyclerView.layoutManager = layoutManager
  }

  fun setOnRefreshListener(refreshListener: () -> Unit) {
    this.refreshListener = refreshListener
  }

  fun setFooterText(text: String) {
    // Does nothing until setAdapter has run, since no wrapper exists yet.
    footerAdapter?.footerText = text
  }

  fun setRefreshing(refreshing: Boolean) {
    binding.swipeRefreshLayout.isRefreshing = refreshing
  }

  val recyclerView: RecyclerView
    get() = binding.recyclerView

  fun getSwipeRefreshLayout(): SwipeRefreshLayout {
    return binding.swipeRefreshLayout
  }

}
