/*
 * Maps view type 8015 to an ExpandFoldViewHolder built on the shared expand/fold layout. That
 * holder shows the label and mask for this type.
 */
package com.alibaba.pictures.richtext.sdk.viewholder

import android.view.LayoutInflater
import android.view.ViewGroup
import com.alibaba.pictures.richtext.R
import com.alibaba.pictures.richtext.sdk.bean.ExpandBean
import com.alibaba.pictures.richtext.sdk.func.IOutView

class VhCreatorExpand: ViewHolderCreator<ExpandBean>() {
    override fun getViewType(): Int {
        // view type of the expand item
        return 8015
    }

    override fun createViewHolder(out: IOutView, parent: ViewGroup): BaseViewHolder<ExpandBean> {
        // The view is inflated with attachToRoot false because RecyclerView attaches item views
        // itself.
        return ExpandFoldViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.rick_sdk_new_project_item_expand_fold_action, parent, false),
            out
        )
    }
}
