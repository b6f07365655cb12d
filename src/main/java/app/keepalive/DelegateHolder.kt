/*
 * Lets one object stand in for many unrelated listener and callback interfaces. A single untyped
 * delegate field is cast, inside each method, to the one type that method needs: an application
 * object, a byte buffer, a fragment manager, an analytics connector, a pool deque, a ref and so
 * on. An instance is therefore usable only for the methods whose cast matches the delegate it was
 * built with. For any other method the cast fails at call time. The companion keeps one lazily
 * created shared instance with a null delegate, which fits only the methods that never read the
 * delegate, such as the fixed event-time answers and the no-op listeners.
 */
package app.keepalive

import action.ActivityAction
import com.google.firebase.analytics.connector.AnalyticsConnector
import android.app.Activity
import android.content.res.Configuration
import android.os.Bundle
import android.text.TextUtils
import androidx.fragment.app.L_2
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.Fragment
import androidx.fragment.app.C
import androidx.fragment.app.c
import androidx.fragment.app.t
import androidx.fragment.app.x
import buffer.BufferCallback
import buffer.BufferHandler
import buffer.BufferRecycler
import callback.StateCallback
import callback.StateHolder
import check.Checks
import com.facebook.ads.AdView
import com.facebook.ads.internal.api.AdViewParentApi
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.mediation.customevent.CustomEventBannerListener
import com.google.android.gms.ads.rewarded.RewardItem
import measurement.MeasurementService as zzge
import measurement.MeasurementRecorder as zzlg
import com.google.android.gms.tasks.OnFailureListener
import com.meta.ads.internal.BaseCEAdRewarded
import crash.EventReceiver
import frame.FrameInfo
import holder.ValueHolder
import imageheader.ByteReader
import imageheader.EndOfFileException
import item.ReceivedItem
import kotlin.jvm.internal.Ref
import measurement.EventInterceptor
import measurement.EventTask
import media.PlaybackState
import pool.PooledItem
import provider.ValueProvider
import receiver.ItemReceiver
import remote.FetchState
import result.ResultCallback
import androidx.activity.result.ActivityResult
import com.google.android.play.core.appupdate.AppUpdateInfo
import subtitle.CueProvider
import java.nio.Buffer
import java.nio.ByteBuffer
import java.util.ArrayDeque
import java.util.Collections
import touch.assistivetouch.easytouch.AppApplication
import ui.ScrollListener
import ui.SelectionListener

open class DelegateHolder: OnUserEarnedRewardListener, CustomEventBannerListener, ItemReceiver, ByteReader, EventReceiver, EventInterceptor, BufferHandler, ResultCallback,
    AdViewParentApi, BufferCallback,
    StateCallback, SelectionListener, CueProvider, OnFailureListener, ScrollListener, ValueProvider {
    /**
     * Its runtime type decides which methods work on this instance, since each delegating method
     * casts it to a fixed type.
     */
    @JvmField
    var delegate: Any? = null

    /**
     * Called once [activity] is on top after the app came back: runs the action that waited for it,
     * unless the activity is one of those it must skip.
     */
    fun releaseAppAd(activity: Activity) {
        val app = delegate as AppApplication
        // A false pendingAction means nothing is waiting. An excluded activity class leaves the
        // action armed, so the next activity that is not excluded gets it.
        if (!app.pendingAction || activity.javaClass in app.excludedActivities) return
        // Cleared before the callback runs, so the action is delivered at most once per arming,
        // even if the callback leads back here.
        app.pendingAction = false
        app.pendingCallback?.invoke(activity)
    }

    override fun onUserEarnedReward(item: RewardItem) {
        // A null listener means the reward is dropped without error.
        val adListener = BaseCEAdRewarded.`access$100`(delegate as BaseCEAdRewarded)
        if (adListener != null) {
            adListener.onUserEarnedReward(item)
        }
    }

    override fun onResult(o: Any?) {
        val state = o as ActivityResult
        val fragmentManager: FragmentManager = delegate as FragmentManager
        // The oldest pending entry is taken off C. When none is pending, the result is ignored.
        val action: L_2? = fragmentManager.C.pollFirst() as L_2?
        if (action != null) {
            val fragment: Fragment? = fragmentManager.c.x(action.a)
            // If no fragment is found for the entry, the result is dropped; the entry has already
            // been removed.
            if (fragment != null) {
                fragment.t(action.b, state.resultCode, state.data)
            }
        }
    }

    constructor(obj: Any?) {
        this.delegate = obj
    }

    constructor()

    /** The context holder of the module this holder was built with (MultiHolder's kind 23 provider reads it). */
    val contextHolder: Any?
        get() = delegate

    /**
     * Only one event exists, at time 0. Any negative time has it as its next event (index 0). Any
     * time at or after 0 has none, which is reported as -1.
     */
    override fun getNextEventTimeIndex(j: Long): Int {
        return if (j < 0) 0 else -1
    }

    override fun onBuffer(buffer: ByteBuffer?, frame: FrameInfo?) {
        // The buffer goes straight back to the recycler without being read, and the frame info is
        // ignored.
        BufferRecycler.release(buffer)
    }

    @Throws(EndOfFileException::class)
    override fun readUInt16(): Int {
        // Big-endian, with the first byte read as the high one. For example, bytes 0x01 then 0x02
        // give 1 shl 8 or 2 = 258. If only one byte remains, it is consumed before the second read
        // throws EndOfFileException.
        return readUInt8().toInt() shl 8 or readUInt8().toInt()
    }

    override fun onItemSelected(i: Int) {}

    override fun onPlaybackStateChanged(previous: PlaybackState?, current: PlaybackState?) {}

    override fun onPermissionStateChanged(permissionState: AppUpdateInfo?) {
        // Recorded globally before forwarding, so it is kept even when the delegate is null and
        // nothing is forwarded.
        StateHolder.lastState = permissionState
        val callback = this.delegate as StateCallback?
        callback?.onPermissionStateChanged(permissionState)
    }


    override fun onItem(item: ReceivedItem?) {
        // Each received item overwrites the one before, so the ref holds only the latest.
        val ref = this.delegate as Ref.ObjectRef<Any?>
        ref.element = item
    }

    override fun getEventTime(i: Int): Long {
        // Index 0 is the only valid one, matching the count of 1 from getEventTimeCount.
        Checks.checkArgument(i == 0)
        return 0
    }

    override fun skip(j: Long): Long {
        val byteBuffer = this.delegate as ByteBuffer
        // Clamped to the bytes left. With 10 remaining, skip(25) moves the position by 10 and
        // returns 10. The move is applied through the Buffer type, binding to
        // Buffer.position(int).
        val j2 = java.lang.Math.min(byteBuffer.remaining().toLong(), j).toInt()
        (byteBuffer as Buffer).position(byteBuffer.position() + j2)
        return j2.toLong()
    }

    override fun getCues(i: Long): List<*> {
        // A non-negative time returns the delegate's whole list. A negative time returns an empty
        // list.
        return if (i >= 0) this.delegate as List<*> else Collections.emptyList<Any>()
    }

    @Throws(EndOfFileException::class)
    override fun readUInt8(): Short {
        val byteBuffer = this.delegate as ByteBuffer
        // Masking with 255 maps the signed byte into 0..255, so byte -1 reads as 255. An empty
        // buffer throws EndOfFileException rather than letting get() fail.
        return if (byteBuffer.remaining() >= 1) (byteBuffer.get().toInt() and 255).toShort() else throw EndOfFileException()
    }

    override fun onScrollStateChanged(i: Int) {}
    override fun onEvent(bundle: Bundle) {
        val connector: AnalyticsConnector = delegate as AnalyticsConnector

        // The origin and event name are fixed; every parameter comes from the bundle.
        val origin = "clx";
        val name = "_ae";

        connector.logEvent(origin, name, bundle)
    }

    override fun onConfigurationChanged(configuration: Configuration?) {
        val adView = this.delegate as AdView
        AdView.`access$001`(adView, configuration)
    }

    fun onAdFinished(activity: Activity) {
        val applicationPOJO = delegate as AppApplication
        // Only a still-valid ad resets the show state and runs the completion. Otherwise nothing
        // changes, and onShowComplete stays set.
        if (applicationPOJO.isAdValid(applicationPOJO.appOpenAd)) {
            applicationPOJO.isShowingAd = false
            applicationPOJO.appOpenAd = null
            applicationPOJO.loadTime = 0L
            val onShowComplete = applicationPOJO.onShowComplete
            if (onShowComplete != null) {
                (onShowComplete as ActivityAction).invoke(activity)
            }
            // Cleared after it runs, so the completion action fires once per shown ad.
            applicationPOJO.onShowComplete = null
        }
    }

    override fun getEventTimeCount(): Int {
        return 1
    }

    /**
     * Key and value are nulled before the item goes back to the deque, so pooled items hold no
     * references. The lock is this holder, not the deque.
     */
    @Synchronized
    fun recycle(item: PooledItem) {
        item.key = null
        item.value = null
        val arrayDeque = this.delegate as ArrayDeque<Any?>
        arrayDeque.offer(item)
    }

    override fun onFailure(exception: Exception) {
        val state = this.delegate as FetchState
        // Only the fetching flag is cleared; the exception itself is not used.
        state.isFetching = false
    }

    companion object {
        @JvmField
        var instance: DelegateHolder? = null

        /**
         * Synchronized lazy creation, so concurrent first calls share one instance. That instance
         * has a null delegate.
         */
        @JvmStatic
        @Synchronized
        fun getInstance(): DelegateHolder {
            if (instance == null) {
                instance = DelegateHolder()
            }
            return instance!!
        }
    }

    override fun provide(): Any? {
        val holder = delegate as ValueHolder
        return holder.value
    }

    override fun interceptEvent(s: String?, bundle: Bundle?) {
        // A null or empty name sends an error to the service's logger, when a service is present,
        // and drops the event. Any other name is queued as an EventTask carrying this holder, the
        // name, the bundle and 8, through the recorder's zzaB().
        val empty = TextUtils.isEmpty(s)
        val recorder = delegate as zzlg
        if (empty) {
            val service: zzge? = recorder.l
            if (service != null) {
                val logger = service.i
                zzge.f(logger)
                logger.g.b("_err", "AppId not known when logging event")
            }
        } else {
            recorder.zzaB().w(EventTask(
                this, s, bundle, 8))
        }
    }
}
