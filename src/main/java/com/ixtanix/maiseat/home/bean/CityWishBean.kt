/*
 * Serializable city wish entry naming a city and country by id, with an Int follow flag.
 */
package com.ixtanix.maiseat.home.bean

import java.io.Serializable

class CityWishBean : Serializable {
    var name: String? = null
    var countryId: Long = 0
    var cityId: Long = 0
    var isFollowed: Int = 0
    var localWritingName: String? = null

    /**
     * Only the value 1 counts as wished; 0 or any other number reads as not wished.
     */
    fun isWished(): Boolean {
        return this.isFollowed == 1
    }

    override fun toString(): String {
        return "CityWishBean(name=" + this.name + ", countryId=" + this.countryId + ", cityId=" + this.cityId + ", isFollowed=" + this.isFollowed + ")"
    }
}
