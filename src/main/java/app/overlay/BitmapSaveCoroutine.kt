package app.overlay

import android.graphics.Bitmap
import app.ui.CoroutineLauncher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import touch.assistivetouch.easytouch.services.ScreenRecordService

// Lambda-sourced coroutine segments lifted out of their owning functions.
suspend fun bitmapSaveCoroutine(
    service: ScreenRecordService,
    bitmap: Bitmap
) {
    withContext(Dispatchers.IO) {
        saveBitmap(service, bitmap)
    }
    CoroutineLauncher.launchOnMain(ServiceStopAction(service, 1))
}
