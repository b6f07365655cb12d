package app.dispatch

import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.core.view.WindowInsetsCompat

/* Library members under the names the dispatchers of this package call them by. */

/** A pooled Room query of [sql] with [argCount] arguments, as TypedDispatcher obtains it. */
fun RoomSQLiteQuery.Companion.obtain(argCount: Int, sql: String): RoomSQLiteQuery = acquire(sql, argCount)

/** Room's check before a query that is not part of a suspending transaction. */
fun RoomDatabase.ensureOpen() = assertNotSuspendingTransaction()

/** The insets themselves where TypedDispatcher reads them through their implementation. */
val WindowInsetsCompat.impl: WindowInsetsCompat
    get() = this
