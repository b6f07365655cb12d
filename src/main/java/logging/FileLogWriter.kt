/*
 * Appends a timestamped line to a cache log file only while beta logging is on. A shared lock
 * keeps concurrent writers from interleaving lines or trimming the file mid-write. Failures are
 * printed and never thrown.
 */
package logging

import android.content.Context
import kotlinx.coroutines.sync.withLock

suspend fun writeLogLine(appContext: Context, message: String) {
    if (!betaEnabled) return
    CacheFileHelper.logWriter.withLock {
        try {
            // A null file ends the whole call, and the lock is still released.
            val file = CacheFileHelper.getCacheFile(appContext) ?: return
            // Trim the log once it grows past about 5000 KB.
            if (file.length() / 1024 > 5000) {
                CacheFileHelper.trimCache(appContext, file)
            }
            logBeta("LogToFileMSG = $message")
            val timestamp = java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.US)
                .format(java.util.Date())
            file.appendText("$timestamp $message\n")
            return
        } catch (e: Throwable) {
            e.printStackTrace()
            return
        }
    }
}
