/*
 * Describes a follow or cancel request to a fixed API path, with the response parsed as
 * WantViewResponse. opType, sceneType and targetId start null, and the companion constants supply
 * the values that the field comments list.
 */
package com.ixtanix.maiseat.product.detail.request

import com.garsavan.network.DoloresBasicRequest

class WantViewRequest : DoloresBasicRequest<WantViewResponse>() {

    override fun getApiPath(): String = "api/maiseat/in-guide/relation/follow"

    //手动关注：1 取消收藏：0
    var opType: Int? = null
    //类型:1商品详情，4艺人, 6缺货提醒 ,7预约活动
    var sceneType: Int? = null
    //目标id:对应sceneType字段场景的id
    var targetId: Long? = null

    companion object {
        const val OPERATE_TYPE_CANCEL = 0
        const val OPERATE_TYPE_FOLLOW = 1
        const val SCENE_TYPE_GOODS = 1
        const val SCENE_TYPE_ARTIST = 4
        const val SCENE_TYPE_OUT_OF_STOCK = 6
        const val SCENE_TYPE_RESERVATION = 7
    }
}
