/*
 * Holds the banner's height ratios, gradient overlap in dp and gradient drawable, with one preset
 * for phones and one for large screens.
 */
package com.ixtanix.maiseat.home.bean

import com.ixtanix.maiseat.home.R

data class HomeBannerLayoutSpec(
    val totalHeightRatio: Float,
    val mainImageRatio: Float,
    val whiteGradientOverMainDp: Int,
    val whiteGradientBackgroundResId: Int
) {
    companion object {
        val PHONE_SPEC: HomeBannerLayoutSpec = HomeBannerLayoutSpec(
            0.888f,
            0.56266665f,
            18,
            R.drawable.bg_home_banner_white_gradient
        )

        /**
         * Compared with the phone preset, this one has a smaller total height ratio and an 80 dp
         * gradient instead of 18 dp.
         */
        val LARGE_SCREEN_SPEC: HomeBannerLayoutSpec = HomeBannerLayoutSpec(
            0.634278f,
            0.562753f,
            80,
            R.drawable.bg_home_banner_white_gradient_large_screen
        )
    }
}
