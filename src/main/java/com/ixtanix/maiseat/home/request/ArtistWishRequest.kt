/*
 * Describes the artist wish call, typed to Any, with settable artistId, targetCountryId and
 * operateType. operateType defaults to OPERATE_TYPE_WISH, and OPERATE_TYPE_CANCEL is the
 * alternative.
 */
package com.ixtanix.maiseat.home.request

import com.garsavan.network.DoloresBasicRequest

/**
 * 艺人心愿请求
 */
class ArtistWishRequest : DoloresBasicRequest<Any>() {

    var artistId: Long = 0

    var targetCountryId: Long = 0

    var operateType: Int = OPERATE_TYPE_WISH

    companion object {
        const val OPERATE_TYPE_WISH = 1
        const val OPERATE_TYPE_CANCEL = 2
    }

    override fun getApiPath(): String {
        return "api/maiseat/in-guide/artist/wish"
    }
}
