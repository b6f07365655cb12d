package usage

import android.content.Context
import android.os.Environment
import android.os.StatFs

// The device's storage use, read again each time the clean screen comes back
class UsageStats {
    var totalBytes = 0L
    var freeBytes = 0L

    val usedBytes: Long
        get() = totalBytes - freeBytes

    fun refresh(context: Context) {
        try {
            val stat = StatFs(Environment.getExternalStorageDirectory().absolutePath)
            totalBytes = stat.totalBytes
            freeBytes = stat.availableBytes
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    companion object {
        @JvmStatic
        val instance = UsageStats()
    }
}
