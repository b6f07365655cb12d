package touch.assistivetouch.easytouch.cleanlib.room

import app.config.Config
import app.config.OpenHelper
import app.database.CacheDao
import app.database.CleanDao
import app.database.providers.DatabaseCallback
import app.diskcache.InvalidationTracker
import app.diskcache.Session
import app.openhelper.OpenHelperCallback
import app.text.AppHelper
import app.util5.AndroidUtils
import java.util.HashMap
import java.util.HashSet
import java.util.LinkedHashMap

class AppDatabase_Impl : AppDatabase() {
    @Volatile
    private var cleanDao: CleanDao? = null

    @Volatile
    private var cacheDao: CacheDao? = null

    override fun createOpenHelper(config: Session): OpenHelper {
        val openHelperCallback = OpenHelperCallback(
            config,
            DatabaseCallback(this),
            AppHelper.decodeString("", ""),
            AppHelper.decodeString("", "")
        )
        val context = config.context
        val helperConfig = Config(context, config.name, openHelperCallback, false)
        return config.factory.create(helperConfig)
    }

    override fun createInvalidationTracker(): InvalidationTracker =
        InvalidationTracker(this, HashMap(0), HashMap(0), AppHelper.decodeString("", ""), AppHelper.decodeString("", ""), AppHelper.decodeString("", ""), AppHelper.decodeString("", ""))

    override fun getRequiredTypeConverters(): Map<Class<out Any>, List<Class<out Any>>> {
        val result: MutableMap<Class<out Any>, List<Class<out Any>>> = HashMap()
        result[CleanDao::class.java] = emptyList()
        result[CacheDao::class.java] = emptyList()
        result[AndroidUtils::class.java] = emptyList()
        return result
    }

    override fun getRequiredAutoMigrationSpecs(): Set<Class<out Any>> = HashSet()

    override fun getAutoMigrations(
        autoMigrationSpecs: LinkedHashMap<Class<out Any>, Any>
    ): List<Any> = emptyList()

    override fun cleanDao(): CleanDao {
        if (cleanDao != null) return cleanDao!!
        synchronized(this) {
            if (cleanDao == null) {
                cleanDao = CleanDao(this)
            }
            return cleanDao!!
        }
    }

    override fun cacheDao(): CacheDao {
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
