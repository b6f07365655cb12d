/*
 * Exposes two DAO singletons, each built from its matching DatabaseQueryTask as soon as the object
 * initializes.
 */
package app.database.providers

import touch.assistivetouch.easytouch.cleanlib.room.CacheDao
import touch.assistivetouch.easytouch.cleanlib.room.CleanDao

object DaoProvider {

    val dao: CleanDao = lazy(DatabaseQueryTask.cleanDaoTask).value as CleanDao

    val storage: CacheDao = lazy(DatabaseQueryTask.cacheDaoTask).value as CacheDao

}
