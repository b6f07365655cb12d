package app.inject

import touch.assistivetouch.easytouch.clean.mediapreview.MediaPreviewActivity

/** The preview screen's list loading ([loadMediaCoroutine]) as the screen hands it to CoroutineLauncher. */
class LoadMediaCoroutine(val activity: MediaPreviewActivity, val completion: Any?) {
    suspend fun run() = activity.loadMediaCoroutine()
}
