/*
 * Turns storage paths into folder labels, sorts media paths into numeric type codes and checks
 * whether a path or content URI can be reached. getFolderDisplayName replaces the storage root and
 * ExternalPaths.basePath with string resources and otherwise keeps the text after the last decoded
 * separator; removeLastSegment cuts the text at that same separator. getMediaType runs AppUtils
 * name checks and returns 4, 2, 1 or -1. isPathAvailable opens content URIs through the content
 * resolver and checks other paths with File.exists. retriever is one shared MediaMetadataRetriever
 * that callers create when they first need it and then reuse.
 */
package app.core2

import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Environment
import android.text.TextUtils
import app.holder.AppHolder as ContextHolder
import app.text.AppHelper
import u6.AppUtils
import java.io.File
import java.io.FileNotFoundException
import java.io.IOException
import touch.assistivetouch.easytouch.R

object MediaFileUtils {
    val contentPrefix: String = AppHelper.decode("", "")
    val pathUriPrefix: String = AppHelper.decode("", "")
    /**
     * Null until MediaSyncHelper.buildMediaEntries first needs a video duration; that instance is
     * kept and reused for each later lookup.
     */
    var retriever: MediaMetadataRetriever? = null

    init {
        AppHelper.decode("", "")
        AppHelper.decode("", "")
        AppHelper.decode("", "")
        AppHelper.decode("", "")
    }

    /**
     * Read once when the object initializes; getFolderDisplayName compares paths to it both by
     * exact match and by containment.
     */
    val externalStorageRoot = Environment.getExternalStorageDirectory().path

    /**
     * Null, empty or any exception gives "". When the separator is absent, lastIndexOf returns -1,
     * so the substring starts at 0 and the whole string comes back.
     */
    fun getFolderDisplayName(str: String?): String {
        try {
            if (TextUtils.isEmpty(str)) return ""
            if (TextUtils.equals(str, externalStorageRoot)) return ContextHolder.getApplication()
                .getString(R.string.storage_internal)!!
            // Both branches end in the same last-segment substring; only paths outside the storage
            // root are compared with the SD card base path.
            return if (!str!!.contains(externalStorageRoot)) {
                if (TextUtils.equals(str, ExternalPaths.basePath)) ContextHolder.getApplication().getString(
                    R.string.storage_sd_card
                )!!
                else str.substring(str.lastIndexOf(AppHelper.decode("", "")) + 1, str.length)
            } else str.substring(str.lastIndexOf(AppHelper.decode("", "")) + 1, str.length)
        } catch (ignored: Exception) {
        }
        return ""
    }

    /**
     * Null input throws on the !! assertion. Input without the separator comes back unchanged.
     */
    fun removeLastSegment(str: String?): String? {
        return if (str!!.contains(AppHelper.decode("", ""))) str.substring(
            0,
            str.lastIndexOf(AppHelper.decode("", ""))
        ) else str
    }

    @JvmStatic
    fun getMediaType(str: String): Int {
        // All four checks run before any return, and the results are then tested in priority
        // order: 4 wins over 2, and 2 wins over 1. A path that matches none gets -1, and
        // buildMediaEntries skips such paths.
        val doNotDelete: Boolean = with(AppUtils) { str.containsIgnoreCase() }
        val skipName: Boolean = with(AppUtils) { str.matchesIgnoredNames() }
        val excluded: Boolean = with(AppUtils) { str.matchesExcludedNames() }
        str.equals(AppHelper.decode("", ""), true)
        val blocked: Boolean = with(AppUtils) { str.matchesBlockedNames() }
        if (doNotDelete) {
            return 4
        }
        if (skipName) {
            return 2
        }

        if (blocked || excluded) {
            return 1
        }

        return -1
    }

    fun isPathAvailable(filePath: String?): Boolean {
        if (TextUtils.isEmpty(filePath)) {
            return false
        }

        if (filePath!!.startsWith(contentPrefix)) {
            // The descriptor is opened only to prove the URI resolves and is closed at once.
            // FileNotFound and IllegalArgument end quietly in false; other failures print a stack
            // trace and also give false.
            try {
                ContextHolder.getApplication().applicationContext.getContentResolver()
                    .openFileDescriptor(Uri.parse(filePath), AppHelper.decode("", ""))!!
                    .close()
                return true
            } catch (e: FileNotFoundException) {
                // ignore
            } catch (e: IllegalArgumentException) {
                // ignore
            } catch (e: IOException) {
                e.printStackTrace()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return false
        } else if (filePath.startsWith(AppHelper.decode("", ""))) {
            return true
        }

        var checkedPath: String = filePath
        // For strings with the path-URI prefix, the encoded path part is decoded, so percent
        // escapes become plain characters before the File check.
        if (!filePath.isEmpty() && !filePath.startsWith(contentPrefix) && filePath.startsWith(
                pathUriPrefix
            )
        ) {
            var str = ""
            if (!TextUtils.isEmpty(filePath)) {
                val parse: Uri = Uri.parse(filePath)
                if (parse != null) {
                    val uri: String = parse.toString()
                    str = if (!uri.startsWith(AppHelper.decode("", "")) && !uri.startsWith(contentPrefix)
                    ) {

                        Uri.decode(parse.encodedPath)
                    } else {

                        parse.toString()
                    }
                }
            }
            checkedPath = str
        }
        // Every other string, whether converted or left as is, is tested as a plain file path.
        return File(checkedPath).exists()
    }

    /** Java callers' names for isPathAvailable and removeLastSegment. */
    @JvmStatic
    fun fileExists(path: String?): Boolean = isPathAvailable(path)

    @JvmStatic
    fun getParentDir(path: String?): String? = removeLastSegment(path)
}
