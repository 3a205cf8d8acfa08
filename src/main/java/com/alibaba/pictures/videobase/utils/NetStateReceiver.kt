package com.alibaba.pictures.videobase.utils

/** Network-state changes for video controllers. */
class NetStateReceiver {
    interface OnNetStateChangeListener {
        fun onNetStateChanged(connected: Boolean) {}
    }
}
