/*
 * Runs one of two deferred actions for a HomeFragment, chosen by type. Type 0 inflates the home
 * layout, looks up its required children by hand and returns a FeatureHomeFragmentBinding. Any
 * other type refreshes the fragment's data and returns Unit. Because both results share the Any
 * return type, callers must cast the type-0 result themselves.
 */
package com.ixtanix.maiseat.home

import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.viewbinding.ViewBindings
import com.ixtanix.maiseat.home.databinding.FeatureHomeFragmentBinding
import com.ixtanix.maiseat.home.widget.HomeTitleView
import com.garsavan.uikit.ui.widget.RefreshRecyclerView

class HomeFragmentAction(val fragment: HomeFragment, val type: Int):
    Function0<Any> {
    override fun invoke(): Any {
        when (type) {
            0 -> {
                // 手动绑定首页布局，缺少必需的子视图时抛出异常
                val view: View = fragment.layoutInflater.inflate(R.layout.feature_home_fragment, null, false)
                // id is reassigned before each lookup, so on failure it still holds the id of the
                // first child that was not found.
                var id = R.id.home_title_bar
                val titleView = ViewBindings.findChildViewById<HomeTitleView>(view, id)
                if (titleView != null) {
                    id = R.id.layout_home_container
                    val container = ViewBindings.findChildViewById<LinearLayout>(view, id)
                    if (container != null) {
                        id = R.id.refresh_recycler_view
                        val recyclerView = ViewBindings.findChildViewById<RefreshRecyclerView>(view, id)
                        if (recyclerView != null) {
                            // The cast requires the inflated root to be a FrameLayout, otherwise
                            // it throws ClassCastException.
                            return FeatureHomeFragmentBinding(view as FrameLayout, titleView, container, recyclerView)
                        }
                    }
                }
                // Reached only after a failed lookup; for example, a missing container leaves id
                // at layout_home_container, and that name goes into the message.
                val resourceName = view.resources.getResourceName(id)
                throw NullPointerException("Missing required view with ID: $resourceName")
            }
            else -> {
                // Every non-zero type, such as 1 or -1, takes this path.
                fragment.refreshData()
                return Unit
            }
        }
    }
}
