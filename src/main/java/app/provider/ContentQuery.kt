package app.provider

import android.database.Cursor
import android.net.Uri

/** Asks a content provider for rows matching a query, and lets the provider go when done. */
interface ContentQuery {
    fun queryCursor(uri: Uri?, ss: Array<String?>?, ss1: Array<String?>?): Cursor?

    fun close()
}
