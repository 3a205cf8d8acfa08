/*
 * A Runnable that reports a show-detail exposure with the spm, show id and artist id as strings.
 * The type fixed at construction picks the reporting path, so the task can be built now and posted
 * to run later.
 */
package com.ixtanix.maiseat.product.detail.adapter.viewholder

import com.garsavan.basic.extensions.firstServiceOrNull
import com.garsavan.basic.tracker.ITrackerReport
import com.garsavan.tracker.TrackerReportManager
import java.util.ServiceLoader

internal class ShowDetailTrackTask(
    private val spm : String,
    private val showId: Long,
    private val artistId : Long,
    private val type : Int = 0
) : Runnable {

    override fun run() {
        when (type) {
            0 -> {
                val params = mapOf(
                    "spm" to spm,
                    "show_id" to showId.toString(),
                    "artist_id" to artistId.toString()
                )
                // Type 0 uses the first ITrackerReport service that ServiceLoader finds. If none
                // is registered, report is null and nothing is sent.
                val report = ServiceLoader.load(ITrackerReport::class.java)?.firstServiceOrNull()
                report?.exposure("showdetail", null, null, null, params)
            }

            1 -> {
                TrackerReportManager.reportExposure("showdetail", "/maiapp.showdetail.follow_ditem", mapOf(
                    "spm" to spm,
                    "show_id" to showId.toString(),
                    "artist_id" to artistId.toString()
                ))

            }

            else -> {
                // Any type other than 0 or 1, such as 2, reports under the artist item path.
                TrackerReportManager.reportExposure("showdetail", "/maiapp.showdetail.artist_ditem", mapOf(
                    "spm" to spm,
                    "show_id" to showId.toString(),
                    "artist_id" to artistId.toString()
                ))
            }
        }
    }
}
