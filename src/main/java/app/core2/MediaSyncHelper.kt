/*
 * Keeps the Room table of scanned media in step with the path list a scan produces, and deletes
 * files while reporting progress. syncMediaRecords compares the scan's paths with the stored ones.
 * buildMediaEntries turns the differences into FullRecord inserts, with metadata and, for batches
 * of at most two, a video duration, and into stale paths to remove. The inserts go in one
 * transaction and the deletions in chunks of at most 900. splitIntoParts does the chunking for
 * that and for the two batch dispatchers. The DAOs are cached lazily in shared fields, and the
 * database calls assert they are off the main thread, so the sync and build steps must run on a
 * background thread.
 */
package app.core2

import android.app.Application
import android.content.Intent
import android.media.MediaMetadataRetriever
import android.media.MediaPlayer
import android.media.MediaScannerConnection
import android.os.Build
import android.provider.MediaStore
import android.text.TextUtils
import android.util.ArrayMap
import app.application.AppHolder
import app.batch.BatchCallback
import app.util7.AppUtils as ListUtils
import touch.assistivetouch.easytouch.cleanlib.room.CacheDao
import touch.assistivetouch.easytouch.cleanlib.room.CleanDao
import app.model.FullRecord
import app.dialog.SystemUiUtils
import app.dispatch.TypedDispatcher
import app.text.AppHelper
import androidx.room.RoomSQLiteQuery
import app.ui.SheetStateHandler
import java.io.File
import java.util.ArrayList
import java.util.HashMap
import java.util.regex.Pattern
import touch.assistivetouch.easytouch.clean.remove.FileRemoveViewModel
import touch.assistivetouch.easytouch.cleanlib.room.AppDatabase

object MediaSyncHelper {
    /**
     * Filled by getFileDao on first use and shared by every later caller.
     */
    @JvmField
    var fileDao: CleanDao? = null
    @JvmField
    var secondaryDao: CacheDao? = null
    const val EMPTY: String = ""
    @JvmField
    var flag: Boolean = false

    // The root of the shared storage, which the scans keep their media under
    val storageRoot: String
        get() = android.os.Environment.getExternalStorageDirectory().absolutePath

    // The number of images on the device; a scan runs again when it differs from the saved one
    @JvmName("countImages")
    fun getImageCount(): Long = ImageValidator.countMedia(
        AppHolder.getApplication(),
        android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
    )

    /**
     * Same value as getImageCount, used as the stamp that is compared with the saved count.
     */
    fun currentStamp(): Long = getImageCount()

    // True when less than 100 MB of the shared storage is free
    fun isStorageQuotaExceeded(context: android.content.Context): Boolean = try {
        // 100L * 1024 * 1024 is 104,857,600 bytes. If StatFs fails, the answer is false, so a
        // failure reads as "not exceeded".
        android.os.StatFs(storageRoot).availableBytes < 100L * 1024 * 1024
    } catch (e: Exception) {
        false
    }

    // The remove screen deletes its files, with progress, and drops them from the media store under these names
    fun removeFiles(paths: ArrayList<*>, handler: SheetStateHandler?) =
        deleteFilesWithProgress(paths as ArrayList<String>, handler)

    /**
     * Same unchecked cast; the list is handed on in chunks of at most 900 paths.
     */
    fun deleteMediaFromSystem(paths: ArrayList<*>, dispatcher: TypedDispatcher) =
        dispatchInBatches900(paths as ArrayList<String>, dispatcher)

    // The scans hand on their paths as a plain list
    fun syncMediaRecords(files: MutableList<String>, dimensionsMap: HashMap<String, Long>, allowDuplicateCheck: Boolean) =
        syncMediaRecords(ArrayList(files), dimensionsMap, allowDuplicateCheck)

    init {
        AppHelper.decode("", "")
    }

    fun syncMediaRecords(
        files: ArrayList<String>,
        dimensionsMap: HashMap<String, Long>,
        allowDuplicateCheck: Boolean,
    ) {

        var filtered: ArrayList<String>? = null

        try {
            // allowDuplicateCheck chooses between all stored paths and the DAO's filtered subset
            // as the baseline for the comparison.
            val cachedPaths = if (allowDuplicateCheck) {
                getFileDao().getAllPaths()
            } else {
                getFileDao().getFilteredPaths()
            }

            // Only when the decoded boolean pref is set, or nothing is stored yet, is filtered
            // computed. Otherwise filtered stays null and the method returns below without
            // touching the database or prefs. An exception here, including a null prefsStore, also
            // leaves filtered null.
            val legacyMode = AppFacade.prefsStore!!.prefs.getBoolean(AppHelper.decode("", ""), false) ||
                    ListUtils.isNullOrEmpty(cachedPaths)

            if (legacyMode) {
                // Gives the paths found in exactly one of the two lists: new scan paths and stored
                // paths no longer in the scan. buildMediaEntries sorts them into inserts and
                // removals.
                filtered = findUniqueEntries(files, ArrayList(cachedPaths))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        if (!ListUtils.isNotEmpty(filtered)) {
            return
        }

        val grouped = try {
            // Any Throwable while building ends the whole sync before anything is written.
            buildMediaEntries(filtered!!, dimensionsMap)
        } catch (e: Throwable) {
            return
        }

        if (grouped.isEmpty()) return

        // Inserts
        val inserts = grouped[AppHelper.decode("", "")] as? List<FullRecord>
        if (ListUtils.isNotEmpty(inserts)) {
            // All inserts go in one transaction, so a failure rolls every one of them back; the
            // exception is then swallowed.
            try {
                val dao = getFileDao()
                val db = dao.db
                db.assertNotMainThread()
                db.beginTransaction()
                try {
                    dao.insertAdapter.insert(inserts!!)
                    db.setTransactionSuccessful()
                } finally {
                    db.endTransaction()
                }
            } catch (e: Exception) {
            }
        } else {
            AppFacade.putPref("", AppHelper.decode("", ""))
        }

        // Removes
        val removes = grouped[AppHelper.decode("", "")] as? MutableList<String>
        if (ListUtils.isNotEmpty(removes)) {

            // Walks backwards so that removeAt does not shift elements not yet visited. A path
            // that is in the scan map and exists on disk again is kept in the table.
            val islamsDaysCounter = removes!!.size
            for (i in islamsDaysCounter - 1 downTo 0) {
                val path = removes[i]
                if (dimensionsMap[path] != null && File(path).exists()) {
                    removes.removeAt(i)
                }

            }

            // 1,901 paths give 1901 / 900 = 2 with remainder 101, so 3 parts. splitIntoParts makes
            // them 634, 634 and 633 paths, and each deletePaths call gets at most 900.
            if (removes.size > 900) {
                val parts = removes.splitIntoParts(
                    if (removes.size % 900 == 0) removes.size / 900
                    else removes.size / 900 + 1
                )

                for (part in parts) {
                    getFileDao().deletePaths(part as List<String>)
                }
            } else {

                getFileDao().deletePaths(removes)
            }
        }
        // Set after every sync that passes the early returns, whether or not anything was inserted
        // or removed.
        AppFacade.putPref(true, AppHelper.decode("", ""))
        if (!ListUtils.isNotEmpty(inserts)) {
            ListUtils.isNotEmpty(removes)
        }
    }

    /**
     * Exactly 500 items still go in a single call. 1,200 items give 3 parts of 400, since
     * splitIntoParts spreads the items evenly rather than filling 500 first.
     */
    fun dispatchInBatches500(
        items: ArrayList<String>,
        callback: BatchCallback,
    ) {
        if (items.size > 500) {
            val parts = items.splitIntoParts(
                if (items.size % 500 == 0) items.size / 500
                else items.size / 500 + 1
            )

            val count = parts.size
            for (i in 0 until count) {
                callback.accept(parts[i] as List<String>)
            }
        } else {
            callback.accept(items)
        }
    }

    /**
     * Returns items that occur in exactly one list, in HashMap order rather than input order.
     * Example: [a, b] and [b, c] give a and c. Duplicates inside the larger list collapse to a
     * count of 1. An item repeated in the smaller list and absent from the larger one reaches a
     * count of 2 and is dropped.
     */
    fun findUniqueEntries(
        list1: ArrayList<String>,
        list2: ArrayList<String>,
    ): ArrayList<String> {
        val result = ArrayList<String>()
        val startAt = System.currentTimeMillis()


        val expectedSize = list1.size + list2.size
        val frequencyMap = HashMap<String, Int>(expectedSize)


        // The larger list is loaded first; the choice only decides whose internal duplicates
        // collapse.
        val (first, second) = if (list2.size > list1.size) {
            list2 to list1
        } else {
            list1 to list2
        }

        // Insert all elements from first list
        for (item in first) {
            frequencyMap[item] = 1
        }

        // Process second list
        for (item in second) {
            frequencyMap[item]?.let {
                frequencyMap[item] = it + 1
            } ?: run {
                frequencyMap[item] = 1
            }
        }

        // Filter unique items

        for ((key, count) in frequencyMap) {
            if (count == 1) {
                result.add(key)
            }
        }

        return result
    }

    /**
     * Returns an ArrayMap under two decoded keys: FullRecords to insert and paths to remove. A key
     * is absent when its list is empty, so an empty map means there is nothing to do.
     */
    fun buildMediaEntries(
        entryList: ArrayList<String>,
        dateMap: HashMap<String, Long>,
    ): ArrayMap<String, List<Any>> {

        val resultMap = ArrayMap<String, List<Any>>()
        val insertEntries = ArrayList<FullRecord>()
        val removeEntries = ArrayList<String>()


        getFileDao().let { dao ->

            AppHelper.decode("", "")
            // Raw Room query with no bind arguments. Column 0 of each row is read into pathSet as
            // a string or null. The cursor and query are released in finally, even if reading
            // throws.
            val query = RoomSQLiteQuery.acquire(AppHelper.decode("", ""), 0)
            val db = dao.db
            db.assertNotMainThread()
            val cursor = db.query(query, null)
            val pathSet = try {
                ArrayList<String?>(cursor.count).apply {
                    while (cursor.moveToNext()) {
                        add(if (cursor.isNull(0)) null else cursor.getString(0))
                    }
                }
            } finally {
                cursor.close()
                query.release()
            }

            // Phase 1: Collect processed media metadata

            for (index in entryList.indices) {
                val file = File(entryList[index])

                // Known in dateMap and still on disk
                if (dateMap[entryList[index]] != null && file.exists()) {
                    // Extract file metadata



                    val metadata = try {
                        file.absolutePath.let { path ->

                            MediaFileUtils.getMediaType(path).takeIf { it != -1 }
                                ?.let { mediaType ->
                                    val entry = FullRecord()

                                    entry.path = path

                                    // Paths already stored give null, so running the sync again
                                    // does not insert duplicates.
                                    if (pathSet.contains(path)) {

                                        null
                                    } else if (!entry.path!!.contains(AppHelper.decode("", ""))) {


                                        // Skips paths under ExternalPaths.basePath; an empty
                                        // basePath turns this check off.
                                        val isBannedSubTree =
                                            !TextUtils.isEmpty(path) && !TextUtils.isEmpty(
                                                ExternalPaths.basePath
                                            )
                                                    && path.startsWith(ExternalPaths.basePath)

                                        if (!isBannedSubTree) {
                                            // time is set to the same lastModified value;
                                            // dateLabel is formatted from it below.
                                            entry.modifiedTime = file.lastModified()
                                            entry.time = entry.modifiedTime
                                            entry.parentPath = file.parent


                                            entry.originalPath = entry.path
                                            entry.folderName = MediaFileUtils.getFolderDisplayName(entry.parentPath)

                                            entry.size = file.length()
                                            // The name is the last token after splitting the path
                                            // with the decoded pattern. An empty token array
                                            // throws on the index, which falls back to "".
                                            entry.name =
                                                Pattern.compile(AppHelper.decode("", "")).split(entry.path!!)
                                                    .let { tokens ->
                                                        try {
                                                            tokens[tokens.size - 1]
                                                        } catch (e: Exception) {
                                                            ""
                                                        }
                                                    }

                                            entry.dateLabel = AdManager.formatDate(entry.time)
                                            entry.mediaType = mediaType
                                            // Falls back to 0 only when dateMap has no entry,
                                            // which the check above has already ruled out.
                                            entry.mappedValue = dateMap[path] ?: 0L
                                            entry
                                        } else {
                                            null
                                        }
                                    } else null
                                }

                        }

                    } catch (e: Exception) {

                        null
                    }

                    // Videos in small batches also get their duration
                    if (metadata != null) {
                        // The duration is looked up only when the whole batch has at most two
                        // entries and the type is 2, so large scans never open each file.
                        if (entryList.size <= 2 && metadata.mediaType == 2) {
                            val videoPath = metadata.path
                            var durationText: String? = AppHelper.decode("", "")
                            val duration: Int
                            if (!TextUtils.isEmpty(videoPath)) {
                                val projection = arrayOf(AppHelper.decode("", ""), AppHelper.decode("", ""))
                                val selection = AppHelper.decode("", "")
                                val selectionArgs = arrayOf(videoPath)
                                // Looks up the MediaStore row by path first; a stored duration
                                // above 0 is used as it is.
                                val videoCursor = AppHolder.getApplication().contentResolver.query(
                                    MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                                    projection,
                                    selection,
                                    selectionArgs,
                                    null
                                )
                                val storedDuration = if (videoCursor != null) {
                                    try {
                                        if (videoCursor.moveToNext()) {
                                            videoCursor.getLong(
                                                videoCursor.getColumnIndexOrThrow(AppHelper.decode("", ""))
                                            )
                                        } else {
                                            0L
                                        }
                                    } catch (e: Exception) {
                                        0L
                                    } finally {
                                        videoCursor.close()
                                    }
                                } else {
                                    0L
                                }
                                duration = if (storedDuration > 0L) {
                                    storedDuration.toInt()
                                } else {
                                    try {
                                        // Falls back to the shared retriever and parses the text
                                        // of metadata key 9 as an integer, with empty text giving
                                        // 0. Non-numeric text throws NumberFormatException and so
                                        // moves on to the MediaPlayer fallback.
                                        if (MediaFileUtils.retriever == null) {
                                            MediaFileUtils.retriever = MediaMetadataRetriever()
                                        }
                                        MediaFileUtils.retriever!!.setDataSource(videoPath)
                                        try {
                                            durationText = MediaFileUtils.retriever!!.extractMetadata(9)
                                        } catch (e: Exception) {
                                        }
                                        if (TextUtils.isEmpty(durationText)) 0 else Integer.parseInt(durationText)
                                    } catch (e: Throwable) {
                                        // Fall back to MediaPlayer when the retriever fails
                                        val playerDuration = synchronized(MediaFileUtils::class.java) {
                                            val player = MediaPlayer()
                                            try {
                                                player.setDataSource(videoPath)
                                                player.prepare()
                                            } catch (e2: Exception) {
                                            }
                                            val result = player.duration
                                            player.release()
                                            result
                                        }
                                        if (playerDuration == 0) -1 else playerDuration
                                    }
                                }
                            } else {
                                duration = 0
                            }
                            metadata.duration = duration
                        }
                        insertEntries.add(metadata)
                    }
                } else {
                    // Paths missing from dateMap, or gone from disk, are queued for deletion from
                    // the table.
                    removeEntries.add(entryList[index])
                }
            }
        }


        // Build result structure
        if (insertEntries.size > 0) {
            resultMap[AppHelper.decode("", "")] = insertEntries
        }
        if (removeEntries.size > 0) {

            resultMap[AppHelper.decode("", "")] = removeEntries
        }

        return resultMap
    }


    fun getFileDao(): CleanDao {

        // The first caller creates the DAO under the class lock and checks the field again inside
        // it; later calls return the cached instance.
        return fileDao ?: run {

            synchronized(CleanDao::class.java) {

                if (fileDao == null) {
                    fileDao = AppDatabase.getInstance(AppHolder.getApplication()).getCleanDao()
                }
                fileDao!!
            }
        }
    }

    @JvmStatic
    fun getSecondaryDao(): CacheDao {


        // Same lazy, locked creation as getFileDao, for the cache DAO.
        return secondaryDao ?: run {


            synchronized(CacheDao::class.java) {


                if (secondaryDao == null) {
                    secondaryDao = AppDatabase.getInstance(AppHolder.getApplication()).getCacheDao()
                }

                secondaryDao!!
            }
        }
    }

    /**
     * Same as dispatchInBatches500 with a limit of 900: exactly 900 items go in one call, and 901
     * become parts of 451 and 450.
     */
    fun dispatchInBatches900(
        items: ArrayList<String>,
        dispatcher: TypedDispatcher,
    ) {
        if (items.size > 900) {
            val parts = items.splitIntoParts(
                if (items.size % 900 == 0) items.size / 900
                else items.size / 900 + 1
            )

            val count = parts.size
            for (i in 0 until count) {
                dispatcher.dispatch(parts[i] as List<String>)
            }
        } else {
            dispatcher.dispatch(items)
        }
    }

    val imageCount: Long
        get() {
            // On API 29 and later, the count uses the images URI of a decoded volume name; earlier
            // versions use the external images URI.
            val uri = if (Build.VERSION.SDK_INT >= 29) {
                MediaStore.Images.Media.getContentUri(AppHelper.decode("", ""))
            } else {
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI
            }

            return StateFactories.countEntries(AppHolder.getApplication(), uri)
        }


    /**
     * Sends the broadcast with a URI from getUriForPath, or with null data if that throws. Unless
     * the path is empty, it also asks MediaScannerConnection to scan it.
     */
    fun broadcastMediaScan(application: Application, path: String) {
        val intent = Intent(AppHelper.decode("", ""))
        intent.data = try {
            StateFactories.getUriForPath(AppHolder.getApplication(), path)
        } catch (e: Exception) {
            null
        }
        application.sendBroadcast(intent)
        if (!TextUtils.isEmpty(path)) MediaScannerConnection.scanFile(
            AppHolder.getApplication(),
            arrayOf(path),
            null,
            null
        )
    }

    /**
     * The first size % parts lists get one extra item, and begin counts the extras handed out so
     * far. Example: 10 items in 3 parts gives rest 1 and chunk 3, so the parts are [0,4), [4,7)
     * and [7,10). Zero parts or a null receiver throws, and the catch returns a single list
     * holding the receiver itself.
     */
    fun List<Any?>?.splitIntoParts(parts: Int): ArrayList<Any?> {
        try {
            val res = ArrayList<Any?>()
            var rest = this!!.size % parts
            val chunk = this.size / parts
            var begin = 0
            for (i in 0 until parts) {
                val list: List<Any?>?

                if (rest > 0) {
                    var end = (i + 1) * chunk + begin + 1
                    if (end > this.size) {
                        end = this.size
                    }
                    list = subList(begin + i * chunk, end)
                    rest--
                    begin++
                } else {
                    var end = (i + 1) * chunk + begin
                    if (end > this.size) {
                        end = this.size
                    }
                    list = subList(begin + i * chunk, end)
                }
                res.add(list)
            }
            return res
        } catch (e: Exception) {
            val list = ArrayList<Any?>()

            list.add(this)
            return list
        }
    }


    /**
     * Progress comes from the position before the current delete: position 5 of a total of 200
     * gives 500 / 200 = 2. It is clamped to 1..99, so 0 shows as 1 and 100 is never posted. A
     * total of 0 throws, and the throw is printed. h.owner must be a FileRemoveViewModel.
     */
    fun deleteFilesWithProgress(paths: ArrayList<String>, handler: SheetStateHandler?) {
        if (ListUtils.isNullOrEmpty(paths)) return

        val total = paths.size
        for (position in 0 until total) {
            val path = paths[position]
            try {

                SystemUiUtils.deleteFile(path)
                handler?.let { h ->
                    val model = h.owner as FileRemoveViewModel
                    model.progress.postValue((if ((100 * position) / h.total < 1) 1 else (100 * position) / h.total).coerceIn(1..99))
                }
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                // Runs in finally, so the media store is told about each path even when deleting
                // it failed.
                broadcastMediaScan(AppHolder.getApplication(), paths[position])
            }
        }
    }

}
