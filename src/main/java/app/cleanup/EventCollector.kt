/*
 * A FlowCollector whose emit picks one of several jobs by the type code given at construction.
 * Each branch casts owner to a different class, so owner must match type. Branches can post a
 * removal state, persist a list and signal a "data_refresh" bus channel, or set torch state on the
 * main thread. Others forward values into a producer channel, stop screen recording and save a
 * bitmap, or finish a recording by making the media scanner index the output. Recording state is
 * shared through static fields on ScreenRecorder.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.cleanup

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import app.bridge.DispatchHolder
import app.delegate.TaggedDelegate
import app.device.toggles.TorchStateCoroutine
import app.dispatch.TypedDispatcher
import app.livedata.BusRegistry
import app.livedata.EventBus as EventChannel
import app.overlay.BitmapSaveCoroutine
import app.util3.CommonUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.NULL
import kotlinx.coroutines.withContext
import app.coroutine.CoroutineLauncher
import screenrecord.ResetRecordingLambda
import screenrecord.ScreenRecorder
import touch.assistivetouch.easytouch.clean.remove.FileRemoveViewModel
import touch.assistivetouch.easytouch.services.ScreenRecordService
import java.io.File

class EventCollector(val owner: Any?, val type: Int) : FlowCollector<Any?> {

    /**
     * The reset block runs on the main thread before any scanning. Below API 29 the file is
     * scanned by its path; from API 29 the path is read from the content URI's DATA column, then
     * the media entry is updated.
     */
    suspend fun scanRecordedFile() {
        withContext(Dispatchers.Main, ResetRecordingLambda(2, null) as suspend CoroutineScope.() -> Any?)
        if (Build.VERSION.SDK_INT < 29) {
            // This scan sits outside runCatching, so an exception here propagates to the caller
            // instead of being reported.
            MediaScannerConnection.scanFile(owner as Context, arrayOf(ScreenRecorder.outputPath), null, null)
            val context = owner as Context
            val error = runCatching {
                val file = File(ScreenRecorder.outputPath)
                context.sendBroadcast(Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(file)))
            }.exceptionOrNull()
            if (error != null) {
                CommonUtils.reportError("srustoprsb", error)
            }
        } else {
            val context = owner as Context
            val uri = ScreenRecorder.outputUri
            if (uri != null) {
                val filePath = context.contentResolver
                    .query(uri, arrayOf(MediaStore.MediaColumns.DATA), null, null, null)
                    ?.use { cursor -> if (cursor.moveToFirst()) cursor.getString(0) else null }
                if (filePath != null) {
                    MediaScannerConnection.scanFile(context, arrayOf(filePath), null, null)
                }
            }
            // Both failure paths report under the same key, and reporting replaces rethrowing.
            val error = runCatching {
                ScreenRecorder.updateMediaEntry(context, ScreenRecorder.outputUri, ScreenRecorder.fileName)
                context.sendBroadcast(Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", ScreenRecorder.outputUri))
            }.exceptionOrNull()
            if (error != null) {
                CommonUtils.reportError("srustoprsb", error)
            }
        }
    }

    /**
     * A wrong owner or value type for the given code throws ClassCastException.
     */
    override suspend fun emit(value: Any?) {
        when (type) {
            0 -> {
                // The cast only checks that value is a Boolean; its result is unused.
                value as Boolean
                val viewModel = owner as FileRemoveViewModel
                viewModel.removeState.postValue(100)
                return Unit
            }
            1 -> {
                val list = value as List<Any?>
                // A null owner skips persisting, but the refresh signal still goes out.
                val owner = owner as TypedDispatcher?
                if (owner != null) {
                    owner.persistAndNotify(list)
                }
                val registry = BusRegistry.getInstance()
                val channel = registry.getChannel("data_refresh") as EventChannel
                channel.setValue("data_refresh")
                return Unit
            }
            2 -> {
                val enabled = value as Boolean
                val owner = owner as TaggedDelegate
                withContext(Dispatchers.Main, TorchStateCoroutine(owner, enabled, null) as suspend CoroutineScope.() -> Any?)
                return Unit
            }
            3 -> {
                val owner = owner as ProducerScope<Any>
                // null values travel through the channel as the flow-internal NULL placeholder
                val source = value ?: NULL
                // send suspends while the channel's buffer is full, so emit waits for the
                // consumer.
                owner.channel.send(source)
                return Unit
            }
            4 -> {
                val bitmap = value as Bitmap?
                val projection = ScreenRecorder.mediaProjection
                if (projection != null) {
                    projection.stop()
                }
                ScreenRecorder.isRecording = false
                if (bitmap != null) {
                    val owner = owner as DispatchHolder
                    // Saving is launched separately, so emit returns without waiting for it.
                    CoroutineLauncher.launch(BitmapSaveCoroutine(owner.target as ScreenRecordService, bitmap, null))
                }
                return Unit
            }
            else -> {
                value as Boolean
                // Every code other than 0 to 4, negative ones included, lands here.
                return scanRecordedFile()
            }
        }
    }
}
