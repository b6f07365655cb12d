package touch.assistivetouch.easytouch.cleanlib.room

import android.database.Cursor
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import app.model.FullRecord
import java.io.File

/**
 * Data access for the scanned media files (table [TABLE], one [FullRecord] a row, keyed by path).
 */
class CleanDao(@JvmField val db: RoomDatabase) {

    @JvmField
    val insertAdapter: EntityInsertionAdapter<FullRecord> = object : EntityInsertionAdapter<FullRecord>(db) {
        override fun createQuery(): String =
            "INSERT OR REPLACE INTO `$TABLE` (`path`,`name`,`checksum`,`index`,`count`,`flags`,`timestamp`,`title`," +
                "`artist`,`album`,`durationMs`,`genre`,`sizeBytes`,`addedTime`,`rating`,`url`,`quality`,`source`," +
                "`modifiedTime`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

        override fun bind(statement: SupportSQLiteStatement, entity: FullRecord) {
            statement.bindText(1, entity.path)
            statement.bindText(2, entity.name)
            statement.bindText(3, entity.checksum)
            statement.bindLong(4, entity.index.toLong())
            statement.bindLong(5, entity.count.toLong())
            statement.bindLong(6, entity.flags.toLong())
            statement.bindLong(7, entity.timestamp)
            statement.bindText(8, entity.title)
            statement.bindText(9, entity.artist)
            statement.bindText(10, entity.album)
            statement.bindLong(11, entity.durationMs)
            statement.bindText(12, entity.genre)
            statement.bindLong(13, entity.sizeBytes)
            statement.bindLong(14, entity.addedTime)
            statement.bindLong(15, entity.rating.toLong())
            statement.bindText(16, entity.url)
            statement.bindLong(17, entity.quality.toLong())
            statement.bindText(18, entity.source)
            statement.bindLong(19, entity.modifiedTime)
        }
    }

    fun getAllPaths(): List<String> = queryPaths("SELECT `path` FROM `$TABLE`")

    /** The cached paths whose files are still on disk. */
    fun getFilteredPaths(): List<String> = getAllPaths().filter { File(it).exists() }

    /** The videos (media type 2, kept in `quality`): the list of the video page. */
    fun queryAll(): List<FullRecord> = queryRecords("SELECT * FROM `$TABLE` WHERE `quality` = ?", VIDEO)

    /** The other media (the screenshots), the most recently modified first: the list of the screenshot page. */
    fun queryRecent(): List<FullRecord> =
        queryRecords("SELECT * FROM `$TABLE` WHERE `quality` != ? ORDER BY `modifiedTime` DESC", VIDEO)

    fun deletePaths(paths: List<String>) = deleteByKeys(paths)

    fun deleteByKeys(keys: List<*>?) = db.deleteIn(TABLE, "path", keys)

    private fun queryPaths(sql: String): List<String> {
        db.assertNotMainThread()
        db.query(sql, null).use { cursor ->
            val paths = ArrayList<String>(cursor.count)
            while (cursor.moveToNext()) {
                if (!cursor.isNull(0)) paths.add(cursor.getString(0))
            }
            return paths
        }
    }

    private fun queryRecords(sql: String, vararg args: Any?): List<FullRecord> {
        db.assertNotMainThread()
        db.query(sql, arrayOf(*args)).use { cursor ->
            val records = ArrayList<FullRecord>(cursor.count)
            while (cursor.moveToNext()) {
                val record = FullRecord()
                record.path = cursor.text("path")
                record.name = cursor.text("name")
                record.checksum = cursor.text("checksum")
                record.index = cursor.number("index").toInt()
                record.count = cursor.number("count").toInt()
                record.flags = cursor.number("flags").toInt()
                record.timestamp = cursor.number("timestamp")
                record.title = cursor.text("title")
                record.artist = cursor.text("artist")
                record.album = cursor.text("album")
                record.durationMs = cursor.number("durationMs")
                record.genre = cursor.text("genre")
                record.sizeBytes = cursor.number("sizeBytes")
                record.addedTime = cursor.number("addedTime")
                record.rating = cursor.number("rating").toInt()
                record.url = cursor.text("url")
                record.quality = cursor.number("quality").toInt()
                record.source = cursor.text("source")
                record.modifiedTime = cursor.number("modifiedTime")
                records.add(record)
            }
            return records
        }
    }

    companion object {
        const val TABLE = "clean_file"

        /** The media type of a video (MediaFileUtils.getMediaType). */
        const val VIDEO = 2

        /** Creates the table; run by the database's open helper. */
        const val CREATE_TABLE = "CREATE TABLE IF NOT EXISTS `$TABLE` (`path` TEXT NOT NULL, `name` TEXT, " +
            "`checksum` TEXT, `index` INTEGER NOT NULL, `count` INTEGER NOT NULL, `flags` INTEGER NOT NULL, " +
            "`timestamp` INTEGER NOT NULL, `title` TEXT, `artist` TEXT, `album` TEXT, `durationMs` INTEGER NOT NULL, " +
            "`genre` TEXT, `sizeBytes` INTEGER NOT NULL, `addedTime` INTEGER NOT NULL, `rating` INTEGER NOT NULL, " +
            "`url` TEXT, `quality` INTEGER NOT NULL, `source` TEXT, `modifiedTime` INTEGER NOT NULL, PRIMARY KEY(`path`))"

        /** Deletes the rows of [table] whose [column] is one of [keys], as many a statement as SQLite binds. */
        internal fun RoomDatabase.deleteIn(table: String, column: String, keys: List<*>?) {
            if (keys.isNullOrEmpty()) return
            assertNotMainThread()
            runInTransaction {
                for (part in keys.chunked(RoomDatabase.MAX_BIND_PARAMETER_CNT)) {
                    val statement = compileStatement(
                        "DELETE FROM `$table` WHERE `$column` IN (" + part.joinToString(",") { "?" } + ")"
                    )
                    part.forEachIndexed { i, key -> statement.bindText(i + 1, key as String?) }
                    statement.executeUpdateDelete()
                }
            }
        }

        internal fun SupportSQLiteStatement.bindText(index: Int, value: String?) {
            if (value == null) bindNull(index) else bindString(index, value)
        }

        internal fun Cursor.text(column: String): String? {
            val index = getColumnIndexOrThrow(column)
            return if (isNull(index)) null else getString(index)
        }

        internal fun Cursor.number(column: String): Long = getLong(getColumnIndexOrThrow(column))
    }
}
