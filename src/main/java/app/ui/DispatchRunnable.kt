/*
 * Runs one of many jobs chosen by kind, casting first, second and third to the types that branch
 * expects; a mismatched combination fails with ClassCastException when run. The branches cover
 * refreshing a playback queue tracker, attaching observers to event buses, downloading and scaling
 * an image while following redirects one hop at a time, chaining a task onto an executor, and
 * loading emoji font metadata. Others forward to ad library helpers, and any unlisted kind sends
 * two strings over a message channel.
 */
package app.ui

import android.content.Context
import android.graphics.BitmapFactory
import android.os.Handler
import android.text.TextUtils
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import app.fonts.FontMatch as Q
import app.ads.AdCall
import app.ads.AdCallResult
import app.analytics.AnalyticsHub
import app.livedata.LiveEventBus as BusChannel
import app.livedata.DestroyAwareObserver as BusLifecycleObserver
import app.callbacks.TaskForwarder
import app.collect.FrozenList
import app.collect.FrozenListBuilder
import app.core.MediaData
import app.core.MediaEventListener
import app.core.MediaId
import app.core.ResultHandler
import app.dispatch.EventTarget
import app.emoji.FontMetadataLoader
import app.emoji.LoaderCallback
import androidx.emoji2.text.EmojiCompat.MetadataRepoLoader
import app.fontconfig.FontConfigLoader
import app.fonts.FontProviders
import androidx.emoji2.text.EmojiCompat.MetadataRepoLoaderCallback
import app.graphics.BitmapUtils
import app.image.ImageCallback
import app.jobs.ArgsRunnable
import app.loader.LoadDispatcher
import messages.AccessibilityChannel as UploadRequest
import app.queue.QueueTracker
import app.report.ReportData
import io.flutter.plugin.common.MessageCodec
import app.livedata.LiveEventBus as Signal
import app.livedata.DestroyAwareObserver as SignalLifecycleObserver
import app.text.AppHelper as Strings
import app.ads4.ChannelSender as Uploader
import app.work.TaskCall
import com.google.android.gms.common.util.BiConsumer
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.inmobi.ads.InMobiAdRequestStatus
import com.inmobi.commons.core.configs.AdConfig
import com.inmobi.media.Ac
import com.inmobi.media.C9_2
import com.inmobi.media.D7_2
import com.inmobi.media.Kb
import com.inmobi.media.N1_2
import com.inmobi.media.Nb
import com.inmobi.media.S5_2
import com.inmobi.media.S9_2
import com.inmobi.media.T1_2
import com.inmobi.media.eb
import com.inmobi.media.i5_2
import com.inmobi.media.jb
import com.inmobi.media.w0_2
import com.inmobi.media.x7_2
import com.inmobi.unifiedId.InMobiUnifiedIdInterface
import java.io.IOException
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.ExecutorService
import java.util.concurrent.ThreadPoolExecutor
import org.json.JSONObject
import touch.assistivetouch.easytouch.clean.CleanActivity
import touch.assistivetouch.easytouch.clean.CleanBaseActivity as CleanHost
import touch.assistivetouch.easytouch.R

class DispatchRunnable(
    first: Any,
    second: Any,
    third: Any?,
    kind: Int,
) : Runnable {
    /**
     * Kinds 0 to 17 have their own branches; any other value falls through to the upload branch.
     */
    val kind: Int = kind
    val first: Any = first
    val second: Any = second
    val third: Any? = third

    @Suppress("UNCHECKED_CAST")
    override fun run() {
        when (kind) {
            0 -> {
                // Kind 0: first is the updater, second builds the new queue, and third is stored
                // as the latest id when the queue is non-empty.
                val updater = first as QueueUpdater
                val queue = (second as FrozenListBuilder).build()
                val collector: AnalyticsHub = updater.collector
                val player = collector.player
                val tracker: QueueTracker = collector.queueTracker
                tracker.queue = FrozenList.copyOf(queue)
                if (!queue.isEmpty()) {
                    // Head and latest ids change only for a non-empty queue; an empty queue keeps
                    // the previous ones.
                    tracker.headId = queue[0] as MediaId
                    tracker.latestId = third as MediaId
                }
                // The current id is resolved only while unset, from the player, queue, head id and
                // period.
                if (tracker.currentId == null) {
                    tracker.currentId = QueueTracker.resolveCurrent(
                        player,
                        tracker.queue as FrozenList?,
                        tracker.headId as MediaId?,
                        tracker.period as PeriodInfo?,
                    )
                }
                // The tracker is refreshed last, after the queue and ids are in place.
                tracker.update((player as PlayerImpl).currentState())
            }
            1 -> {
                val signal = first as Signal
                val owner = second as LifecycleOwner
                // A destroyed owner gets nothing; otherwise the observer is registered forever and
                // paired with a lifecycle observer built from the same bus and observer.
                if (owner.lifecycle.currentState != Lifecycle.State.DESTROYED) {
                    val observer = third as Observer<Any?>
                    owner.lifecycle.addObserver(SignalLifecycleObserver(signal, observer))
                    signal.observeForever(observer)
                }
            }
            2 -> {
                val callback = third as ImageCallback
                val url = first as String
                val context = second as Context
                var stream: InputStream? = null
                try {
                    val connection = URL(url).openConnection() as HttpURLConnection
                    // Times are in milliseconds: 10 s to connect and 30 s to read.
                    connection.connectTimeout = 10000
                    connection.readTimeout = 30000
                    connection.requestMethod = "GET"
                    val responseCode = connection.responseCode
                    // Only 200 reads a body and only 302 follows Location; any other code fails
                    // the callback.
                    if (responseCode != 200) {
                        if (responseCode != 302) {
                            LoadDispatcher.fail(callback)
                        } else {
                            val headerField = connection.getHeaderField("Location")
                            // A redirect is followed only when Location is non-empty and differs
                            // from the current URL, so a self-redirect ends in failure; each hop
                            // reruns this branch with the same context and callback.
                            if (!TextUtils.isEmpty(headerField) && headerField != url) {
                                // Follow the redirect on a new thread.
                                Thread(DispatchRunnable(headerField, context, callback, 2)).start()
                            } else {
                                LoadDispatcher.fail(callback)
                            }
                        }
                    } else {
                        stream = connection.inputStream
                        val bitmap = BitmapFactory.decodeStream(stream)
                        // Null, recycled or zero-sized bitmaps are rejected before the width is
                        // divided into.
                        if (bitmap != null && !bitmap.isRecycled && bitmap.width != 0 && bitmap.height != 0) {
                            // This scale fits the width to share_image_width on both axes; for
                            // example, a 600 px dimension and a 1200 px bitmap give 0.5, keeping
                            // the aspect ratio.
                            val scale = context.resources.getDimension(R.dimen.share_image_width) / bitmap.width
                            val scaled = BitmapUtils.scale(bitmap, scale, scale)
                            if (scaled != null && !scaled.isRecycled) {
                                // Success is posted as an ArgsRunnable of kind 7 carrying the
                                // callback and the scaled bitmap.
                                LoadDispatcher.post(ArgsRunnable(7, callback, scaled))
                            } else {
                                LoadDispatcher.fail(callback)
                            }
                        } else {
                            LoadDispatcher.fail(callback)
                        }
                    }
                    // The connection is disconnected only on paths without an exception; the
                    // stream is closed in finally either way.
                    connection.disconnect()
                } catch (e: Throwable) {
                    // Any Throwable, including a malformed URL or a decode error, ends in fail.
                    e.printStackTrace()
                    LoadDispatcher.fail(callback)
                } finally {
                    if (stream != null) {
                        try {
                            stream.close()
                        } catch (e: IOException) {
                            e.printStackTrace()
                        }
                    }
                }
            }
            3 -> {
                val call = first as TaskCall
                val executor = second as ExecutorService
                val source = third as TaskCompletionSource<*>
                // Kind 3: the task returned by the call completes source through TaskForwarder on
                // the executor; a call that throws fails source at once.
                try {
                    (call.call() as Task<Any?>).addOnCompleteListener(executor, TaskForwarder(2, source))
                } catch (e: Exception) {
                    source.setException(e)
                }
            }
            4 -> {
                val channel = first as BusChannel
                val owner: LifecycleOwner = second as CleanActivity
                // This matches kind 1, but the owner must be a CleanActivity.
                if (owner.lifecycle.currentState != Lifecycle.State.DESTROYED) {
                    val observer = third as Observer<Any?>
                    owner.lifecycle.addObserver(BusLifecycleObserver(channel, observer))
                    channel.observeForever(observer)
                }
            }
            // Kind 5 binds the observer to the host's lifecycle through observe, unlike kinds 1
            // and 4.
            5 -> {
                (first as BusChannel).observe(second as CleanHost, third as Observer<Any?>)
            }
            6 -> {
                val event = first as EventTarget
                // Kind 6 forwards the event's index and payload, with third as the media data.
                val index = event.index
                (second as MediaEventListener).onEvent(index, event.payload, third as MediaData)
            }
            7 -> {
                val loader = first as FontConfigLoader
                val callback = second as MetadataRepoLoaderCallback
                val executor = third as ThreadPoolExecutor
                try {
                    // Kind 7: a missing provider throws into the catch below, which reports the
                    // failure and shuts the executor down.
                    val result: Q = FontProviders.find(loader.source)
                        ?: throw RuntimeException("EmojiCompat font provider not available on this device.")
                    val metadataLoader = result.b as FontMetadataLoader
                    // The executor is set under the loader's lock before load starts.
                    synchronized(metadataLoader.lock) {
                        metadataLoader.executor = executor
                    }
                    (result.b as MetadataRepoLoader).load(LoaderCallback(callback, executor))
                } catch (e: Throwable) {
                    callback.onFailed(e)
                    // The executor is shut down only on failure; on success it is handed to
                    // LoaderCallback.
                    executor.shutdown()
                }
            }
            // Kind 8 passes second and third to the consumer as a string and a report.
            8 -> {
                (first as BiConsumer<String, ReportData>).accept(second as String, third as ReportData)
            }
            9 -> {
                // Kinds 9 to 17 pass the three values, cast as shown, to static helpers of the ad
                // library.
                Ac.a(first as AdConfig.WebAssetCacheConfig, second as Ac, third as Context)
            }
            10 -> {
                C9_2.a(first as C9_2, second as S5_2, third as JSONObject)
            }
            11 -> {
                Kb.a(first as w0_2, second as Kb, third as InMobiAdRequestStatus)
            }
            12 -> {
                Nb.b(first as InMobiUnifiedIdInterface, second as JSONObject, third as Error)
            }
            13 -> {
                T1_2.a(first as N1_2, second as T1_2, third as Handler)
            }
            14 -> {
                eb.c(first as String, second as Map<*, *>, third as jb)
            }
            15 -> {
                i5_2.a(first as i5_2, second as S9_2, third as Context)
            }
            16 -> {
                w0_2.a(first as w0_2, second as AdCall, third as AdCallResult)
            }
            17 -> {
                x7_2.a(first as x7_2, second as D7_2, third as ViewGroup)
            }
            else -> {
                // Default branch: first is the uploader and second and third are strings; a null
                // third still goes into the list.
                val uploader = first as Uploader
                val firstValue = second as String
                val secondValue = third as String?
                try {
                    // The channel is built from the uploader's owner, a decoded name and the
                    // shared lazy codec; the trailing null and 21 are passed unchanged.
                    val request = UploadRequest(
                        uploader.owner,
                        Strings.decode("", ""),
                        Uploader.settingsLazy.value as MessageCodec<Any?>,
                        null,
                        21,
                    )
                    // Both values go out as one two-element list.
                    val list = listOf(firstValue, secondValue)
                    val handler = ResultHandler(12)
                    request.send(list, handler)
                } catch (e: Exception) {
                    // Send failures are only printed and never rethrown, so run returns normally.
                    e.printStackTrace()
                }
            }
        }
    }
}
