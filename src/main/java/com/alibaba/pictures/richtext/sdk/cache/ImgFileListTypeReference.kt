/*
 * Fastjson TypeReference that keeps the ArrayList<ImgFile> generic type for deserialization.
 */
package com.alibaba.pictures.richtext.sdk.cache

import com.alibaba.fastjson.TypeReference
import com.alibaba.pictures.richtext.sdk.bean.ImgFile

internal class ImgFileListTypeReference : TypeReference<ArrayList<ImgFile>?>()
