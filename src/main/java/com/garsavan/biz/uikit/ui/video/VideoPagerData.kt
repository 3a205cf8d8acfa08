/*
 * Describes one pager video: an id, the source type and id, the playback URL required by
 * VideoSrcData, a cover, the pixel size and the orientation. It extends Serializable, so
 * implementations can go through Java serialization.
 */
package com.garsavan.biz.uikit.ui.video

import com.alibaba.pictures.videobase.controller.VideoSrcData
import com.alibaba.pictures.videobase.player.SourceType

import java.io.Serializable

interface VideoPagerData : VideoSrcData, Serializable {
    fun getId(): String

    fun getSourceType(): SourceType

    fun getVideoSrcId(): String?

    override fun getVideoSrcUrl(): String

    fun getVideoSrcCover(): String?

    fun getVideoWidth(): Int

    fun getVideoHeight(): Int

    fun isVerticalVideo() : Boolean
}
