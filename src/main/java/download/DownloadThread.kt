package download

import android.content.Context
import android.graphics.BitmapFactory
import app.image.ImageHolder
import java.net.HttpURLConnection
import java.net.URL

/** Downloads an image (kind 2) and hands it, or null on failure, to the holder. */
class DownloadThread(
    private val url: String,
    private val context: Context,
    private val holder: ImageHolder,
    private val kind: Int
) : Runnable {

    override fun run() {
        val bitmap = try {
            val connection = URL(url).openConnection() as HttpURLConnection
            connection.connectTimeout = 15000
            connection.readTimeout = 15000
            try {
                connection.inputStream.use { BitmapFactory.decodeStream(it) }
            } finally {
                connection.disconnect()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
        holder.onImageLoaded(bitmap)
    }
}
