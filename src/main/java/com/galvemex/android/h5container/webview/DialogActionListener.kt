package com.galvemex.android.h5container.webview

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri

/**
 * Dialog button actions picked by [action]: 4 opens the AMAP download page in the app store.
 */
class DialogActionListener(val target: Any, val action: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (action) {
            4 -> try {
                (target as Context).startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.autonavi.minimap")))
            } catch (e: ActivityNotFoundException) {
            }
        }
    }
}
