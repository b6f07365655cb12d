/*
 * Builds the Room database for the clean library and hands out its two DAOs, CleanDao and
 * CacheDao. createOpenHelper wraps a RoomOpenHelper in a SupportSQLiteOpenHelper configuration and
 * passes it to the factory from the given DatabaseConfiguration. Each DAO getter creates its DAO
 * once per database instance and then reuses it. No auto-migrations or migration specs are
 * declared, and clearAllTables empties both DAO tables.
 */
package touch.assistivetouch.easytouch.cleanlib.room

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomOpenHelper
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteOpenHelper
import app.database.providers.DatabaseCallback
import app.text.AppHelper
import app.util5.AndroidUtils
import java.util.HashMap
import java.util.HashSet

class AppDatabase_Impl : AppDatabase() {
    /**
     * Volatile so that a DAO set under the lock in its getter is visible to other threads that
     * take the unlocked fast path.
     */
    @Volatile
    private var cleanDao: CleanDao? = null

    @Volatile
    private var cacheDao: CacheDao? = null

    override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
        val openHelperCallback = RoomOpenHelper(
            config,
            DatabaseCallback(this),
            AppHelper.decodeString("", ""),
            AppHelper.decodeString("", "")
        )
        val context = config.context
        val helperConfig = SupportSQLiteOpenHelper.Configuration(context, config.name, openHelperCallback, false)
        return config.sqliteOpenHelperFactory.create(helperConfig)
    }

    override fun createInvalidationTracker(): InvalidationTracker =
        InvalidationTracker(this, HashMap(0), HashMap(0), AppHelper.decodeString("", ""), AppHelper.decodeString("", ""), AppHelper.decodeString("", ""), AppHelper.decodeString("", ""))

    /**
     * Maps each listed class to the type converters it needs; every entry is an empty list, so no
     * converters are required.
     */
    override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> {
        val result: MutableMap<Class<*>, List<Class<*>>> = HashMap()
        result[CleanDao::class.java] = emptyList()
        result[CacheDao::class.java] = emptyList()
        result[AndroidUtils::class.java] = emptyList()
        return result
    }

    override fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec>> = HashSet()

    override fun getAutoMigrations(
        autoMigrationSpecs: Map<Class<out AutoMigrationSpec>, AutoMigrationSpec>
    ): List<Migration> = emptyList()

    /**
     * Deletes every row from both tables on the writable database but keeps the tables; the two
     * deletes run as separate statements, not in one transaction.
     */
    override fun clearAllTables() {
        val db = openHelper.writableDatabase
        db.execSQL("DELETE FROM `${CleanDao.TABLE}`")
        db.execSQL("DELETE FROM `${CacheDao.TABLE}`")
    }

    /**
     * Double-checked locking: the first read skips the lock once the DAO exists, and the second
     * check inside synchronized(this) stops two threads that both saw null from each building a
     * CleanDao.
     */
    override fun getCleanDao(): CleanDao {
        if (cleanDao != null) return cleanDao!!
        synchronized(this) {
            if (cleanDao == null) {
                cleanDao = CleanDao(this)
            }
            return cleanDao!!
        }
    }

    /**
     * Same double-checked locking as getCleanDao, for the CacheDao.
     */
    override fun getCacheDao(): CacheDao {
        if (cacheDao != null) return cacheDao!!
        synchronized(this) {
            if (cacheDao == null) {
                cacheDao = CacheDao(this)
            }
            return cacheDao!!
        }
    }

    companion object {
        const val VERSION = 0
    }
}
