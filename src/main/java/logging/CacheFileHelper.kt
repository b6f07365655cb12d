package logging

import android.content.Context
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex

/**
 * The app's log file in the cache folder, which feedback mails attach. Lines are written by
 * writeLogLine while betaEnabled is set.
 */
object CacheFileHelper {
    private const val LOG_FILE = "app_log.txt"

    val logWriter = Mutex()

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    fun getCacheFile(context: Context): File? {
        val dir = context.applicationContext.cacheDir ?: return null
        return File(dir, LOG_FILE)
    }

    /** Keeps the newer half of the file. */
    fun trimCache(context: Context, file: File) {
        val lines = file.readLines()
        file.writeText(lines.drop(lines.size / 2).joinToString("\n", postfix = "\n"))
    }

    fun write(context: Context, message: String) {
        val appContext = context.applicationContext
        scope.launch { writeLogLine(appContext, message) }
    }

    fun writeLog(context: Context, message: String) = write(context, message)
}
