/*
 * Draws the expand/fold control of a rich-text list. For view type 8015, bind shows the label and
 * the mask; for any other view type it shows only the label. Both are hidden when no ViewData is
 * attached. The expand state also pulls the item up 40dp with a negative top margin. A click sends
 * TYPE_DO_EXPAND or TYPE_DO_FOLD to the IOutView, and both choices depend on the same
 * viewData.viewType.
 */
package com.alibaba.pictures.richtext.sdk.viewholder

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.alibaba.pictures.richtext.R
import com.alibaba.pictures.richtext.sdk.bean.ExecuteType
import com.alibaba.pictures.richtext.sdk.bean.ExpandBean
import com.alibaba.pictures.richtext.sdk.func.IOutView
import com.alibaba.pictures.richtext.tool.Tools

class ExpandFoldViewHolder(itemView: View, outView: IOutView) : BaseViewHolder<ExpandBean>(itemView, outView), View.OnClickListener {

    val maskView: View = itemView.findViewById(R.id.rich_new_project_item_expand_fold_mask)

    val actionView: TextView = itemView.findViewById(R.id.rich_project_item_expand_fold_action)

    override fun bind(viewItem: ExpandBean) {
        val context = itemView.context
        // 40dp converted to pixels by Tools.dp2px, then applied as a negative top margin in the
        // expand state.
        val absHeight = Tools.dp2px(context, 40F)
        var needTranslateY = false

        if (viewData != null) {
            // 8015 is the view type of the expand item
            if (viewData?.viewType == 8015) {
                actionView.text = "展开全部"
                maskView.visibility = View.VISIBLE
                needTranslateY = true
            } else {
                actionView.text = "收起"
                maskView.visibility = View.GONE
            }

            actionView.setOnClickListener(this)
            actionView.visibility = View.VISIBLE
        } else {
            maskView.visibility = View.GONE
            actionView.visibility = View.GONE
        }

        val layoutParams = itemView.layoutParams
        if (layoutParams is ViewGroup.MarginLayoutParams) {
            val margin = layoutParams.topMargin
            // The margin is written, and a layout requested, only when it changes. A recycled
            // holder bound to the fold type has its margin reset to 0.
            if (needTranslateY && margin != -absHeight) {
                layoutParams.topMargin = -absHeight
                itemView.requestLayout()
            } else if (!needTranslateY && margin != 0) {
                layoutParams.topMargin = 0
                itemView.requestLayout()
            }
        }
    }

    /**
     * The view type is read at click time, so a rebound holder reports the action for its current
     * item.
     */
    override fun onClick(v: View?) {
        viewData?.apply {
            if (this.viewType == 8015) {
                this@ExpandFoldViewHolder.outView.onExecute(ExecuteType.TYPE_DO_EXPAND)
            } else {
                this@ExpandFoldViewHolder.outView.onExecute(ExecuteType.TYPE_DO_FOLD)
            }
        }
    }

}
