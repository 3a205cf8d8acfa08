/*
 * Callback contract through which rich text work reports messages, typed errors, image lists and
 * image click details to its host.
 */
package com.alibaba.pictures.richtext.sdk.func

import com.alibaba.pictures.richtext.sdk.bean.ClickImgInfo
import com.alibaba.pictures.richtext.sdk.bean.ErrType
import com.alibaba.pictures.richtext.sdk.bean.FailInfo

interface Action4RichText {

    fun onMessage(message: String)

    fun onError(errType: ErrType, failInfo: FailInfo)

    fun onImgList(imgList: ArrayList<*>)

    fun onClickImg(clickImgInfo: ClickImgInfo)

}
