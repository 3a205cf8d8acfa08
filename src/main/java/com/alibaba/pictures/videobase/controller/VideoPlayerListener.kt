/*
 * Subclass of MediaPlayerListener that overrides the callbacks for prepared, buffering progress,
 * buffering start and end, state change, start, pause and completion. Every override ends by
 * throwing NullPointerException, so any player event delivered to this listener reaches its caller
 * as that exception.
 */
package com.alibaba.pictures.videobase.controller

import com.alibaba.pictures.videobase.player.MediaPlayerListener

class VideoPlayerListener: MediaPlayerListener() {

    override fun onPrepared() {
        throw NullPointerException()
    }

    override fun onBufferingUpdate(percent: Int) {
        throw NullPointerException()
    }

    override fun onStateChanged(state: Int) {
        UIState.STATE_NON
        throw NullPointerException()
    }

    override fun onBufferingStart() {
        UIState.STATE_NON
        throw NullPointerException()
    }

    override fun onBufferingEnd() {
        UIState.STATE_NON
        throw NullPointerException()
    }

    override fun onComplete() {
        throw NullPointerException()
    }

    override fun onStart() {
        throw NullPointerException()
    }

    override fun onPause() {
        UIState.STATE_NON
        throw NullPointerException()
    }

}
