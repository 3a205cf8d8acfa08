/*
 * Wraps a RecyclerView adapter and adds one footer row after all of its items, showing footerText.
 * Positions below inner.itemCount are passed through to the wrapped adapter unchanged. Position
 * inner.itemCount is the footer and gets the view type FOOTER_TYPE. An observer registered at
 * construction forwards the wrapped adapter's change events, so its positions stay valid here
 * because the footer comes after them.
 */
package com.garsavan.uikit.ui.widget.adapter

import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/**
 * Shows the wrapped adapter's items followed by one footer row holding a text.
 */
class FooterAdapterWrapper<T : RecyclerView.ViewHolder>(adapter: RecyclerView.Adapter<out T>) :
  RecyclerView.Adapter<RecyclerView.ViewHolder>() {

  @Suppress("UNCHECKED_CAST")
  private val inner = adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>

  var footerText: String = ""
    set(value) {
      field = value
      // The footer's position is the inner item count, e.g. with 5 inner items the footer is row
      // 5, so only that row is rebound.
      notifyItemChanged(inner.itemCount)
    }

  private class FooterHolder(val textView: TextView) : RecyclerView.ViewHolder(textView)

  init {
    // Changes in the wrapped adapter are passed on; the footer always stays last.
    inner.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
      override fun onChanged() = notifyDataSetChanged()
      override fun onItemRangeChanged(positionStart: Int, itemCount: Int) =
        notifyItemRangeChanged(positionStart, itemCount)
      override fun onItemRangeChanged(positionStart: Int, itemCount: Int, payload: Any?) =
        notifyItemRangeChanged(positionStart, itemCount, payload)
      override fun onItemRangeInserted(positionStart: Int, itemCount: Int) =
        notifyItemRangeInserted(positionStart, itemCount)
      override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) =
        notifyItemRangeRemoved(positionStart, itemCount)
      // Moves are not forwarded as moves; the whole list is reported as changed.
      override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) =
        notifyDataSetChanged()
    })
  }

  override fun getItemCount(): Int = inner.itemCount + 1

  /**
   * Example: with 3 inner items, positions 0 to 2 use the inner types and position 3 returns
   * FOOTER_TYPE.
   */
  override fun getItemViewType(position: Int): Int =
    if (position == inner.itemCount) FOOTER_TYPE else inner.getItemViewType(position)

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
    // Every other view type is created by the wrapped adapter, so those holders return there in
    // onBindViewHolder.
    if (viewType != FOOTER_TYPE) return inner.onCreateViewHolder(parent, viewType)
    val textView = TextView(parent.context)
    textView.gravity = Gravity.CENTER
    // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
    textView.layoutParams = RecyclerView.LayoutParams(-1, -2)
    return FooterHolder(textView)
  }

  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    // The footer is recognised by holder class, not by position.
    if (holder is FooterHolder) {
      holder.textView.text = footerText
    } else {
      inner.onBindViewHolder(holder, position)
    }
  }

  companion object {
    /**
     * The footer uses Int.MIN_VALUE as its view type, so the wrapped adapter's types have to be
     * different from it.
     */
    const val FOOTER_TYPE = Int.MIN_VALUE
  }
}
