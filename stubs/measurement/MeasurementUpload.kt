// Stand-in for Google Analytics' measurement upload internals (their obfuscated members are not a usable API):
// the upload queue is an empty in-memory table and no measurement service runs, so nothing is ever uploaded;
// an upload's outcome is logged.
package measurement

import android.database.sqlite.SQLiteDatabase
import android.util.Log
import com.google.android.gms.common.util.DefaultClock
import java.io.IOException

/** Hears the end of an upload: the url, the HTTP status, the error, the body and the headers. */
interface UploadCallback {
    fun onUploadResult(s: String?, i: Int, exception: IOException?, bArr: ByteArray?, map: Map<String, List<String?>?>?)
}

/** A log channel: [b] logs a value with a message, [c] a value, a message and a detail. */
class UploadLog(private val level: Int) {
    fun b(value: Any?, message: String) {
        Log.println(level, "Measurement", "$message: $value")
    }

    fun c(value: Any?, message: String, detail: Any?) {
        Log.println(level, "Measurement", "$message: $value, $detail")
    }
}

/** The service's logger: [g] errors, [o] verbose. */
class UploadLogger {
    @JvmField
    val g = UploadLog(Log.ERROR)

    @JvmField
    val o = UploadLog(Log.VERBOSE)
}

/** The owner of the queue store, with its logger [i]. */
class UploadOwner {
    @JvmField
    val i: UploadLogger = UploadLogger()

    companion object {
        /** Checks that the logger was set up. */
        @JvmStatic
        fun f(logger: UploadLogger?) {
            checkNotNull(logger) { "Component not created" }
        }
    }
}

/** A stored time. */
class TimeSetting {
    var value = 0L

    fun b(time: Long) {
        value = time
    }
}

/** The upload times: [g] last back-off, [h] last success, [i] last failure. */
class UploadTimes {
    @JvmField
    val g = TimeSetting()

    @JvmField
    val h = TimeSetting()

    @JvmField
    val i = TimeSetting()
}

/** The queue of bundles waiting for upload, in an in-memory table. */
class UploadQueue {
    val owner: Any = UploadOwner()

    @get:JvmName("databaseLazy")
    private val database: SQLiteDatabase by lazy { SQLiteDatabase.create(null) }

    fun getDatabase(): SQLiteDatabase = database

    fun checkThread() {}

    fun checkInitialized() {}

    fun beginTransaction() = database.beginTransaction()

    fun setTransactionSuccessful() = database.setTransactionSuccessful()

    fun endTransaction() = database.endTransaction()

    fun recordFailedUpload(rowIds: List<Long>?) {
        Log.d("Measurement", "upload of $rowIds failed")
    }
}

/** The network state: no network is used here. */
class UploadNetwork {
    fun s(): Boolean = false
}

/** Checks that it runs on the service's worker. */
class UploadWorker {
    fun o() {}
}

/** The measurement service's upload side. */
class UploadService {
    private val worker = UploadWorker()
    private val logger = UploadLogger()

    /** The row ids of the bundles being uploaded. */
    @JvmField
    var x: List<Long>? = null

    /** The row ids that may fail to delete. */
    @JvmField
    var y: List<Long>? = null

    @JvmField
    val i = UploadTimes()

    @JvmField
    val c = UploadQueue()

    @JvmField
    val b = UploadNetwork()

    @JvmField
    var z = -1L

    @JvmField
    var o = 0L

    /** Whether an upload runs. */
    @JvmField
    var t = false

    fun zzaB(): UploadWorker = worker

    fun zzaA(): UploadLogger = logger

    fun zzax(): Any = DefaultClock.getInstance()

    fun b() {}

    /** Plans the next upload: none, with no service. */
    fun y() {}

    fun A(): Boolean = false

    fun p() {}

    fun w() {}

    companion object {
        /** Checks that a component was created. */
        @JvmStatic
        fun D(component: Any?) {
            checkNotNull(component) { "Upload Component not created" }
        }
    }
}
