package com.alibaba.pictures.videobase.player

/**
 * Player callbacks; each does nothing unless a listener overrides it.
 */
abstract class MediaPlayerListener {
    open fun onPrepared() {}
    open fun onBufferingUpdate(percent: Int) {}
    open fun onStateChanged(state: Int) {}
    open fun onBufferingStart() {}
    open fun onBufferingEnd() {}
    open fun onComplete() {}
    open fun onStart() {}
    open fun onPause() {}
}
