/*
 * Maps view type 8016 to the same layout and holder as the expand creator. ExpandFoldViewHolder
 * treats any type other than 8015 as fold and hides the mask.
 */
package com.alibaba.pictures.richtext.sdk.viewholder

import android.view.LayoutInflater
import android.view.ViewGroup
import com.alibaba.pictures.richtext.R
import com.alibaba.pictures.richtext.sdk.bean.ExpandBean
import com.alibaba.pictures.richtext.sdk.func.IOutView

class VhCreatorFold : ViewHolderCreator<ExpandBean>() {
    /**
     * This must differ from 8015, or the holder would draw the expand state.
     */
    override fun getViewType(): Int {
        // view type of the fold item
        return 8016
    }

    override fun createViewHolder(out: IOutView, parent: ViewGroup): BaseViewHolder<ExpandBean> {
        return ExpandFoldViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.rick_sdk_new_project_item_expand_fold_action, parent, false),
            out
        )
    }
}
