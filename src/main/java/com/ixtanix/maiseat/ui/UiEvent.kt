package com.ixtanix.maiseat.ui

/**
 * 主界面发给底部 Tab 栏的界面事件，见 [CustomBottomTabBar.dispatch]。
 */
class UiEvent(val code: Int) {
    companion object {
        /** 首页 Tab 被再次选中且首页正在刷新 */
        const val HOME_REFRESHING = 28
    }
}
