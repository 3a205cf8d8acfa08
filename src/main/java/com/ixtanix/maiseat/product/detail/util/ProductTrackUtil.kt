/*
 * Builds tracking keys for the show detail page from two segments and an optional sid.
 */
package com.ixtanix.maiseat.product.detail.util

object ProductTrackUtil {

    @JvmStatic
    fun buildTrackKey(spmc: String, spmd: String, sid: String?): String {
        // ("a", "b", null) or an empty sid gives maiapp.showdetail.a_b; with sid "7" the result is
        // maiapp.showdetail.a_b_7.
        return if (sid.isNullOrEmpty()) {
            "maiapp.showdetail.$spmc".let { base -> "${base}_$spmd" }
        } else {
            "maiapp.showdetail.$spmc".let { base -> "${base}_$spmd" }
                .let { trackKey -> "${trackKey}_$sid" }
        }
    }
}
