/*
 * Mirrors a Flutter wish-status change into the home list: for type 0 and the
 * artistDetailPageWishStatus event, it reads the artist and city ids from the argument map, finds
 * the artist in the first artist module of the HomeFragment adapter, sets the matching city's
 * isFollowed flag, and then updates the artist view holder if it currently shows that artist. Any
 * other type or event name is ignored.
 */
package com.ixtanix.maiseat.home

import com.ixtanix.maiseat.home.adapter.HomeAdapter
import com.idlefish.flutterboost.EventListener
import com.garsavan.biz.uikit.page.BaseFragment

/**
 * type 0 handles wish events and needs a HomeFragment (a mismatched fragment throws
 * ClassCastException). Product detail registers its own listener for follow events.
 */
class FlutterEventHandler(
    val fragment: BaseFragment<*>,
    val type: Int,
): EventListener {
    /**
     * Event names are matched exactly, and the handler returns without changes whenever an id is
     * absent or not a Number.
     */
    override fun onEvent(eventName: String?, arguments: Map<String, Any>) {
        when (type) {
            0 -> {
                when (eventName) {
                    "artistDetailPageWishStatus" -> {
                        // 收到来自 Flutter 的心愿状态变更事件
                        // args 内部含有 { "artistId": 艺人ID, "countryId": 城市ID, "isWished": 1是0否 }
                        val artistId = (arguments["artistId"] as? Number)?.toLong() ?: return
                        val countryId = (arguments["countryId"] as? Number)?.toLong() ?: return
                        // Only a value equal to 1 counts as wished; a missing, non-numeric or
                        // other value such as 2 becomes 0.
                        val isWished = if ((arguments["isWished"] as? Number)?.toInt() == 1) 1 else 0

                        val adapter = (fragment as HomeFragment).homeListAdapter

                        // 找到艺人模块的位置
                        val artistIndex = adapter.items.indexOfFirst { it is HomeAdapter.HomeItem.ArtistItem }
                        if (artistIndex != -1) {
                            val artistItem = adapter.items[artistIndex] as HomeAdapter.HomeItem.ArtistItem
                            // Stops here if that module does not contain the artist.
                            val artist = artistItem.artistList.find { it.id == artistId } ?: return

                            // 更新数据模型
                            artist.cityWishList?.find { it.countryId == countryId }?.let { city ->
                                city.isFollowed = isWished
                            }

                            // 同步更新对应的模块 UI
                            adapter.artistViewHolder?.let { holder ->
                                if (holder.artist?.id == artistId) {
                                    holder.wishAdapter?.updateWishState(countryId, isWished != 0, isAction = false)
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
