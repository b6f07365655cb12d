package screenrecord

import android.app.Activity
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.PixelFormat
import android.hardware.display.DisplayManager
import android.hardware.display.VirtualDisplay
import android.media.Image
import android.media.ImageReader
import android.media.projection.MediaProjection
import android.media.projection.MediaProjectionManager
import android.net.Uri
import android.os.Build
import android.os.Environment
import app.accessibility.util.AppHelper as ErrorReporter
import app.text.AppHelper as StringDecoder
import app.ui.listeners.MultiCallbackHolder
import kotlinx.coroutines.delay
import touch.assistivetouch.easytouch.services.ScreenRecordService
import java.io.File

object ScreenRecorder {

    val displayName: String = StringDecoder.decode("", "")

    val moviesSubDir: String = StringDecoder.decode("", "")

    @JvmField
    var recorderHolder: MultiCallbackHolder? = null

    val picturesDir: String =
        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).absolutePath + "/Assistive Touch"

    val moviesDir: String =
        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES).absolutePath + "/Assistive Touch"

    var maxSize: Int? = null

    //开始录制时间
    @JvmField
    var startTime: Long = 0L

    //录屏 的权限 intent
    var projectionIntent: Intent? = null
    //媒体投射对象
    var mediaProjection: MediaProjection? = null
    //虚拟 显示
    var virtualDisplay: VirtualDisplay? = null
    //视频录制 + 音频
    var recorder: Recorder? = null


    var frameListener: app.permission.AppHelper? = null

    @Volatile
    @JvmField
    var isRecording: Boolean = false
    var isStarting: Boolean = false
    @JvmField
    var isCapturing: Boolean = false

    /** True while a video (not a single screenshot) is being recorded. */
    var isVideoRecording: Boolean = false

    /** True once the screenshot frame has been taken. */
    var isCaptureDone: Boolean = false

    /** Where the last recording was saved, as shown to the user. */
    var outputPath: String = ""

    var screenWidth = 0
    var screenHeight = 0
    var encodeWidth = 0
    var encodeHeight = 0

    var screenDpi: Int = 0
    var frameRate: Int = 30
    var bitRate: Int = 0
    var fileName: String = ""
    @JvmField
    var filePath: String = ""
    var audioSource: Int = 0

    @JvmField
    var isPaused: Boolean = false
    @JvmField
    var isMuted: Boolean = false

    @JvmField
    var outputUri: Uri? = null


    val projectionCallback: MediaProjection.Callback = object : MediaProjection.Callback() {
        override fun onStop() {
        }
    }


    fun alignTo4(value: Int): Int {
        val remainder = value % 4
        if (remainder == 0) {
            return value
        }
        return (value / 4) * 4 + 4
    }


    fun ensureDirectory() {
        val dir = File(moviesDir)
        if (!dir.exists()) {
            dir.mkdirs()
        }
    }

    suspend fun acquireCoverBitmap(reader: ImageReader): Bitmap? {

        delay(300L)

        var image: Image? = null

        try {
            image = reader.acquireLatestImage()

            val width = image.width
            val height = image.height
            val planes = image.planes
            val buffer = planes[0].buffer
            val pixelStride = planes[0].pixelStride
            val rowStride = planes[0].rowStride
            val rowPadding = rowStride - pixelStride * width

            val bitmap = Bitmap.createBitmap(width + rowPadding / pixelStride, height, Bitmap.Config.ARGB_8888)

            bitmap.copyPixelsFromBuffer(buffer)

            return bitmap

        } catch (t: Exception) {
            ErrorReporter.reportException(StringDecoder.decode("", ""), t)
            return null
        } finally {
            runCatching {
                image?.close()
            }.onFailure { ErrorReporter.reportException(StringDecoder.decode("", ""), it) }
        }
    }

    /**
     * 创建截图 ImageReader（使用 VirtualDisplay 写入 Surface）
     */
    fun createCoverReader(): ImageReader {

        val cImageReader = ImageReader.newInstance(
            ScreenRecorder.screenWidth,
            ScreenRecorder.screenHeight,
            PixelFormat.RGBA_8888,
            1
        )

        val cProjection = mediaProjection
        if (cProjection != null) {
            cProjection.createVirtualDisplay(
                ScreenRecorder.displayName,
                ScreenRecorder.screenWidth,
                ScreenRecorder.screenHeight,
                ScreenRecorder.screenDpi,
                DisplayManager.VIRTUAL_DISPLAY_FLAG_PUBLIC,
                cImageReader.surface,
                null,
                null
            )
        }

        return cImageReader
    }

    @JvmStatic
    fun log(tag: String, msg: String) {
        logging.log(tag, msg)
    }

    fun updateOutputPath() {
        outputPath = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) "$moviesDir/$fileName" else filePath
    }

    fun stopRecording() {
        runCatching {
            mediaProjection?.unregisterCallback(projectionCallback)
        }.onFailure { it.printStackTrace() }

        runCatching {
            mediaProjection?.stop()
        }.onFailure { it.printStackTrace() }

        runCatching {
            ScreenRecorder.recorder?.release()
        }.onFailure { it.printStackTrace() }

        runCatching {
            virtualDisplay?.release()
        }.onFailure { it.printStackTrace() }

                // 置空资源
        recorderHolder = null
        mediaProjection = null
        virtualDisplay = null
        recorder = null
    }


    fun updateMediaEntry(
        context: Context,
        uri: Uri?,
        displayName: String
    ) {
        if (uri == null) return

        val values = ContentValues()
        values.put(StringDecoder.decode("", ""), displayName)
        values.put(StringDecoder.decode("", ""), System.currentTimeMillis() / 1000)

        runCatching {
            context.contentResolver.update(uri, values, null, null)
        }.onFailure { ErrorReporter.reportException(StringDecoder.decode("", ""), it) }

    }

    fun initProjection(service: ScreenRecordService): Boolean {

        if (projectionIntent != null) {
            val mMediaProjectionManager = service.getSystemService(StringDecoder.decode("", "")) as MediaProjectionManager?
            mediaProjection = runCatching {
                mMediaProjectionManager?.getMediaProjection(Activity.RESULT_OK, projectionIntent!!)
            }.getOrNull()
            projectionIntent = null
            return mediaProjection != null
        }

        return false
    }
}
