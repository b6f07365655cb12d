/*
 * Gives every ad type shared logging, listener dispatch and a few unrelated helpers, all built on
 * two untyped fields, owner and target, whose contents depend on the constructor used. The
 * (context, kind) constructor makes owner a listener list for the notify methods unless kind is 3.
 * The (operation, signal) constructor serves removeFragmentListener. The delegate-context
 * constructor serves the broadcast receiver methods, which keep the receiver in target. Each
 * method casts these fields to the type its role needs, so calling it on an instance built for
 * another role fails. Shared show and load times live in the companion.
 */
package ads

import android.content.Context
import android.content.IntentFilter
import android.view.MenuItem
import ads.EffectOperation as f0_2
import androidx.collection.SimpleArrayMap
import logging.DebugLog
import androidx.appcompat.view.menu.MenuItemWrapperICS
import app.receivers.SystemEventReceiver
import androidx.core.os.CancellationSignal
import app.ads.listener.AdListener2
import androidx.core.internal.view.SupportMenuItem
import java.util.ArrayList

abstract class BaseAd {
    var owner: Any? = null

    var target: Any? = null

    constructor(context: Context, kind: Int) {
        when (kind) {
            // With kind 3, owner stays null, so the listener methods below cannot be used on such
            // an instance.
            3 -> target = context
            else -> owner = ArrayList<AdListener2>()
        }
    }

    constructor(operation: f0_2, signal: CancellationSignal) {
        target = operation
        owner = signal
    }

    constructor(delegate: Context) {
        owner = delegate
    }

    abstract val adKey: String

    /** ============== AD LOG ================*/

    fun logStartLoad() {
        DebugLog.log("AdLog $adName start load!")
    }

    fun logLoaded() {
        DebugLog.log("AdLog $adName load state: loaded!")
    }

    fun logLoadFailed(msg: String) {
        DebugLog.log("AdLog $adName load failed! $msg")
    }

    fun logLoadingState() {
        DebugLog.log("AdLog $adName load state: loading!")
    }

    fun logDestroy() {
        DebugLog.log("AdLog $adName destroy!")
    }

    fun logAdShowed(success: Boolean) {
        val action = if (success) "success" else "failed"
        DebugLog.log("AdLog $adName ad showed $action!")
    }

    fun logImpression() {
        DebugLog.log("AdLog $adName Impression!")
    }

    fun logAdClick() {
        DebugLog.log("AdLog $adName ad click!")
    }

    fun logLoadSuccess() {
        DebugLog.log("AdLog $adName load success!")
    }

    /** ============== broadcast ==================*/

    fun registerReceiver() {
        // Unregistering first keeps one receiver from being registered twice.
        unregisterReceiver()
        val intentFilter = getIntentFilter()
        // The default filter has no actions, so nothing is registered unless a subclass adds some.
        if (intentFilter.countActions() == 0) return

        if (target == null) {
            target = SystemEventReceiver(this, 6)
        }

        val context = owner as Context

        context.registerReceiver(
            target as SystemEventReceiver?,
            intentFilter
        )
    }

    open fun getIntentFilter(): IntentFilter = IntentFilter()

    fun unregisterReceiver() {
        val receiver = target as SystemEventReceiver?
        if (receiver == null) {
            return
        }
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered; that case is ignored and target is still cleared.
        try {
            val context = owner as Context

            context.unregisterReceiver(receiver)
        } catch (ignored: IllegalArgumentException) {
        }
        target = null
    }

    /** ================ listener ====================*/

    open fun addListener(listener: AdListener2?) {
        if (listener == null) return
        val page = owner as ArrayList<AdListener2>
        // Null and duplicate listeners are skipped, so each listener is notified at most once per
        // event.
        if (!page.contains(listener)) {
            page.add(listener)
        }
    }

    open fun removeListener(listener: AdListener2?) {
        val page = owner as ArrayList<AdListener2?>
        // Removes the first match; an absent listener leaves the list unchanged.
        page.remove(listener)
    }

    fun notifyLoadFailed() {
        val page = owner as ArrayList<AdListener2>
        // Listeners run in the order they were added.
        for (l in page) {
            l.runLoadAction()
        }
    }

    fun notifyClicked() {
        val page = owner as ArrayList<AdListener2>
        for (l in page) {
            l.runClickAction()
        }
    }

    fun notifyLoaded() {
        val page = owner as ArrayList<AdListener2>
        for (l in page) {
            l.runShowAction()
        }
    }

    fun notifyVisibility(visible: Boolean) {
        val page = owner as ArrayList<AdListener2>
        for (l in page) {
            l.onVisibilityChanged(visible)
        }
    }

    fun notifyLoadStart() {
        val page = owner as ArrayList<AdListener2>
        for (l in page) {
            (l as Any).javaClass
        }
    }

    fun removeFragmentListener() {
        val operation = target as f0_2
        val signals = operation.e
        // b is called on the operation only when this signal was in its set and the set is now
        // empty.
        val removed = signals.remove(owner as CancellationSignal?)
        if (removed && signals.isEmpty()) {
            operation.b()
        }
    }

    abstract val adName: String
    abstract val adType: Int
    abstract val adEnabled: Boolean

    abstract fun getAdUnitId(context: Context): String

    open fun onStateChanged() {}

    fun getMenuItemWrapper(item: MenuItem?): MenuItem? {
        if (item !is SupportMenuItem) {
            return item
        }
        val cache = item

        if (owner == null) {
            // The cache is created lazily in owner, so this works only on instances whose owner is
            // null or already such a map.
            owner = SimpleArrayMap<SupportMenuItem, MenuItem>()
        }

        val store = owner as SimpleArrayMap<SupportMenuItem, MenuItem>
        // Each SupportMenuItem gets one wrapper, made on first request with the context held in
        // target and reused afterwards.
        var wrapper = store.get(cache) as MenuItem?

        val context = target as Context?

        if (wrapper == null) {
            wrapper = MenuItemWrapperICS(context, cache)
            store.put(cache, wrapper)
        }

        return wrapper
    }

    companion object {
        @JvmField
        var lastShowTime: Long? = null

        @JvmField
        var lastLoadTime: Long = 0

        /** The last show time, under the name the interval check reads. */
        var startTime: Long?
            get() = lastShowTime
            set(value) {
                lastShowTime = value
            }

        /** Least time between two full-screen ads, in ms. */
        @JvmField
        var thresholdMillis: Long = 30_000L

        @JvmStatic
        fun notifyDismissed(ad: BaseAd) {
            // Runs each registered listener's handler action on the given ad.
            val page = ad.owner as ArrayList<AdListener2>
            for (l in page) {
                l.runHandlerAction()
            }
        }

        @JvmStatic
        fun logAdClosed(ad: BaseAd) {
            DebugLog.log("AdLog ${ad.adName} ad close!")
        }
    }
}
