package com.alibaba.pictures.moimage

/**
 * Extra hints for how an image resource is requested.
 */
class ImgResExtraInfo {
    /** The strip cut of a tall picture; with fragmentIndex (from 0) only that strip is requested. */
    @JvmField
    var fragmentCrop: FragmentCrop? = null

    @JvmField
    var fragmentIndex: Int = -1

    /** How a tall picture is cut into strips; CY500 = strips of 500px height. */
    enum class FragmentCrop(val stripHeight: Int) {
        CY500(500)
    }
}
