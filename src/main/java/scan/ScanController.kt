package scan

import android.app.Activity
import android.content.Context
import android.provider.MediaStore
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.bridge.DispatchHolder
import app.inject.TaskRunnable
import app.similar.SimilarScanner
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import touch.assistivetouch.easytouch.clean.CleanBaseActivity

// Runs the clean screen's similar-photo scan: it hands the device's photos to a SimilarScanner on its
// executor; the scanner reports progress and its end on the event bus while the screen lives, and
// SaveFilesTask keeps the groups. callback's target is the screen. The screen releases it before it
// starts a new scan or leaves, and it releases itself when the screen goes.
class ScanController : DefaultLifecycleObserver {
    var activity: Activity? = null
    var callback: DispatchHolder? = null
    var active = false
    var executor: ExecutorService? = null
    var scanner: SimilarScanner? = null

    // The last similar-photo result: groups of similar paths and the bytes they take
    var similarGroups: ConcurrentHashMap<*, *>? = null
    var similarSize = 0L

    fun start() {
        active = true
        if (scanner != null) return
        val host = activity as? CleanBaseActivity ?: return
        val pool = executor ?: Executors.newSingleThreadExecutor().also { executor = it }
        val media = HashMap<String, LongArray>()
        val config = ScanConfig()
        config.controller = this
        config.options = media
        val scanner = SimilarScanner()
        scanner.config = config
        this.scanner = scanner
        host.lifecycle.addObserver(scanner)
        val context = host.applicationContext
        pool.submit {
            queryImages(context, media)
            scanner.allPaths.addAll(media.keys)
            config.items.addAll(media.keys)
            config.startTime = System.currentTimeMillis()
            if (active && !scanner.cancelled) TaskRunnable(scanner, 3).run()
        }
    }

    fun release() {
        active = false
        scanner?.cancelled = true
        scanner = null
        executor?.shutdownNow()
        executor = null
    }

    override fun onDestroy(owner: LifecycleOwner) {
        release()
        callback = null
        activity = null
    }

    // The path of each photo on the device, with its media id and size
    private fun queryImages(context: Context, media: HashMap<String, LongArray>) {
        try {
            context.contentResolver.query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                arrayOf(MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.SIZE),
                null,
                null,
                null,
            )?.use { cursor ->
                while (cursor.moveToNext()) {
                    val path = cursor.getString(1) ?: continue
                    media[path] = longArrayOf(cursor.getLong(0), cursor.getLong(2))
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
