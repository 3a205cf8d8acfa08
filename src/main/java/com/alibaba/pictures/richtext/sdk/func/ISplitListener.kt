/*
 * Receives one split image-text result together with its index.
 */
package com.alibaba.pictures.richtext.sdk.func

import com.alibaba.pictures.richtext.sdk.bean.SplitImgTextResult

interface ISplitListener {

    fun onSplit(index: Int, result: SplitImgTextResult)

}
