@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.database

import android.content.Context
import android.database.sqlite.SQLiteOpenHelper
import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelper

/*
 * Room's framework open helper under the names that ActionDispatcher (kind 1, the helper's lazy
 * delegate) reads it by.
 */

internal typealias DefaultSession = FrameworkSQLiteOpenHelper

internal val DefaultSession.config: SupportSQLiteOpenHelper.Callback get() = this.callback

internal val DefaultSession.useNoBackupDir: Boolean get() = this.useNoBackupDirectory

internal val DefaultSession.writeAheadLogging: Boolean get() = this.writeAheadLoggingEnabled

/** The platform helper that opens the database [name] for [callback], with its own database reference. */
fun DatabaseHelper(context: Context, name: String?, dbRef: Any?, callback: SupportSQLiteOpenHelper.Callback): SQLiteOpenHelper =
    FrameworkSQLiteOpenHelper.OpenHelper(context, name, FrameworkSQLiteOpenHelper.DBRefHolder(null), callback, false)
