package com.alibaba.pictures.richtext.tool

import com.alibaba.pictures.cornerstone.proxy.CloudConfigProxy

class OrangeConfig {
    companion object {

        /** Separators of a configured id list: commas, semicolons, pipes, spaces, or a JSON array's brackets and quotes. */
        private val ITEM_ID_SEPARATORS = Regex("[\\s,;|\\[\\]\"]+")

        /** True when ids, split into separate ids, holds itemId as a whole id. */
        fun listsItemId(ids: String, itemId: String): Boolean = ids.split(ITEM_ID_SEPARATORS).contains(itemId)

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
                if (!skipImgCacheItemIDs.isNullOrEmpty() && listsItemId(skipImgCacheItemIDs, itemId)){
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
