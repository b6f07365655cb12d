package app.core2

import android.os.Environment

/** The shared-storage folders that the media scan treats apart. */
object ExternalPaths {
    /** The apps' private tree on shared storage (Android/...): its files are no user media and are not scanned. */
    val basePath: String = Environment.getExternalStorageDirectory().path + "/Android"
}
