/*
 * Feeds a list of ViewData into a vlayout DelegateAdapter section and picks a ViewHolderCreator
 * for each item from the item's updateType. Creators sit in a map keyed by their view type, and
 * init registers five built-in ones. getItemViewType reports the updateType, onCreateViewHolder
 * looks it up in the map, and onBindViewHolder hands the item's payload to the holder. A type with
 * no creator gets a one-pixel, transparent EmptyViewHolder, so unknown items take almost no space
 * instead of failing.
 */
package com.alibaba.pictures.richtext.sdk.adapter

import android.graphics.Color
import android.util.Log
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.LayoutHelper
import com.alibaba.android.vlayout.layout.LinearLayoutHelper
import com.alibaba.pictures.cornerstone.proxy.AppInfoProxy
import com.alibaba.pictures.richtext.sdk.func.IOutView
import com.alibaba.pictures.richtext.sdk.viewdata.ViewData
import com.alibaba.pictures.richtext.sdk.viewholder.BaseViewHolder
import com.alibaba.pictures.richtext.sdk.viewholder.EmptyViewHolder
import com.alibaba.pictures.richtext.sdk.viewholder.VhCreatorExpand
import com.alibaba.pictures.richtext.sdk.viewholder.VhCreatorFold
import com.alibaba.pictures.richtext.sdk.viewholder.VhCreatorImage
import com.alibaba.pictures.richtext.sdk.viewholder.VhCreatorShapeTitle
import com.alibaba.pictures.richtext.sdk.viewholder.VhCreatorText
import com.alibaba.pictures.richtext.sdk.viewholder.ViewHolderCreator
import com.alibaba.pictures.richtext.tool.SetUtil

open class RichTextAdapter(val outView: IOutView, val margin: Int) :
    DelegateAdapter.Adapter<RecyclerView.ViewHolder>() {

    /**
     * A null list counts as zero items in getItemCount.
     */
    var viewDataList: ArrayList<ViewData<*>>? = null


    private val creators = HashMap<Int, ViewHolderCreator<*>>()

    init {
        registerCreator(VhCreatorShapeTitle())
        registerCreator(VhCreatorImage())
        registerCreator(VhCreatorText())
        registerCreator(VhCreatorExpand())
        registerCreator(VhCreatorFold())
    }


    /**
     * A later creator with the same view type overwrites the earlier entry, so callers can replace
     * any built-in creator.
     */
    fun registerCreator(vc: ViewHolderCreator<*>) {
        val type = vc.getViewType()
        creators[type] = vc
    }


    override fun getItemCount(): Int {
        return viewDataList?.size ?: 0
    }

    override fun getItemViewType(position: Int): Int {
        // When this yields null, the fallback type below is returned, which has no registered
        // creator and so maps to the empty holder.
        val vd = SetUtil.getElementAt(position, viewDataList)
        if (vd != null) {
            return vd.updateType
        }
        // type used when no view data exists at this position
        return 8011
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        @Suppress("UNCHECKED_CAST")
        holder as BaseViewHolder<Any>
        val vd = SetUtil.getElementAt(position, viewDataList)
        if (vd != null) {
            holder.viewData = vd
            // With null data, viewData is still set but bind is skipped, so this call does not
            // refresh the holder's views.
            vd.data?.let { holder.bind(it) }
        }
    }

    override fun onCreateLayoutHelper(): LayoutHelper {
        // The 0 sets no gap between items.
        val layoutHelper = LinearLayoutHelper(0)

        // A zero or negative margin leaves the helper's default side margins untouched.
        if (margin > 0) {
            layoutHelper.setMarginLeft(margin)
            layoutHelper.setMarginRight(margin)
        }
        return layoutHelper
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val creator = creators[viewType]
        return if (creator != null) {
            creator.createViewHolder(outView, parent)
        } else {
            //未命中
            val holder = EmptyViewHolder(View(outView.getActivity()), outView)
            // Full width but only one pixel high, so an unmatched item is nearly invisible in the
            // list.
            holder.itemView.layoutParams = RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, 1)
            holder.itemView.setBackgroundColor(Color.TRANSPARENT)
            holder
        }
    }


    companion object {
        @JvmStatic
        fun logError(s: String) {
            // Logging is gated on AppInfoProxy.isDebugMode. Otherwise the message is dropped.
            if (AppInfoProxy.isDebugMode) {
                Log.e("RichTextAdapter", s)
            }
        }
    }
}
