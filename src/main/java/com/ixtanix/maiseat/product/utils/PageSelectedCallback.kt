/*
 * Page-change callback for a ViewPager2 whose page-selected handler takes no action.
 */
package com.ixtanix.maiseat.product.utils

import androidx.viewpager2.widget.ViewPager2

/**
 * ViewPager 页面切换监听
 */
private class PageSelectedCallback : ViewPager2.OnPageChangeCallback() {
    override fun onPageSelected(position: Int) {
    }
}
