package media

import android.os.Environment

/** The shared-storage tree that holds the user's media; the cleaner deletes files under it only. */
object MediaPaths {
    val dirPath: String
        get() = Environment.getExternalStorageDirectory().path
}
