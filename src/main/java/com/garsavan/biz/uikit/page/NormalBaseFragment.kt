/*
 * Binds BaseFragment to the activity-scoped GlobalViewModel, so fragments in one activity share a
 * single instance.
 */
package com.garsavan.biz.uikit.page

import androidx.fragment.app.activityViewModels
import com.garsavan.biz.uikit.GlobalViewModel

abstract class NormalBaseFragment: BaseFragment<GlobalViewModel>() {

    final override val viewModel: GlobalViewModel by activityViewModels()

}
