/*
 * Resolves file locations under the app's cache directory. Image files sit in one subdirectory and
 * are named by an MD5 of the item id and a source string. Split output goes to a second
 * subdirectory. Both directory getters create their directory when it does not exist yet.
 */
package com.alibaba.pictures.richtext.sdk.cache

import android.content.Context
import com.alibaba.pictures.richtext.tool.Md5Util
import java.io.File

object ImgSplitFileCache {

    /**
     * The file name comes from Md5Util.md5 over itemId + "_" + s, e.g. "42_a.jpg" for itemId "42"
     * and s "a.jpg".
     */
    fun getImgFile(context: Context,itemId:String, s: String): File {
        val fileName = Md5Util.md5(itemId + "_" +s)
        val dirPath = getImgDir(context)
        return File(dirPath, fileName)
    }


    fun getImgDir(context: Context): String {
        var dirFile = File(context.cacheDir, "richsdkimgdir")
        if (!dirFile.exists()) {
            dirFile.mkdirs()
        }
        return dirFile.absolutePath
    }

    /**
     * Unlike getImgDir, this returns the File itself rather than its absolute path.
     */
    fun getSplitDir(context: Context): File {
        var dirFile = File(context.cacheDir, "richsdkimgsplitdir")
        if (!dirFile.exists()) {
            dirFile.mkdirs()
        }
        return dirFile
    }
}
