package screenrecord

import android.content.ContentValues
import android.content.Context
import android.hardware.display.DisplayManager
import android.os.Build
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import app.application.AppHolder
import app.inject.CallbackLambda
import app.dispatch.AppUtils
import app.accessibility.util.AppHelper as ErrorReporter
import app.text.AppHelper as StringDecoder
import app.permission.AppHelper
import app.util5.AndroidUtils
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.math.min

internal class StartRecordingCoroutine(
    private val config: RecodeConfig,
    private val resultCallback: CallbackLambda
) {

    fun start() {

        val context = AppHolder.getApplication()

        ScreenRecorder.screenDpi = context.resources.displayMetrics.densityDpi

        // 输出尺寸选择（长边/短边缩放）
        val captureSize: Int = config.captureSize

        val realScreenSize: IntArray = AndroidUtils.getRealScreenSize(context)
        ScreenRecorder.screenHeight = realScreenSize[0]
        ScreenRecorder.screenWidth = realScreenSize[1]

        val smallerSize = min(ScreenRecorder.screenWidth, ScreenRecorder.screenHeight)
        var scale = 1f * smallerSize / captureSize
        if (scale < 1f) {
            scale = 1f
        }

        ScreenRecorder.encodeWidth = ScreenRecorder.alignTo4((ScreenRecorder.screenWidth / scale).toInt())
        ScreenRecorder.encodeHeight = ScreenRecorder.alignTo4((ScreenRecorder.screenHeight / scale).toInt())

        // 若超限则再缩放一次
        val maxSize = ScreenRecorder.maxSize
        if (maxSize != null && (ScreenRecorder.encodeWidth > maxSize || ScreenRecorder.encodeHeight > maxSize)) {
            val larger = if (ScreenRecorder.encodeWidth < ScreenRecorder.encodeHeight) {
                ScreenRecorder.encodeHeight
            } else {
                ScreenRecorder.encodeWidth
            }
            val prob = 1f * larger / maxSize
            scale = if (prob < 1f) 1f else prob

            ScreenRecorder.encodeWidth = ScreenRecorder.alignTo4((ScreenRecorder.screenWidth / scale).toInt())
            ScreenRecorder.encodeHeight = ScreenRecorder.alignTo4((ScreenRecorder.screenHeight / scale).toInt())
        }


        ScreenRecorder.frameRate = config.frameRate
        ScreenRecorder.bitRate = config.bitrate


        val recordSoundType = config.soundType
        ScreenRecorder.audioSource = recordSoundType
        ScreenRecorder.log(StringDecoder.decode("", ""), "recordSoundType local: " + ScreenRecorder.audioSource)

        val hasSoundPermission = AppUtils.hasPermission(context, StringDecoder.decode("", ""))

        ScreenRecorder.log(StringDecoder.decode("", ""), "recordSoundType hasSoundPermission: $hasSoundPermission")
        if (!hasSoundPermission) {
            ScreenRecorder.audioSource = 0
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            if (ScreenRecorder.audioSource == 2) {
                ScreenRecorder.audioSource = 0
            } else if (ScreenRecorder.audioSource == 3) {
                ScreenRecorder.audioSource = 1
            }
        }


        ScreenRecorder.log(
            StringDecoder.decode("", ""),
            "screenWidth: " + ScreenRecorder.screenWidth + ", screenHeight: " + ScreenRecorder.screenHeight + ", dpi: " + ScreenRecorder.screenDpi
        )

        ScreenRecorder.log(
            StringDecoder.decode("", ""),
            "initRecodeConfig: " + ScreenRecorder.encodeWidth + ", " + ScreenRecorder.encodeHeight + ", " + ScreenRecorder.frameRate + ", " + ScreenRecorder.bitRate + ", " + ScreenRecorder.audioSource
        )

        val formatter: DateFormat = SimpleDateFormat(StringDecoder.decode("", ""), Locale.getDefault())
        val format = formatter.format(Date(System.currentTimeMillis()))

        ScreenRecorder.fileName = format.replace(" ", "")

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val values = ContentValues()
            values.put(StringDecoder.decode("", ""), ScreenRecorder.fileName)
            values.put(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
            values.put(StringDecoder.decode("", ""), System.currentTimeMillis() / 1000)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                values.put(StringDecoder.decode("", ""), Environment.DIRECTORY_MOVIES + ScreenRecorder.moviesSubDir)
            }
            ScreenRecorder.outputUri = runCatching {
                context.contentResolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values)
            }.onFailure { ErrorReporter.reportException(StringDecoder.decode("", ""), it) }.getOrNull()
        } else {
            ScreenRecorder.ensureDirectory()
            ScreenRecorder.filePath = ScreenRecorder.moviesDir + "/" + ScreenRecorder.fileName + ""
        }


        val mContext: Context = AppHolder.getApplication()

        ScreenRecorder.frameListener = AppHelper(kind = 27)

        //如果使用内置混音，那么需要使用 recorder2
        val recorder: Recorder? = if (ScreenRecorder.audioSource == 2 || ScreenRecorder.audioSource == 3) {

            if (ScreenRecorder.mediaProjection != null) {
                ScreenRecorder2(
                    ScreenRecorder.mediaProjection!!,
                    ScreenRecorder.frameListener!!
                )
            } else {
                null
            }

        } else {
            val r = MediaRecorderController()
            r.videoHeight = 640
            r.videoWidth = 480
            r.frameRate = 20
            r.bitRate = 500000
            r.state = RecorderState.IDLE
            r
        }
        ScreenRecorder.recorder = recorder

        recorder?.let { r ->

            r.setVideoSize(ScreenRecorder.encodeWidth, ScreenRecorder.encodeHeight)
            r.setOrientation(ScreenRecorder.frameRate)
            r.setOutputFormat(ScreenRecorder.bitRate)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                runCatching {
                    ScreenRecorder.outputUri?.let { uri ->
                        mContext.contentResolver.openFileDescriptor(uri, StringDecoder.decode("", ""))?.let { pfd ->
                            pfd.fileDescriptor?.let { fd ->
                                r.setOutputFile(fd)
                            }
                        }
                    }
                }.onFailure { ErrorReporter.reportException(StringDecoder.decode("", ""), it) }
            } else {
                r.setOutputPath(ScreenRecorder.filePath)
            }

            when (ScreenRecorder.audioSource) {
                1 -> {
                    r.setAudioEnabled(true)
                    r.setMuted(false)
                }

                2 -> {
                    r.setAudioEnabled(false)
                    r.setMuted(true)
                }

                3 -> {
                    r.setAudioEnabled(true)
                    r.setMuted(true)
                }

                else -> {
                    r.setAudioEnabled(false)
                    r.setMuted(false)
                }
            }
            runCatching {
                r.prepare()
            }.onFailure { ErrorReporter.reportException(StringDecoder.decode("", ""), it) }
        }

        ScreenRecorder.mediaProjection?.registerCallback(
            ScreenRecorder.projectionCallback,
            Handler(Looper.getMainLooper())
        )

        runCatching {
            val surface = ScreenRecorder.recorder?.surface ?: return@runCatching

            ScreenRecorder.virtualDisplay = ScreenRecorder.mediaProjection?.createVirtualDisplay(
                ScreenRecorder.displayName,
                ScreenRecorder.encodeWidth,
                ScreenRecorder.encodeHeight,
                ScreenRecorder.screenDpi,
                DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR,
                surface, null, null
            )
        }.onFailure { ErrorReporter.reportException(StringDecoder.decode("", ""), it) }

        // 开始录制
        try {
            ScreenRecorder.recorder?.start()
            ScreenRecorder.startTime = System.currentTimeMillis()
            resultCallback(true)
        } catch (t: Exception) {
            ErrorReporter.reportException("srustartr", t)
            ScreenRecorder.stopRecording()
            ScreenRecorder.isRecording = false
            ScreenRecorder.isStarting = false

            resultCallback(false)
        }
    }
}
