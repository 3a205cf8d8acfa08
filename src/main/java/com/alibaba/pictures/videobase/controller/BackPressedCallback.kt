/*
 * OnBackPressedCallback constructed disabled, so the dispatcher passes over it until isEnabled is
 * set true.
 */
package com.alibaba.pictures.videobase.controller

import androidx.activity.OnBackPressedCallback

class BackPressedCallback protected constructor() : OnBackPressedCallback(false) {

    override fun handleOnBackPressed() {
        throw NullPointerException()
    }
}
