/*
 * Serializable home-page artist record with identity fields plus lists of its items and city wish
 * entries; both lists stay null until set.
 */
package com.ixtanix.maiseat.home.bean

import java.io.Serializable

class ArtistBean : Serializable {
    var id: Long = 0
    var name: String? = null
    var avatar: String? = null
    var itemList: List<ArtistItemBean>? = null
    var cityWishList: List<CityWishBean>? = null

    override fun toString(): String {
        return "ArtistBean(id=$id, name=$name, avatar=$avatar, itemList=$itemList, cityWishList=$cityWishList)"
    }
}
