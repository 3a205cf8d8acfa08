package com.alibaba.pictures.moimage

/**
 * Extra hints for how an image resource is requested.
 */
class ImgResExtraInfo {
    /** How a tall picture is cut into strips; CY500 = strips of 500px height. */
    enum class FragmentCrop {
        CY500
    }
}
