package app.database.providers

import androidx.room.RoomDatabase
import androidx.room.RoomOpenHelper
import androidx.sqlite.db.SupportSQLiteDatabase
import touch.assistivetouch.easytouch.cleanlib.room.CacheDao
import touch.assistivetouch.easytouch.cleanlib.room.CleanDao

/**
 * Creates and drops the cleaner database's tables for its open helper.
 */
class DatabaseCallback(private val database: RoomDatabase) : RoomOpenHelper.Delegate(1) {

    override fun createAllTables(db: SupportSQLiteDatabase) {
        db.execSQL(CleanDao.CREATE_TABLE)
        db.execSQL(CacheDao.CREATE_TABLE)
    }

    override fun dropAllTables(db: SupportSQLiteDatabase) {
        db.execSQL("DROP TABLE IF EXISTS `${CleanDao.TABLE}`")
        db.execSQL("DROP TABLE IF EXISTS `${CacheDao.TABLE}`")
    }

    override fun onCreate(db: SupportSQLiteDatabase) {}

    override fun onOpen(db: SupportSQLiteDatabase) {}
}
