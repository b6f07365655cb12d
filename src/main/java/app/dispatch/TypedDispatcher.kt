/*
 * Implements four unrelated callback interfaces in one class, and the integer kind fixed at
 * construction picks how each method behaves. The insets callbacks copy one inset edge into the
 * view's padding. The executor factory returns a registrar value or a default executor. The
 * extractor lookup loads media extractor classes by reflection. The batch handler either deletes
 * keys through MediaSyncHelper's DAOs, or reads the matching secondary rows, sets their state to 1
 * and writes them back. Apart from kind, the methods share no state, so the kind a caller supplies
 * must suit the method it later invokes.
 */
package app.dispatch

import android.database.Cursor
import android.view.View
import app.bridge2.Payload
import app.components.ComponentFactory
import com.google.firebase.components.ComponentContainer
import app.core2.MediaSyncHelper
import androidx.room.RoomSQLiteQuery
import app.executors.DefaultExecutor
import app.extractor.Extractor
import app.util7.AppUtils as ListUtils
import app.mapping.Mapper
import app.media.ResponseData
import app.model.CacheRecord
import app.model.ShortRecord
import app.results.ResultFuture
import app.results.ResultListener
import app.sql.SqlUtil
import app.text.AppHelper
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import com.google.firebase.abt.component.AbtRegistrar
import com.google.firebase.concurrent.ExecutorsRegistrar
import java.lang.reflect.Constructor
import java.lang.reflect.InvocationTargetException
import java.util.concurrent.ScheduledExecutorService

class TypedDispatcher : ComponentFactory, ResultListener, Mapper,
    OnApplyWindowInsetsListener {
    /**
     * Set once in the constructor and never changed; every when below switches on it, and kinds a
     * method does not list fall to that method's else branch.
     */
    @JvmField
    val kind: Int

    constructor(integer: Int) {
        kind = integer
    }

    /**
     * Only kind 20 uses inset type 1 and its top edge; kind 19 and every other kind take the
     * bottom of inset type 2. The other three sides keep the view's current padding, and the same
     * insets object is returned unchanged.
     */
    override fun onApplyWindowInsets(view: View, windowInsets: WindowInsetsCompat): WindowInsetsCompat {
        when (kind) {
            19 -> {
                val barInsets = windowInsets.impl.getInsets(2)
                with(view) {
                    setPadding(paddingLeft, paddingTop, paddingRight, barInsets.bottom)
                    return windowInsets
                }
            }
            20 -> {
                val barInsets = windowInsets.impl.getInsets(1)
                val topInset = barInsets.top
                with(view) {
                    setPadding(paddingLeft, topInset, paddingRight, paddingBottom)
                    return windowInsets
                }
            }
            else -> {
                val barInsets2 = windowInsets.impl.getInsets(2)
                with(view) {
                    setPadding(paddingLeft, paddingTop, paddingRight, barInsets2.bottom)
                    return windowInsets
                }
            }
        }
    }

    /**
     * Kind 4 delegates to AbtRegistrar.a with the container. Kinds 13, 14 and 15 each call get()
     * on a different ExecutorsRegistrar field and cast the result, so a value that is not a
     * ScheduledExecutorService throws ClassCastException. Any other kind returns
     * DefaultExecutor.INSTANCE without touching the container.
     */
    override fun provideExecutor(container: ComponentContainer): Any {
        return when (kind) {
            4 -> AbtRegistrar.a(container)
            15 -> ExecutorsRegistrar.b.get() as ScheduledExecutorService
            13 -> ExecutorsRegistrar.a.get() as ScheduledExecutorService
            14 -> ExecutorsRegistrar.c.get() as ScheduledExecutorService
            else -> {
                val lazyExecutor = ExecutorsRegistrar.a
                DefaultExecutor.INSTANCE
            }
        }
    }

    /**
     * Every future passed in is ignored.
     */
    override fun onEvent(future: ResultFuture) {
    }

    /**
     * Returns its argument as is after the cast, so anything other than a ResponseData throws
     * ClassCastException.
     */
    override fun apply(o: Any): Any {
        return o as ResponseData
    }

    /**
     * A null or non-Payload argument throws here; otherwise the call has no effect and returns
     * nothing.
     */
    fun valid(exprType: Any?) {
        (exprType as Payload?)!!.content.javaClass
    }

    @Throws(
        ClassNotFoundException::class,
        IllegalAccessException::class,
        NoSuchMethodException::class,
        InvocationTargetException::class
    )
    /**
     * Kind 6 returns FlacExtractor's constructor that takes an int, and only when
     * FlacLibrary.isAvailable(), called by reflection, yields Boolean.TRUE. Any other kind returns
     * MidiExtractor's no-argument constructor. Missing classes or methods surface as the declared
     * checked exceptions, and asSubclass throws ClassCastException if a loaded class is not an
     * Extractor.
     */
    fun findExtractorConstructor(): Constructor<*>? {
        val constructor: Constructor<*>?
        constructor = when (kind) {
            6 -> {
                // Comparing against TRUE treats a false result and a null result alike, so either
                // one makes the method return null instead of failing.
                if (!java.lang.Boolean.TRUE.equals(
                        Class.forName("com.google.android.exoplayer2.ext.flac.FlacLibrary")
                            .getMethod("isAvailable").invoke(null)
                    )
                ) {
                    return null
                }
                Class.forName("com.google.android.exoplayer2.ext.flac.FlacExtractor")
                    .asSubclass(Extractor::class.java)
                    .getConstructor(
                        Integer.TYPE
                    )
            }
            else -> Class.forName("com.google.android.exoplayer2.decoder.midi.MidiExtractor")
                .asSubclass(
                    Extractor::class.java
                )
                .getConstructor()
        }
        return constructor
    }

    /** [persistAndNotify] under the name MediaSyncHelper hands each batch on by. */
    fun dispatch(list: List<*>?) = persistAndNotify(list)

    /**
     * Kinds 5 and 10 delete the keys through the file DAO and then the secondary DAO; kinds 8 and
     * 9 delete only through the secondary DAO. Every other kind reloads the secondary rows for the
     * keys and writes them back with state 1. The delete branches pass the list on as given, while
     * the else branch requires a non-null list.
     */
    fun persistAndNotify(list: List<*>?) {
        when (kind) {
            5 -> {
                MediaSyncHelper.getFileDao().deleteByKeys(list)
                MediaSyncHelper.getSecondaryDao().deleteByKeys(list)
            }
            8 -> MediaSyncHelper.getSecondaryDao().deleteByKeys(list)
            10 -> {
                MediaSyncHelper.getFileDao().deleteByKeys(list)
                MediaSyncHelper.getSecondaryDao().deleteByKeys(list)
            }
            9 -> MediaSyncHelper.getSecondaryDao().deleteByKeys(list)
            else -> {
                // Fetched once so that building the query, opening the database and reading all
                // use the same DAO instance; the final update fetches it again.
                val secondaryDao = MediaSyncHelper.getSecondaryDao()
                secondaryDao.javaClass
                // The query text wraps one placeholder per key: for three keys, appendPlaceholders
                // adds three and obtain is told to expect three arguments.
                val newStringBuilder = StringBuilder()
                newStringBuilder.append(AppHelper.decodeString("", ""))
                val size = list!!.size
                SqlUtil.appendPlaceholders(newStringBuilder, size)
                newStringBuilder.append(AppHelper.decodeString("", ""))

                val sqlQuery: RoomSQLiteQuery = RoomSQLiteQuery.obtain(
                    size,
                    newStringBuilder.toString()
                )
                // SQLite arguments are numbered from 1, and keys are bound in list order. For the
                // keys a, null, c, index 1 gets a, index 2 is bound as SQL NULL and index 3 gets
                // c.
                var argIndex = 1
                val iterator: Iterator<*> = list.iterator()
                while (iterator.hasNext()) {
                    // Every element must be a String or null; any other type throws
                    // ClassCastException here.
                    val key = iterator.next() as String?
                    if (key == null) {
                        sqlQuery.bindNull(argIndex)
                    } else {
                        sqlQuery.bindString(argIndex, key)
                    }
                    ++argIndex
                }
                secondaryDao.database.ensureOpen()
                val cursor: Cursor = secondaryDao.database.query(sqlQuery, null)
                // The try block evaluates to the list built from the cursor. The finally closes
                // the cursor and releases the query even when a column lookup or a read throws.
                val records = try {
                    // All column indexes are resolved by name before any row is read, and
                    // getColumnIndexOrThrow fails if a column is absent, so the row loop reads
                    // only by index.
                    val columnIndex = AppUtils.getColumnIndexOrThrow(
                        cursor,
                        AppHelper.decodeString("", "")
                    )
                    val columnIndex2 = AppUtils.getColumnIndexOrThrow(
                        cursor,
                        AppHelper.decodeString("", "")
                    )
                    val columnIndex3 = AppUtils.getColumnIndexOrThrow(
                        cursor,
                        AppHelper.decodeString("", "")
                    )
                    val columnIndex4 = AppUtils.getColumnIndexOrThrow(
                        cursor,
                        AppHelper.decodeString("", "")
                    )
                    val columnIndex5 = AppUtils.getColumnIndexOrThrow(
                        cursor,
                        AppHelper.decodeString("", "")
                    )
                    val columnIndex6 = AppUtils.getColumnIndexOrThrow(
                        cursor,
                        AppHelper.decodeString("", "")
                    )
                    val columnIndex7 = AppUtils.getColumnIndexOrThrow(
                        cursor,
                        AppHelper.decodeString("", "")
                    )
                    val columnIndex8 = AppUtils.getColumnIndexOrThrow(
                        cursor,
                        AppHelper.decodeString("", "")
                    )
                    val columnIndex9 = AppUtils.getColumnIndexOrThrow(
                        cursor,
                        AppHelper.decodeString("", "")
                    )
                    val columnIndex10 = AppUtils.getColumnIndexOrThrow(
                        cursor,
                        AppHelper.decodeString("", "")
                    )
                    val columnIndex11 = AppUtils.getColumnIndexOrThrow(
                        cursor,
                        AppHelper.decodeString("", "")
                    )
                    val columnIndex12 = AppUtils.getColumnIndexOrThrow(
                        cursor,
                        AppHelper.decodeString("", "")
                    )
                    // Sized to the cursor's row count; one ShortRecord is added per row, in cursor
                    // order.
                    val arrayList = ArrayList<ShortRecord>(
                        cursor.count
                    )
                    while (cursor.moveToNext()) {
                        val mediaFile = ShortRecord()
                        mediaFile.id = cursor.getLong(columnIndex)
                        // Text columns are checked for SQL NULL and stored as null, while the
                        // numeric columns are read without a null check.
                        if (cursor.isNull(columnIndex2)) {
                            mediaFile.path = null
                        } else {
                            mediaFile.path = cursor.getString(columnIndex2)
                        }
                        if (cursor.isNull(columnIndex3)) {
                            mediaFile.name = null
                        } else {
                            mediaFile.name = cursor.getString(columnIndex3)
                        }
                        mediaFile.size = cursor.getLong(columnIndex4)
                        mediaFile.modified = cursor.getLong(columnIndex5)
                        if (cursor.isNull(columnIndex6)) {
                            mediaFile.title = null
                        } else {
                            mediaFile.title = cursor.getString(columnIndex6)
                        }
                        if (cursor.isNull(columnIndex7)) {
                            mediaFile.type = null
                        } else {
                            mediaFile.type = cursor.getString(columnIndex7)
                        }
                        if (cursor.isNull(columnIndex8)) {
                            mediaFile.extra = null
                        } else {
                            mediaFile.extra = cursor.getString(columnIndex8)
                        }
                        mediaFile.state = cursor.getInt(columnIndex9)
                        mediaFile.width = cursor.getInt(columnIndex10)
                        mediaFile.height = cursor.getInt(columnIndex11)
                        mediaFile.duration = cursor.getLong(columnIndex12)
                        arrayList.add(mediaFile)
                    }
                    arrayList
                } finally {
                    cursor.close()
                    sqlQuery.release()
                }
                // An empty result skips the loop but still reaches updateAll with the empty list.
                if (ListUtils.isNotEmpty(records)) {
                    val recordCount = records.size
                    var index = 0
                    while (index < recordCount) {
                        // Every non-null row gets state 1 before the whole batch is written back
                        // in a single updateAll call.
                        val record: CacheRecord? = records[index]
                        if (record != null) {
                            record.state = 1
                        }
                        ++index
                    }
                }
                MediaSyncHelper.getSecondaryDao().updateAll(records)
            }
        }
    }
}
