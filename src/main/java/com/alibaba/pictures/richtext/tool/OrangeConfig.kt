package com.alibaba.pictures.richtext.tool

import com.alibaba.pictures.cornerstone.proxy.CloudConfigProxy

class OrangeConfig {
    companion object {

        /**
         * name: rich_text_sdk_img_switch
         * skip_img_cache_item_ids: str
         */
        fun canUseImgCache(itemId: String): Boolean {
            // Returns false if the cache is disabled for all items or for this item; any exception
            // is swallowed and ends in true.
            try {
                if (CloudConfigProxy.getSkipImgCacheAll() == 1) {
                    ImgLogger.logError("RichTextSdk：维度：全量；图文混排禁用缓存（本地切片的磁盘缓存、网络请求的缓存）,当前itemId=$itemId ")
                    return false
                }

                // Empty default means no per-item list, so no item is excluded.
                val skipImgCacheItemIDs = CloudConfigProxy.getConfig(
                    "rich_text_sdk_img_switch",
                    "skip_img_cache_item_ids",
                    ""
                )
                // The raw string is split into separate ids, so only a whole listed id matches.
                if (!skipImgCacheItemIDs.isNullOrEmpty() && skipImgCacheItemIDs.split(Regex("[\\s,;|\\[\\]\"]+")).contains(itemId)){
                    ImgLogger.logError("RichTextSdk：维度：项目级；图文混排禁用缓存（本地切片的磁盘缓存、网络请求的缓存）,当前itemId=$itemId ")
                    return false
                }
            }catch (e: Exception){
                e.printStackTrace()
            }

            ImgLogger.logError("RichTextSdk：图文混排可以使用缓存（本地切片的磁盘缓存、网络请求的缓存）,当前itemId=$itemId ")
            return true
        }

    }
}
