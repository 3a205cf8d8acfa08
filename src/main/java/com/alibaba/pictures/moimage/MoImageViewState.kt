package com.alibaba.pictures.moimage

/**
 * Display state of a MoImageView read from its attributes.
 */
class MoImageViewState {
    class RoundingParams {
        @JvmField
        var roundAsCircle: Boolean = false

        @JvmField
        var cornerRadius: Float = 0f

        @JvmField
        var borderWidth: Float = 0f

        @JvmField
        var borderColor: Int = 0
    }
}
