/*
 * Draws a border described by roundingParams through MoTransformationUtils.applyBorder. With no
 * params set, or a null result from applyBorder, the input bitmap is returned.
 */
package com.alibaba.pictures.phenix

import android.graphics.Bitmap

import com.alibaba.pictures.moimage.MoImageViewState
import com.taobao.phenix.bitmap.BitmapProcessor

class PhenixBorderProcessor : BitmapProcessor {
  /**
   * Mutable and read on each process call; leave it null to skip the border.
   */
  @JvmField
  var roundingParams: MoImageViewState.RoundingParams? = null
  override fun getId(): String = "com.alibaba.pictures.phenix.PhenixBorderProcessor"

  override fun process(url: String,
                 bitmapSupplier: BitmapProcessor.BitmapSupplier,
                 toTransform: Bitmap): Bitmap {
    val p = roundingParams ?: return toTransform
    return MoTransformationUtils.applyBorder(bitmapSupplier, toTransform, p) ?: toTransform
  }
}
