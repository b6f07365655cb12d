/*
 * Writes the held bitmap as a full-quality JPEG into ScreenRecorder.picturesDir, names it from the
 * current local time, and then asks the media scanner to index the file. It runs as a suspend
 * function that receives a CoroutineScope, so a caller can launch it as a coroutine body; the
 * scope itself is never used. Nothing is written when external storage is not mounted. Any
 * exception is reported under "saveBitmap" instead of being thrown.
 */
package app.overlay

import android.content.Context
import android.graphics.Bitmap
import android.media.MediaScannerConnection
import android.os.Environment
import app.report.ErrorReporter
import kotlinx.coroutines.CoroutineScope
import screenrecord.ScreenRecorder
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

// 将截图 Bitmap 以 JPEG 存到截图目录并通知媒体扫描。
class BitmapSaver(private val context: Context, private val bitmap: Bitmap) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        var stream: FileOutputStream? = null
        try {
            // The name is only precise to the second, so two saves within one second share a name.
            // createNewFile then leaves the existing file, and FileOutputStream overwrites it.
            val orEmpty = SimpleDateFormat("yyyy-MM-dd-HH-mm-ss", Locale.getDefault())
                .format(Date(System.currentTimeMillis()))
            val openStream = "Screenshots_" + orEmpty.replace(" ", "") + ".jpg"
            if (Environment.MEDIA_MOUNTED == Environment.getExternalStorageState()) {
                val localFile = ScreenRecorder.picturesDir
                val folder = File(localFile)
                if (!folder.exists()) {
                    // The result of mkdirs is ignored; if the folder is still missing,
                    // createNewFile throws and the catch block reports it.
                    folder.mkdirs()
                }
                val file = File(localFile + "/" + openStream)
                file.createNewFile()
                val openStream2 = FileOutputStream(file)
                // The stream is kept in the outer variable so the finally block can close it when
                // compress or scanFile throws partway.
                stream = openStream2
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, openStream2)
                MediaScannerConnection.scanFile(context, arrayOf(file.toString()), null, null as MediaScannerConnection.OnScanCompletedListener?)
                openStream2.close()
            }
        } catch (e: Exception) {
            ErrorReporter.report("saveBitmap", e)
        } finally {
            try {
                stream?.close()
            } catch (e: IOException) {
                ErrorReporter.report("saveBitmap", e)
            }
        }
    }
}
