package com.alibaba.pictures.richtext.sdk.bean

/** The tapped image's index within list. */
class ClickImgInfo(val clickIndex: Int, val list: ArrayList<PicInfo>)
