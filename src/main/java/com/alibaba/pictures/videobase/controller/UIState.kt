package com.alibaba.pictures.videobase.controller

/** UI states of a video view; STATE_NON is the state before anything plays. */
object UIState {
    const val STATE_NON = 0
}
