package com.ixtanix.maiseat.home.util

/**
 * 首页埋点 spm 拼装
 */
object HomeTrackUtil {

    /** spm 形如 "maiapp.home.<name>.<index>"，无序号时为 "maiapp.home.<name>" */
    @JvmStatic
    fun buildDitemTrack(name: String, index: String?): String =
        if (index.isNullOrEmpty()) "maiapp.home.$name" else "maiapp.home.$name.$index"
}
