/*
 * Contract for rewriting an image url for a target width and height.
 */
package com.alibaba.pictures.moimage

interface IImageUrlFixer {
    /**
     * MoImageHelper passes -1 for an unknown size and keeps its own url when this returns null.
     */
    fun fixUrl(width: Int, height: Int, url: String): String?
}
