/*
 * A ContentProvider used only to hook start-up. onCreate passes its own class name to
 * StartupInitializer, which reads this provider's meta-data and blocks until the waiting tasks
 * finish. The data methods do nothing and return null or 0.
 */
package com.garsavan.basic.startup.provider

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri
import com.garsavan.basic.startup.StartupInitializer

/**
 * Declared in the manifest; when the host creates it, it runs the tasks its meta-data names.
 */
class StartupProvider : ContentProvider() {

    override fun onCreate(): Boolean {
        // With no context nothing runs and creation reports failure.
        val ctx = context ?: return false
        // javaClass.name makes a subclass read the meta-data of its own manifest entry.
        StartupInitializer.instance.discoverAndInitialize(ctx, javaClass.name)
        return true
    }

    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, selectionArgs: Array<out String>?, sortOrder: String?): Cursor? = null

    override fun getType(uri: Uri): String? = null

    override fun insert(uri: Uri, values: ContentValues?): Uri? = null

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int = 0

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?): Int = 0
}
