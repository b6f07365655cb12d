package app.overlay

import android.graphics.Bitmap
import app.coroutine.CoroutineLauncher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import touch.assistivetouch.easytouch.services.ScreenRecordService

// Lambda-sourced coroutine segments lifted out of their owning functions.
suspend fun bitmapSaveCoroutine(
    service: ScreenRecordService,
    bitmap: Bitmap
) {
    withContext(Dispatchers.IO) {
        BitmapSaver(service, bitmap).invoke(this)
    }
    CoroutineLauncher.launchOnMain(ServiceStopAction(service, 1))
}
