/*
 * Produces a DAO from the shared AppDatabase instance when invoked, choosing the kind given at
 * construction; the companion holds one ready task per kind for DaoProvider.
 */
package app.database.providers

import app.holder.AppHolder
import kotlin.jvm.internal.Lambda
import touch.assistivetouch.easytouch.cleanlib.room.AppDatabase

internal class DatabaseQueryTask(private val daoKind: Int) : Lambda<Any>(0), () -> Any {
    override fun invoke(): Any {
        // Kind 0 yields the CleanDao, and any other value falls through to the CacheDao.
        return when (daoKind) {
            0 -> AppDatabase.getInstance(AppHolder.getApplication()).getCleanDao()
            else -> AppDatabase.getInstance(AppHolder.getApplication()).getCacheDao()
        }
    }

    companion object {
        val cleanDaoTask = DatabaseQueryTask(0)
        val cacheDaoTask = DatabaseQueryTask(1)
    }
}
