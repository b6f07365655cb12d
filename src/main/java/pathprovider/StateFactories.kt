package pathprovider

import android.content.Context

/** The app's folders as the path-provider channels report them. */
class StateFactories(val context: Context) {
    fun getTemporaryPath(): String? = context.cacheDir.path

    fun getApplicationSupportPath(): String? = context.filesDir.path

    fun getApplicationDocumentsPath(): String? = context.getDir("flutter", Context.MODE_PRIVATE).path

    fun getApplicationCachePath(): String? = context.cacheDir.path

    fun getExternalStoragePath(): String? = context.getExternalFilesDir(null)?.path

    fun getExternalCachePaths(): List<String> = context.externalCacheDirs.filterNotNull().map { it.path }

    /** The app's external folders of the media [type] (an Environment.DIRECTORY_* name, or null for the root). */
    fun getExternalStoragePaths(type: String?): List<String> =
        context.getExternalFilesDirs(type).filterNotNull().map { it.path }
}
