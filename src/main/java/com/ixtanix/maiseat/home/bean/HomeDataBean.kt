/*
 * Serializable home-page payload holding the banner and artist lists, each null when absent.
 */
package com.ixtanix.maiseat.home.bean

import java.io.Serializable

class HomeDataBean : Serializable {
    var bannerList: List<BannerBean>? = null
    var artistList: List<ArtistBean>? = null

    override fun toString(): String {
        return "HomeDataBean(bannerList=" + bannerList + ", artistList=" + artistList + ")"
    }
}
