package app.permission

import app.cleanup.FileRemoveCallback
import app.receiver.ScreenRecordState
import screenrecord.ScreenRecorder
import touch.assistivetouch.easytouch.clean.remove.FileRemoveActivity
import touch.assistivetouch.easytouch.services.ScreenRecordService

// Members of other classes under the names that AppHelper's companion calls them by.

/** The files that the remove screen removes next (their paths). */
var FileRemoveActivity.Companion.mediaFiles: ArrayList<*>?
    get() = pendingFiles
    set(value) {
        pendingFiles = value?.mapTo(ArrayList()) { it.toString() }
    }

/** What hears the remove screen's progress and end. */
var FileRemoveActivity.Companion.cb: Function1<Any?, Any>?
    get() = closeCallback
    set(value) {
        closeCallback = value as? FileRemoveCallback
    }

/** The running record service. */
class RecordServiceRef(@JvmField val service: ScreenRecordService)

val ScreenRecorder.recordService: RecordServiceRef?
    get() = ScreenRecordState.service?.let { RecordServiceRef(it) }

fun ScreenRecordService.stopRecording(resource: String): Boolean = ScreenRecordService.stopRecording(this, resource)
