/*
 * Runs one small job picked by the integer kind, casting the untyped target and payload to the
 * types that branch expects, so a single Runnable class can be posted to handlers, executors or
 * delayed main-thread calls for many unrelated jobs. Most branches just forward the payload to a
 * method on the target. A few hold real logic: kind 1 merges a player's pending playback-info
 * update, kinds 4 and 16 publish a LiveData value with a version bump, and kind 14 resets shared
 * shown-flag maps when an activity comes forward. Kind 14 may in turn post another instance of
 * this class with kind 26.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.similar

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.app.Activity
import android.database.SQLException
import android.graphics.Bitmap
import android.graphics.Typeface
import android.net.Uri
import android.os.Process
import android.os.StrictMode
import android.view.View
import android.widget.ImageView
import androidx.lifecycle.DispatchQueue
import androidx.lifecycle.Observer
import androidx.window.embedding.ExtensionEmbeddingBackend
import androidx.window.layout.adapter.sidecar.SidecarWindowBackend
import androidx.window.layout.WindowLayoutInfo
import app.accessibility.AccessibilityFlags
import app.bridge2.ExtractorOutput
import app.bridge2.PeriodInfo
import app.clock.Clock
import app.clock.LongCounter
import app.core2.UriUtil
import app.device.toggles.ActivityTracker
import app.di.LeadActivityGate
import app.events.EventSender
import app.events.LiveDataVersion
import app.feedback.FeedbackEventMap
import app.font.FontListener
import app.handler.Assertions
import app.handler.AndroidVersion
import app.stream.TypeSource as ReferrerClientWrapper
import app.insets.EventCallback
import app.job.JobRequest
import app.job.JobScheduler
import app.keepalive.DelegateHolder
import app.tasks.FutureHolder as MultiRoleHolder
import app.lazy.LazyHolder
import app.lazy.ListenerSet
import app.livedata.LiveData2
import app.livedata.LiveEventBus
import app.livedata.ObserverWrapper
import app.lock.PlayerLock
import app.image.ImageHolder
import app.cylelor.CyleLorObserver
import app.permission.AppHelper as PrefsStore
import app.priority.ThreadPriority
import app.ratedialog.ConfigMap
import app.result.ResultFuture
import app.result.ResultListener
import androidx.activity.OnBackPressedDispatcher
import app.screen.FeedbackScreen
import media.MediaSource
import app.stream.SampleStream
import app.task.TaskExecutor
import app.tasks.PriorityTask
import app.tasks.SimilarUpdateCoroutine
import app.text.AppHelper
import app.ui.ExoPlayerImpl
import app.insets.EventCallback as InsetsListener
import app.ui.MessageCallback
import app.ui.MessageTarget
import app.ui.PeriodHolder
import app.ui.PlaybackException
import app.ui.PlaybackInfoUpdate
import app.ui.PlayerMessage
import app.ui.Timeline
import app.ui.TimelineSnapshot
import app.ui2.ActivityRegistry
import app.valtania.UriChangeObserver
import app.util5.AndroidUtils
import app.util5.ListUtils
import app.dialog.CommonUtils
import app.channel.AccessibilityChannel
import app.db.DatabaseTask
import com.airbnb.lottie.LottieAnimationView
import logging.log
import media.extractor.ExoPlayerSource
import java.lang.ref.WeakReference
import java.util.Arrays
import java.util.concurrent.Callable
import java.util.concurrent.CountDownLatch
import org.json.JSONException
import touch.assistivetouch.easytouch.AppApplication
import touch.assistivetouch.easytouch.splash.SplashActivity
import touch.assistivetouch.easytouch.R

// Runs one of several small tasks, chosen by kind, on the given target and payload.
class MainTaskRunnable(@JvmField val kind: Int, @JvmField val target: Any?, @JvmField val payload: Any?) :
    Runnable {

    /**
     * Hands a player message to its own target with its type and payload. A PlaybackException is
     * logged and rethrown as an unchecked RuntimeException.
     */
    private fun deliverMessage() {
        val session = payload as PlayerMessage
        (target as MessageTarget).javaClass
        try {
            synchronized(session) {}
            try {
                session.target.handleMessage(session.type, session.payload)
            } finally {
                // Runs in finally, so the message counts as processed even when handleMessage
                // throws.
                session.markAsProcessed(true)
            }
        } catch (exception: PlaybackException) {
            Assertions.logError(
                "ExoPlayerImplInternal",
                "Unexpected error delivering message on external thread.",
                exception
            )
            // Wrapping lets the failure reach whoever called run instead of ending at the log
            // line.
            throw RuntimeException(exception)
        }
    }

    /**
     * Builds an event time from the period info held by the collector's media period queue and
     * sends event id 1013 with an EventCallback of kind 3. The fallback branch of run follows the
     * same steps but sends id 1020.
     */
    private fun notifyPlayerEvent() {
        val src = target as ExoPlayerSource
        val lock = payload as PlayerLock
        src.javaClass

        synchronized(lock) {}
        val mgr = src.playerHolder
        val msgTracer = AndroidVersion.sdkInt
        val player = mgr.player
        val collector = player.analyticsCollector
        val period =
            collector.createEventTime(collector.mediaPeriodQueue.info as PeriodInfo)

        val event = EventCallback(3)
        collector.sendEvent(period, 1013, event)
    }

    /**
     * Sets the bitmap on the holder's ImageView while holding the holder's lock, so it cannot
     * interleave with other code that synchronizes on that lock. Any exception from setImageBitmap
     * is printed and dropped.
     */
    private fun applyBitmap() {
        val src = target as ImageHolder
        val bmp = payload as Bitmap
        val mutex = src.lock
        val img = src.view as ImageView

        synchronized(mutex) {
            try {
                img.setImageBitmap(bmp)
            } catch (exception: Exception) {
                exception.printStackTrace()
            }
        }
    }

    /**
     * Stores a result in a LazyHolder once. A second call throws because value is no longer the
     * UNINITIALIZED marker. Taking the listener, clearing it and setting the value happen together
     * inside the holder's monitor, but onResult is invoked after the monitor is left, so the
     * listener runs without the lock.
     */
    private fun provideResult() {
        val src = target as LazyHolder
        val result = payload as ResultFuture
        val rt = src

        if (rt.value !== LazyHolder.UNINITIALIZED) {
            throw IllegalStateException("provide() can be called only once.")
        }

        var listener: ResultListener?
        synchronized(rt) {
            listener = rt.listener
            rt.listener = null
            rt.value = result
        }
        // Null when no listener had registered before the value arrived, and then nobody is
        // notified here.
        listener?.onResult(result)
    }

    /**
     * Under the ListenerSet's monitor, the future is queued in pending while value is still null.
     * Once value exists, the future's result from get() is added to it directly.
     */
    private fun addOrComplete() {
        val src = target as ListenerSet
        val event = payload as ResultFuture
        val st = src

        synchronized(st) {
            if (st.value == null) {
                st.pending.add(event)
            } else {
                st.value!!.add(event.get())
            }
        }
    }

    /**
     * Picks the branch by kind. Most branches cast target and payload before doing anything else,
     * so a kind paired with the wrong objects fails with ClassCastException.
     */
    override fun run() {
        // Shared constant: kind 1 passes it as the position when no position change is reported.
        // Kind 23 compares the clock duration against it and seeds LongCounter with it.
        val msgId = -9223372036854775807L

        when (kind) {
            // Clears the scanner's groups, cache and path list plus the class-level allItems. If
            // the given list has entries, it is then saved as JSON under similar_image_key and
            // emptied.
            0 -> {
                val batch = target as SimilarScanner
                val items = payload as ArrayList<*>
                val st = batch

                st.similarGroups.clear()
                st.groupCache.clear()
                st.allPaths.clear()
                // Reached through the class rather than the instance, so the clear affects every
                // scanner.
                SimilarScanner.allItems.clear()

                if (items.size > 0) {
                    try {
                        val key = "similar_image_key"
                        val json = SimilarScanner.toJson(items)
                        PrefsStore.storeValue(key, json)
                        items.clear()
                    } catch (exception: JSONException) {
                        // Because clear comes after storeValue inside the try, a JSON failure
                        // leaves the list filled.
                        exception.printStackTrace()
                    }
                }
            }

            // Subtracts acknowledged operations from pendingOps and stashes play-when-ready and
            // mode at once. The new playback info itself is applied only when pendingOps reaches
            // zero. For example, with 2 pending and 1 acked only the stashed fields change, and
            // the update waits for the next ack.
            1 -> {
                val src = target as ExoPlayerImpl
                val update = payload as PlaybackInfoUpdate
                val batch = src

                batch.pendingOps -= update.operationAcks
                val snapshotStart = batch.pendingOps
                if (update.hasPlayWhenReady) {
                    batch.pendingPlayWhenReady = update.playWhenReady
                    batch.pendingUpdate = true
                }
                if (update.hasMode) {
                    batch.pendingMode = update.mode
                }
                if (snapshotStart == 0) {
                    val timeline = update.playbackInfo.timeline
                    // Going from a non-empty to an empty timeline resets the window index to -1
                    // and the position to 0.
                    if (!batch.playbackInfo.timeline.isEmpty() && timeline.isEmpty()) {
                        batch.currentWindowIndex = -1
                        batch.currentPositionUs = 0L
                    }
                    // Each window of the new snapshot goes to the media period holder at the same
                    // index. checkState demands equal counts, so 3 windows need 3 holders.
                    if (!timeline.isEmpty()) {
                        val snapshot = timeline as TimelineSnapshot
                        val windows = Arrays.asList(*snapshot.windows)
                        val size = windows.size
                        val expectedSize = batch.mediaPeriodHolders.size
                        Assertions.checkState(size == expectedSize)
                        for (idx in 0 until windows.size) {
                            val holder = batch.mediaPeriodHolders[idx] as PeriodHolder
                            holder.timeline = windows[idx] as Timeline
                        }
                    }
                    // A position is only reported when an update is pending and the position moved
                    val ph = batch.pendingUpdate
                    // Same period id with requested position equal to the current position counts
                    // as no move, even while pendingUpdate is set.
                    val hasDuration = ph &&
                            !(update.playbackInfo.mediaPeriodId == batch.playbackInfo.mediaPeriodId &&
                                    update.playbackInfo.requestedPositionUs == batch.playbackInfo.positionUs)

                    val lastMedia = update.playbackInfo.mediaPeriodId

                    // With nothing to report, the shared constant is used. For a non-ad period in
                    // a non-empty timeline, the period is looked up by uid into periodWindow and
                    // its positionInFirstPeriodUs is added: requested 1000 plus offset 500 gives
                    // 1500. Otherwise the requested position is used unchanged.
                    val positionValue =
                        if (!hasDuration) {
                            msgId
                        } else if (!timeline.isEmpty() && !lastMedia.isAd()) {
                            val periodTimeline = timeline
                            val index = update.playbackInfo.mediaPeriodId.periodUid
                            val holder = batch.periodWindow
                            periodTimeline.getPeriodByUid(index, holder)
                            val offset = holder.positionInFirstPeriodUs
                            update.playbackInfo.requestedPositionUs + offset
                        } else {
                            update.playbackInfo.requestedPositionUs
                        }

                    // Cleared before the update, so a later update only reports a position if
                    // play-when-ready arrives again.
                    batch.pendingUpdate = false

                    batch.updatePlaybackInfo(
                        update.playbackInfo,
                        1,
                        batch.pendingMode,
                        false,
                        hasDuration,
                        batch.pendingPlayWhenReady,
                        positionValue,
                        -1
                    )
                }
            }

            2 -> {
                deliverMessage()
            }

            3 -> {
                val src = target as EventSender<*>
                val event = payload as Observer<*>
                src.addObserver(event)
            }

            // Publishes payload on the main thread: the version count rises by one, the value is
            // stored, and dispatchingValue is called with a null initiator.
            4 -> {
                val src = target as EventSender<*>
                val event = payload
                val liveData = src.version

                liveData.javaClass

                LiveDataVersion.assertMainThread("setValue")
                val newVersion = liveData.count
                liveData.count = newVersion + 1
                liveData.value = event
                liveData.dispatchingValue(null)
            }

            5 -> {
                notifyPlayerEvent()
            }

            // A null uri is ignored. Polling starts only after currentUri holds the resolved path,
            // and any exception during resolving is printed and leaves polling unstarted.
            6 -> {
                val observer = payload as UriChangeObserver
                val uri = target as Uri?

                if (uri != null) {
                    try {
                        val newUri = UriUtil.resolvePath(uri).orEmpty()
                        observer.currentUri = newUri
                        observer.startPolling()
                    } catch (exception: Exception) {
                        exception.printStackTrace()
                    }
                }
            }

            7 -> {
                applyBitmap()
            }

            // Slides the splash title from the dimension offset to 0 while fading it from 0 to 1,
            // both over 500 ms in one AnimatorSet. The Lottie payload only supplies resources for
            // that dimension.
            8 -> {
                val screen = target as SplashActivity
                val view = payload as LottieAnimationView

                val animA = ObjectAnimator.ofFloat(
                    screen.titleText, View.TRANSLATION_Y,
                    (view.resources.getDimension(R.dimen.similar_item_translation)), 0f
                )
                val animB = ObjectAnimator.ofFloat(screen.titleText, View.ALPHA, 0f, 1f)

                val chain = AnimatorSet().setDuration(500L)
                chain.playTogether(animB, animA)
                chain.start()

                if (screen.titleText != null) {
                    // Zero is View.VISIBLE, set after the animation has started.
                    screen.titleText?.visibility = 0
                }
            }

            9 -> {
                val src = target as FontListener
                val face = payload as Typeface
                src.onTypefaceLoaded(face)
            }

            10 -> {
                provideResult()
            }

            11 -> {
                addOrComplete()
            }

            // Applies the task's thread priority, and its StrictMode thread policy when one is
            // set, to the current thread before running the wrapped runnable. Neither is restored
            // afterwards, so both stay on this thread.
            12 -> {
                val src = target as PriorityTask
                val task = payload as Runnable
                val rt = src

                Process.setThreadPriority(rt.priority)
                rt.policy?.let { pol -> StrictMode.setThreadPolicy(pol) }
                task.run()
            }

            // Completes the future held in the holder with the callable's result, or with the
            // exception if call throws.
            13 -> {
                val src = target as Callable<*>
                val event = payload as MultiRoleHolder
                val callable = src
                val idx = event.value as SimilarUpdateCoroutine
                try {
                    val result = callable.call()
                    idx.set(result)
                } catch (exception: Exception) {
                    idx.setException(exception)
                }
            }

            // Makes the activity the current one in ActivityRegistry. Unless its class is in
            // permissionActivities, four shared flag maps are rebuilt with the same keys, all set
            // to false. It then hands a weak reference of the activity to the application delegate
            // and handles the app ad once the delegate is initialized.
            14 -> {
                val src = target as ActivityTracker
                val activity = payload as Activity
                val st = src
                st.appHolder.javaClass

                val curActivityName = AppHelper.decodeString("", "")
                val newActivityName = activity.javaClass.simpleName
                AppHelper.decodeString("", "")
                log(curActivityName, newActivityName)

                ActivityRegistry.currentActivity = activity

                // Reset every "shown" flag to false unless the activity is a permission screen
                if (!ListUtils.contains(ActivityRegistry.permissionActivities, activity::class)) {
                    val entries = LeadActivityGate.shownActivities.entries
                    // A new map replaces the old one rather than editing it in place;
                    // LinkedHashMap keeps key order and capacity is sized from the entry count.
                    val shownCache = LinkedHashMap<Any, Any>(
                        AndroidUtils.calculateHashCapacity(entries.size)
                    )
                    for ((idx, entry) in entries.withIndex()) {
                        shownCache[(entry as Map.Entry<Any, Any>).key] = false
                    }
                    LeadActivityGate.shownActivities = AndroidUtils.toLinkedHashMap<Any, Any>(shownCache)

                    val eventEntries = FeedbackEventMap.eventSettings.entries
                    val eventCache = LinkedHashMap<Any, Any>(
                        AndroidUtils.calculateHashCapacity(eventEntries.size)
                    )
                    for ((idx, entry) in eventEntries.withIndex()) {
                        eventCache[(entry as Map.Entry<Any, Any>).key] = false
                    }
                    FeedbackEventMap.eventSettings = AndroidUtils.toLinkedHashMap<Any, Any>(eventCache)

                    val configEntries = ConfigMap.configs.entries
                    val configCache = LinkedHashMap<Any, Any>(
                        AndroidUtils.calculateHashCapacity(configEntries.size)
                    )
                    for ((idx, entry) in configEntries.withIndex()) {
                        configCache[entry.key] = false
                    }
                    ConfigMap.configs = AndroidUtils.toLinkedHashMap(configCache)

                    val flagEntries = AccessibilityFlags.flags.entries
                    val flagCache = LinkedHashMap<Any, Any>(
                        AndroidUtils.calculateHashCapacity(flagEntries.size)
                    )
                    for ((idx, entry) in flagEntries.withIndex()) {
                        flagCache[entry.key] = false
                    }
                    AccessibilityFlags.flags = AndroidUtils.toLinkedHashMap(flagCache)
                }

                // A weak reference lets the activity be collected even though the application
                // object keeps a pointer to it.
                val weakRef = WeakReference(activity)
                val holder = st.appHolder
                val appDelegate = holder.delegate as AppApplication
                appDelegate.topActivityRef = weakRef
                if (appDelegate.wasInitialized) {
                    val startTime = appDelegate.startTimeMillis
                    // A positive start time goes to runDelayedOnMain with a kind 26 runnable,
                    // which ends in the same releaseAppAd call. Zero or less releases immediately.
                    if (startTime > 0L) {
                        CommonUtils.runDelayedOnMain(
                            MainTaskRunnable(
                                0x1A,
                                holder,
                                activity
                            ), startTime
                        )
                    } else {
                        holder.releaseAppAd(activity)
                    }
                }
            }

            // Starts both animators on the calling thread, target first.
            15 -> {
                val src = target as ValueAnimator
                val next = payload as ValueAnimator
                src.start()
                next.start()
            }

            // Same version-bump publish as kind 4, but on the bus's own LiveData2: the version
            // rises by one before the data is stored and dispatched.
            16 -> {
                val src = target as LiveEventBus
                val event = payload
                val st = src
                val byteStream = st.liveData

                byteStream.javaClass
                LiveData2.assertMainThread(AppHelper.decodeString("", ""))

                val newVersion = byteStream.version + 1
                byteStream.version = newVersion
                byteStream.data = event
                byteStream.dispatchingValue(null)
            }

            17 -> {
                val src = target as LiveEventBus
                val event = payload as CyleLorObserver
                src.observeForever(event)
            }

            // Removes an observer from the bus. If it was registered through a wrapper, the
            // wrapper is taken out of observerMap and removed in its place. When nothing is
            // registered, run returns early. Otherwise the removed wrapper gets onInactive, then
            // setActive(false).
            18 -> {
                val src = target as LiveEventBus
                val event = payload as Observer<*>
                val bus = src
                val wrapperMap = bus.observerMap
                // Use the wrapping observer if this one was registered through a wrapper
                val derivedObserver =
                    if (wrapperMap.containsKey(event)) wrapperMap.remove(event) as Observer<*>? else event

                val liveData = bus.liveData
                liveData.javaClass
                LiveData2.assertMainThread(AppHelper.decodeString("", ""))

                val result = liveData.observers.remove(derivedObserver ?: return)
                val observerWrapper = result as ObserverWrapper?
                val preparedWrapper = observerWrapper ?: return

                preparedWrapper.onInactive()
                preparedWrapper.setActive(false)
            }

            // Schedules the channel's job request at HIGHEST priority through the uploader. An
            // SQLException is dropped, and the latch is still counted down after it, so a thread
            // waiting on the latch can go on.
            19 -> {
                val src = target as DatabaseTask
                val rt = src

                try {
                    val channel = rt.channel as AccessibilityChannel

                    val reqBuilder = channel.builder as JobRequest
                    val priority = ThreadPriority.HIGHEST
                    val prioritized = reqBuilder.withPriority(priority)

                    val job = JobScheduler.getInstance()
                    val scheduler = job.uploader
                    scheduler.schedule(prioritized, 1)
                } catch (exception: SQLException) {
                }

                val latch = payload as CountDownLatch
                latch.countDown()
            }

            20 -> {
                val queue = target as DispatchQueue
                val event = payload as Runnable
                queue.dispatchAndEnqueue(kotlin.coroutines.EmptyCoroutineContext, event)
            }

            21 -> {
                val split = target as ExtensionEmbeddingBackend.SplitListenerWrapper
                val items = payload as ArrayList<*>
                split.callback.accept(items as List<androidx.window.embedding.SplitInfo>)
            }

            22 -> {
                val backend =
                    target as SidecarWindowBackend.WindowLayoutChangeCallbackWrapper
                val event = payload as WindowLayoutInfo
                backend.callback.accept(event)
            }

            // Refreshes source info from a clock. The clock becomes clockSource while settings is
            // null; otherwise a LongCounter seeded with the shared constant is used. The source is
            // live only if unprepared and its duration equals that constant, which picks state 7
            // instead of 1.
            23 -> {
                val src = target as ExtractorOutput
                val clock = payload as Clock

                src.clockSource = if (src.settings == null) clock else LongCounter(msgId)
                src.currentTime = clock.durationUs()

                val isLive =
                    if (!(src.prepared) && clock.durationUs() == msgId) true else false

                val state = if (isLive) 7 else 1
                src.isLive = isLive
                src.state = state

                src.sink.onSourceInfoRefreshed(src.currentTime, clock.isSeekable(), src.isLive)

                // updateState runs only before the source has started.
                if (!src.started) {
                    src.updateState()
                }
            }

            24 -> {
                val screen = target as FeedbackScreen
                val callback = payload as OnBackPressedDispatcher
                FeedbackScreen.addObserverForBackInvoker(screen, callback)
            }

            // release sits in finally, so the executor is released even when the wrapped task
            // throws.
            25 -> {
                val wrapper = payload as Runnable
                val src = target as TaskExecutor

                try {
                    wrapper.run()
                } finally {
                    src.release()
                }
            }

            26 -> {
                val src = target as DelegateHolder
                val activity = payload as Activity
                src.releaseAppAd(activity)
            }

            27 -> {
                val src = target as ReferrerClientWrapper
                val stream = payload as SampleStream

                val extras = src.getType()
                stream.onTypeChanged(extras)
            }

            // Wraps the media source in a MessageCallback and sends it to the player's listeners
            // as event 25.
            28 -> {
                val src = target as ExoPlayerSource
                val event = payload as MediaSource
                val st = src
                val builtInTracer =
                    AndroidVersion.sdkInt


                val recorder = st.playerHolder.player
                recorder.javaClass

                val callback = MessageCallback(event)
                recorder.listeners.sendEvent(25, callback)
            }

            else -> {
                // Any kind beyond 28 builds an event time as notifyPlayerEvent does, then sends
                // event id 1020 with an InsetsListener carrying that time, the lock and 6.
                val src = target as ExoPlayerSource
                val lock = payload as PlayerLock
                src.javaClass

                synchronized(lock) {}
                val hub = src.playerHolder
                val forwarderCfg = AndroidVersion.sdkInt
                val assembler = hub.player
                val blockBuilder = assembler.analyticsCollector
                val metricsSvc =
                    blockBuilder.createEventTime(blockBuilder.mediaPeriodQueue.info as PeriodInfo)

                val routerCallback = InsetsListener(metricsSvc, lock, 6)
                blockBuilder.sendEvent(metricsSvc, 1020, routerCallback)
            }
        }
    }
}
