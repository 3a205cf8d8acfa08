package com.alibaba.pictures.videobase.player

/** Where a video's source comes from: a plain URL or a video id the player resolves. */
enum class SourceType {
    URL,
    VID
}
