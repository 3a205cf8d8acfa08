package com.garsavan.biz.uikit.ui.browseimage

/**
 * Argument keys of the image browser.
 */
object IntentParam {
    /**
     * ArrayList<PicInfo> of the images to browse.
     */
    const val RES_IMAGE_LIST_DATA = "res_image_list_data"
}
