@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.inject

import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import app.ads3.BannerAd
import app.analytics.AnalyticsHub
import app.coroutine.CoroutineLauncher
import app.core2.AppFacade
import app.core2.PrefsStore
import app.util3.CommonUtils
import com.airbnb.lottie.LottieTask
import com.davemorrissey.labs.subscaleview.decoder.SkiaPooledImageRegionDecoder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import touch.assistivetouch.easytouch.clean.mediapreview.MediaPreviewActivity
import touch.assistivetouch.easytouch.clean.mediapreview.MediaPreviewViewModel
import touch.assistivetouch.easytouch.clean.mediapreview.launch
import java.nio.ByteBuffer
import kotlin.coroutines.CoroutineContext

// The names under which TaskRunnable reads the classes of the tree and of the served libraries.

/** The preview's loader of the media list, as TaskRunnable starts it again after a restore. */
typealias TutorialDialog = LoadMediaCoroutine

fun MediaPreviewActivity.viewModel() = viewModel

/** The query that the preview's list is loaded for ("" for all). */
var MediaPreviewViewModel.selectedPath: String?
    get() = query
    set(value) {
        query = value
    }

fun CoroutineLauncher.launchTask(scope: CoroutineScope, context: CoroutineContext?, start: Int, block: LoadMediaCoroutine, mask: Int): Job =
    launch(scope, context, start, block, mask)

/** The banner ad that the settings screen shows. */
fun AppFacade.forContext(context: Context) = getBannerAd(context)

/** Whether the banner has an ad ready for [activity]. */
fun BannerAd.hasCachedAd(activity: Activity) = isLoaded(activity)

/** Shows the banner in [layout] under [placement]. */
fun BannerAd.show(activity: Activity, layout: ViewGroup?, placement: String) = showNow(activity, layout, placement)

/** The preferences that the similar-photo scan keeps its last result in. */
val PrefsStore.Companion.store: PrefsStore
    get() = instance!!

// The player analytics stand-in's release (ExoPlayer's event 1028): the event time is the player's, and the
// stand-in has no listeners to send the event to or to release.
fun AnalyticsHub.D(): Any? = player

@Suppress("UNUSED_PARAMETER")
fun AnalyticsHub.I(eventTime: Any?, eventId: Int, event: PlayerEvent) {}

val AnalyticsHub.f: AnalyticsHub
    get() = this

fun AnalyticsHub.d() {}

/** MetadataRepo.create reads the font's metadata list itself, so the mapped font is handed on as it is. */
fun CommonUtils.Companion.readMetadata(buffer: ByteBuffer): ByteBuffer = buffer

/** A finished task's failure, handed to its failure listeners. */
fun LottieTask<*>.notifyFailure(exception: Throwable?) = notifyFailureListeners(exception)

/** Starts the decoder pool's further decoders (the library's own lazy start, which it keeps private). */
fun initDecoderPool(decoder: SkiaPooledImageRegionDecoder) {
    SkiaPooledImageRegionDecoder::class.java.getDeclaredMethod("lazyInit").apply { isAccessible = true }.invoke(decoder)
}

/** A player event of the analytics stand-in, by its number. */
class PlayerEvent(val id: Int)
