package com.alibaba.pictures.videobase.provider

/**
 * Holds the app's video player factory, set once at start (VideoPlayerStartUp).
 */
class VideoPlayerProvider private constructor() {

    /** Builds the players the video views use; the app supplies its own. */
    interface Factory

    @Volatile
    var factory: Factory? = null

    companion object {
        @JvmStatic
        val instance: VideoPlayerProvider by lazy { VideoPlayerProvider() }
    }
}
