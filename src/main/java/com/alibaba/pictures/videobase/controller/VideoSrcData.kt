/*
 * Interface exposing a video source URL through getVideoSrcUrl, which returns a non-null String.
 */
package com.alibaba.pictures.videobase.controller

interface VideoSrcData {
    fun getVideoSrcUrl():String
}
