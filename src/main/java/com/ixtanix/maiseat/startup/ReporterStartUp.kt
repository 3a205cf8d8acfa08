package com.ixtanix.maiseat.startup

import android.content.Context
import com.garsavan.basic.startup.AndroidStartup

class ReporterStartUp : AndroidStartup() {

    /**
     * Does no work and only returns its name.
     */
    override fun create(context: Context): Any {
        return "ReporterStartUp"
    }

    override fun callCreateOnMainThread(): Boolean = true

    override fun waitOnMainThread(): Boolean = true
}
