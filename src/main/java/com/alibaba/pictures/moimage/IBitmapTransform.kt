/*
 * Contract for turning one Bitmap into another and returning the result.
 */
package com.alibaba.pictures.moimage

import android.graphics.Bitmap

interface IBitmapTransform {
    fun transform(bitmap: Bitmap): Bitmap
}
