package touch.assistivetouch.easytouch.cleanlib.room

import androidx.room.RoomDatabase
import app.model.CacheRecord
import app.model.ShortRecord
import touch.assistivetouch.easytouch.cleanlib.room.CleanDao.Companion.bindText
import touch.assistivetouch.easytouch.cleanlib.room.CleanDao.Companion.deleteIn
import touch.assistivetouch.easytouch.cleanlib.room.CleanDao.Companion.number
import touch.assistivetouch.easytouch.cleanlib.room.CleanDao.Companion.text

/**
 * Data access for the similar-photo cache (table [TABLE], one [ShortRecord] a row, keyed by its tag, the file path).
 */
class CacheDao(@JvmField val database: RoomDatabase) {

    fun getAll(): List<ShortRecord> = queryAll()

    fun queryAll(): ArrayList<ShortRecord> {
        database.assertNotMainThread()
        database.query("SELECT * FROM `$TABLE`", null).use { cursor ->
            val records = ArrayList<ShortRecord>(cursor.count)
            while (cursor.moveToNext()) {
                val record = ShortRecord()
                record.offset = cursor.number("offset")
                record.tag = cursor.text("tag")
                record.caption = cursor.text("caption")
                record.start = cursor.number("start")
                record.end = cursor.number("end")
                record.name = cursor.text("name")
                record.path = cursor.text("path")
                record.checksum = cursor.text("checksum")
                record.count = cursor.number("count").toInt()
                record.index = cursor.number("index").toInt()
                record.flags = cursor.number("flags").toInt()
                record.timestamp = cursor.number("timestamp")
                record.enabled = cursor.number("enabled") != 0L
                records.add(record)
            }
            return records
        }
    }

    /** Writes [records] over the rows with their tags (adding those not there yet). */
    fun updateAll(records: List<CacheRecord?>?) {
        if (records.isNullOrEmpty()) return
        database.assertNotMainThread()
        database.runInTransaction {
            val statement = database.compileStatement(
                "INSERT OR REPLACE INTO `$TABLE` (`offset`,`tag`,`caption`,`start`,`end`,`name`,`path`,`checksum`," +
                    "`count`,`index`,`flags`,`timestamp`,`enabled`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)"
            )
            for (record in records) {
                if (record !is ShortRecord || record.tag == null) continue
                statement.bindLong(1, record.offset)
                statement.bindText(2, record.tag)
                statement.bindText(3, record.caption)
                statement.bindLong(4, record.start)
                statement.bindLong(5, record.end)
                statement.bindText(6, record.name)
                statement.bindText(7, record.path)
                statement.bindText(8, record.checksum)
                statement.bindLong(9, record.count.toLong())
                statement.bindLong(10, record.index.toLong())
                statement.bindLong(11, record.flags.toLong())
                statement.bindLong(12, record.timestamp)
                statement.bindLong(13, if (record.enabled) 1L else 0L)
                statement.executeInsert()
            }
        }
    }

    fun deleteByKeys(keys: List<*>?) = database.deleteIn(TABLE, "tag", keys)

    companion object {
        const val TABLE = "similar_cache"

        /** Creates the table; run by the database's open helper. */
        const val CREATE_TABLE = "CREATE TABLE IF NOT EXISTS `$TABLE` (`offset` INTEGER NOT NULL, `tag` TEXT NOT NULL, " +
            "`caption` TEXT, `start` INTEGER NOT NULL, `end` INTEGER NOT NULL, `name` TEXT, `path` TEXT, " +
            "`checksum` TEXT, `count` INTEGER NOT NULL, `index` INTEGER NOT NULL, `flags` INTEGER NOT NULL, " +
            "`timestamp` INTEGER NOT NULL, `enabled` INTEGER NOT NULL, PRIMARY KEY(`tag`))"
    }
}
