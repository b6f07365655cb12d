package app.diskcache

import androidx.sqlite.db.SupportSQLiteOpenHelper

/** Opens the database helper that a [DiskCacheEditor] built as a helper configuration describes. */
interface SessionFactory {
    fun createSession(config: DiskCacheEditor): SupportSQLiteOpenHelper
}
