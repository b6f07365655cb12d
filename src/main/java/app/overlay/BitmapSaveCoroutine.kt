package app.overlay

import android.content.Context
import android.graphics.Bitmap
import app.coroutine.CoroutineLauncher
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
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

/** The screenshot saver as a coroutine body, as EventCollector and CallbackLambda (kind 10) start it. */
class BitmapSaveCoroutine(val context: Context, val bitmap: Bitmap, val completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (context is ScreenRecordService) {
            bitmapSaveCoroutine(context, bitmap)
        } else {
            withContext(Dispatchers.IO) { BitmapSaver(context, bitmap).invoke(this) }
        }
    }
}
