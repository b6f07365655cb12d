package app.dispatch3

import android.content.Context
import android.view.View
import com.airbnb.lottie.network.FileExtension
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream

/**
 * Two shrunk classes under one name: the soft keyboard controller of [view] (the window insets kind of
 * [Dispatcher]) and the cache of animations fetched from the network, kept in [dir].
 */
class c_2(val view: View?, private val dir: File?) {
    constructor(view: View) : this(view, null)

    constructor(context: Context) : this(null, File(context.cacheDir, "lottie_network_cache"))

    /** The cache folder, made if missing. */
    fun v(): File {
        val folder = dir ?: File(view!!.context.cacheDir, "lottie_network_cache")
        if (!folder.isDirectory) {
            folder.mkdirs()
        }
        return folder
    }

    /** Writes [stream] to the temp cache file of [url] and gives it. */
    fun z(url: String?, stream: InputStream?, extension: FileExtension): File {
        val file = File(v(), p(url, extension, true))
        FileOutputStream(file).use { output -> stream?.copyTo(output) }
        return file
    }

    companion object {
        /** The cache file name of [url]: its characters made safe, the extension, and ".temp" while it is written. */
        @JvmStatic
        fun p(url: String?, extension: FileExtension, isTemp: Boolean): String {
            val name = "lottie_cache_" + (url ?: "").replace("\\W+".toRegex(), "")
            return name + (if (isTemp) extension.tempExtension() else extension.extension)
        }
    }
}
