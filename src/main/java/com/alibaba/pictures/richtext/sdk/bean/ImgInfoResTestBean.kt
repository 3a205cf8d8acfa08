package com.alibaba.pictures.richtext.sdk.bean

import java.io.Serializable

/** Debug record of a loaded image: the requested URL and the size that came back. */
class ImgInfoResTestBean : Serializable {
    var reqImgUrl: String? = null
    var resWidth: Int = 0
    var resHeight: Int = 0
}
