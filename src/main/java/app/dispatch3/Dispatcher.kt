/*
 * Routes many unrelated framework and app callbacks through a single class that holds an untyped
 * `target` and an integer `kind`. Each constructor builds or wraps the object that its callbacks
 * expect and fixes `kind`. Each interface method casts `target` to the type it needs, so a caller
 * may only invoke methods that match the constructor used; any other call throws
 * `ClassCastException`. Where one method serves several uses (`d`, `resetIconStyle`, `quitClean`),
 * `kind` chooses the branch.
 */
package app.dispatch3

import A4.k_2
import C0.e_2
import R3.G_2
import V.u0_2
import V.v0_2
import W.r_2
import Y0.h_2
import android.content.ContentProviderClient
import android.content.Context
import android.database.Cursor
import android.graphics.Path
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.RemoteException
import android.os.ResultReceiver
import android.os.SystemClock
import android.view.View
import android.view.Window
import androidx.viewpager2.widget.ViewPager2
import com.android.billingclient.api.ProxyBillingActivityV2
import com.google.android.gms.common.ConnectionResult
import app.dispatch3.ApiClientCallbacks as zabz
import app.dispatch3.BillingResults as zzb
import com.google.android.material.behavior.SwipeDismissBehavior
import com.google.android.material.behavior.d
import f1.A_2
import f1.o
import com.airbnb.lottie.animation.content.TrimPathContent
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream
import java.nio.ByteBuffer
import java.security.MessageDigest
import java.util.UUID
import java.util.concurrent.SynchronousQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.zip.ZipInputStream
import app.dispatch3.c_2
import app.analytics.EventTracker
import app.ads.AdManager
import app.ads3.AdHelper
import app.cleanmode.CleanModes
import app.confirm.ConfirmCallback
import app.device.toggles.FlashlightCallbacks
import app.dialog.SystemUiUtils
import app.dialog2.PanelDialog
import app.helpers.ContextHelper
import app.permission.ui.TrackerListener
import app.prefs.PreferenceStore
import app.prefs.SettingsStore
import androidx.transition.Scene
import app.service.KeepAliveHolder
import app.similar.SimilarUpdateCoroutine
import app.threads.WorkerThreadFactory
import app.toast.ToastHelper
import androidx.transition.Transition
import androidx.appcompat.view.menu.MenuItemImpl
import touch.assistivetouch.easytouch.clean.cylelor.CyleLorActivity
import touch.assistivetouch.easytouch.floatingicon.iconstyle.FloatingIconStyleActivity
import touch.assistivetouch.easytouch.setting.permission.PermissionControlActivity
import u.D0_2
import u.i1_2
import com.airbnb.lottie.network.FileExtension
import com.google.android.ump.ConsentForm
import touch.assistivetouch.easytouch.R

/**
 * `target` is never type-checked before use, so every method depends on the constructor having
 * stored the matching object, and `kind` must agree with it.
 */
class Dispatcher(
    @JvmField var target: Any?,
    @JvmField val kind: Int,
) : e_2, TrackerListener, r_2, G1.e_2, S.a_2, zabz, SimilarUpdateCoroutine, ConfirmCallback, i1_2, FlashlightCallbacks, k_2, D0_2, k.b_2 {

    /**
     * Wraps the context in a `ContextHelper` created with `false` and uses kind 5.
     */
    constructor(context: Context) : this(ContextHelper(context, false), 5)

    private fun clearState() {
    }

    /**
     * Stores the string itself as `target` with kind 1, which is the value `m()` later returns.
     */
    constructor(query: String) : this(query, 1)

    private fun resetState() {
    }

    /**
     * Feeds the key bytes and then the 8-byte big-endian encoding of the `Long` into the digest.
     * For example, value 1 adds seven zero bytes followed by 0x01. `target` must be the 8-byte
     * buffer that the `kind` constructor creates by default.
     */
    override fun b(keyBytes: ByteArray, value: Any?, messageDigest: MessageDigest) {
        // Throws when `value` is null or not a `Long`, before anything reaches the digest.
        value as Long
        messageDigest.update(keyBytes)
        // The same buffer is reused for every key, so writes to it are serialized.
        synchronized((target as ByteBuffer)) {
            (target as ByteBuffer).position(0)
            messageDigest.update((target as ByteBuffer)
                .putLong(value)
                .array())
        }
    }

    override fun a(program: C0.d_2) {
    }

    /**
     * Drops only the callbacks posted with this menu as token, which are the delayed hover actions
     * that `j` schedules.
     */
    override fun c(menu: t.k_2, item: MenuItemImpl) {
        (target as t.e_2).f.removeCallbacksAndMessages(menu)
    }

    /**
     * The safe call skips release when the provider client could not be acquired and is null.
     */
    override fun close() {
        (target as ContentProviderClient?)?.release()
    }

    @Suppress("UNCHECKED_CAST")
    override fun d(view: View): Boolean = when (kind) {
        6 -> {
            // The previous page index is taken from the view passed in, so page 0 gives -1. The
            // move is applied to the pager held by `target`, and only while its `r` flag is set;
            // the method reports handled in either case.
            val item = (view as ViewPager2).currentItem - 1
            val pager = (target as h_2).e as ViewPager2
            if (pager.r) {
                pager.d(item, true)
            }
            true
        }
        else -> {
            val behavior = target as SwipeDismissBehavior<View>
            if (behavior.r(view)) {
                // Layout direction 1 is right-to-left.
                val isRtl = view.layoutDirection == 1
                val direction = behavior.d
                // Slides the view one full width to the left for direction 0 in RTL or direction 1
                // in LTR, and to the right in every other case. For example, direction 0 in LTR
                // shifts it by +width.
                view.offsetLeftAndRight(
                    if (direction == 0 && isRtl || direction == 1 && !isRtl) {
                        -view.width
                    } else {
                        view.width
                    }
                )
                // Once the view is offset and fully transparent, true reports the event as
                // handled; false is returned when `behavior.r(view)` rejects it.
                view.alpha = 0.0f
                true
            } else {
                false
            }
        }
    }

    /**
     * Only checks that `target` is a `Transition`; nothing else happens.
     */
    override fun onTransition(first: Scene?, second: Scene?) {
        (target as Transition).javaClass
    }

    override fun f(result: Any?) {
        val activityResult = result as k.a_2
        val activity = target as ProxyBillingActivityV2
        val intent = activityResult.b
        // The billing response code is read from the result intent, and the same code is then both
        // forwarded and checked below.
        val responseCode = zzb.zze(intent, "ProxyBillingActivityV2").a
        val resultReceiver: ResultReceiver? = activity.c
        // With no receiver set, nothing is sent, but the activity still finishes.
        resultReceiver?.send(
            responseCode,
            if (intent == null) {
                null
            } else {
                intent.extras
            }
        )
        val resultCode = activityResult.a
        // Logs unless the activity result is `RESULT_OK` (-1) and billing returned 0. For example,
        // a user cancel (0) with code 0 is logged.
        if (resultCode != -1 || responseCode != 0) {
            zzb.zzk(
                "ProxyBillingActivityV2",
                "Alternative billing only dialog finished with resultCode " + resultCode + " and billing's responseCode: " + responseCode
            )
        }
        activity.finish()
    }

    /**
     * Turns off the controllers of both the main and settings panels.
     */
    override fun resume() {
        val panelDialog = target as PanelDialog
        panelDialog.getMainPanel().controller.setActive(false)
        panelDialog.getSettingsPanel().controller.setActive(false)
    }

    /**
     * Records `RESULT_SUCCESS` in `j` while holding `apiClient.l`, then runs the static `k` under
     * the same lock. The `finally` unlocks even if `k` throws.
     */
    override fun h(bundle: Bundle?) {
        val apiClient = target as com.google.android.gms.common.api.internal.a_2
        apiClient.l.lock()
        try {
            apiClient.j = ConnectionResult.RESULT_SUCCESS
            com.google.android.gms.common.api.internal.a_2.k(apiClient)
        } finally {
            apiClient.l.unlock()
        }
    }

    /**
     * `url` must be non-null. The second array becomes the projection and the third binds the
     * single `query = ?` placeholder. A missing client or a `RemoteException` yields null.
     */
    override fun i(
        url: Uri?,
        uri: Array<String>?,
        values: Array<String>?,
    ): Cursor? {
        if ((target as ContentProviderClient?) == null) {
            return null
        }
        try {
            return (target as ContentProviderClient?)!!.query(url!!, uri, "query = ?", values, null, null)
        } catch (e: RemoteException) {
        }
        return null
    }

    override fun j(menu: t.k_2, item: MenuItemImpl) {
        val popup = target as t.e_2
        // A null token clears every pending callback, so at most one delayed hover action is
        // queued at a time.
        popup.f.removeCallbacksAndMessages(null)
        val menuInfos = popup.h
        var index = -1
        // Matching is by identity against each entry's `b`. An unknown menu leaves nothing
        // scheduled.
        for (position in 0 until menuInfos.size) {
            if (menu === (menuInfos[position] as t.d_2).b) {
                index = position
                break
            }
        }
        if (index == -1) {
            return
        }
        // The hover action is handed the menu that follows the hovered one, if any.
        val nextIndex = index + 1
        // Index 1 of 3 entries gives entry 2, while the last entry gives null.
        val nextInfo = if (nextIndex < menuInfos.size) menuInfos[nextIndex] as t.d_2 else null
        val hoverAction = G_2(this, nextInfo, item, menu, 5)
        // Posts with `menu` as token 200 ms ahead, so `c` can cancel it with that same token.
        popup.f.postAtTime(hoverAction, menu, SystemClock.uptimeMillis() + 200L)
    }

    /**
     * Alternates on the `k` flag under the lock. When set, it clears the flag, forwards (i, z) to
     * `b.k` and nulls `j` and `i`. Otherwise it sets the flag and reports suspension to `c`.
     */
    override fun k(i: Int, z: Boolean) {
        val apiClient = target as com.google.android.gms.common.api.internal.a_2
        apiClient.l.lock()
        try {
            if (apiClient.k) {
                apiClient.k = false
                apiClient.b.k(i, z)
                apiClient.j = null
                apiClient.i = null
            } else {
                apiClient.k = true
                apiClient.c.onConnectionSuspended(i)
            }
        } finally {
            apiClient.l.unlock()
        }
    }

    override fun resetIconStyle() {
        when (kind) {
            18 -> {
                val activity = target as FloatingIconStyleActivity
                val color = activity.getColor(R.color.floating_icon_default)
                // The selection marker moves only when another style is selected; an
                // already-default selection is left untouched.
                if (activity.selectedStyleView != activity.defaultStyleView) {
                    activity.selectedStyleView?.setImageDrawable(null)
                    val defaultView = activity.defaultStyleView
                    activity.selectedStyleView = defaultView
                    defaultView?.setImageResource(R.drawable.ic_style_selected)
                }
                activity.previewBackground.paint.color = color
                // 204/255 is 0.8, matching the "80%" label. The opacity saved below is the same
                // 204.
                activity.previewContainer?.alpha = 204 / 255.0f
                activity.alphaSeekBar?.progress = 178
                activity.alphaValue?.text = "80%"
                val gradientDrawable = activity.progressDrawable
                // The progress gradient runs from the default color at alpha argument 26 to the
                // full color.
                gradientDrawable.setColors(intArrayOf(SystemUiUtils.withAlpha(color, 26), color))
                gradientDrawable.invalidateSelf()
                val gradientDrawable2 = activity.thumbDrawable
                gradientDrawable2.setColor(color)
                gradientDrawable2.invalidateSelf()
                activity.sizeSeekBar?.progress = 30
                activity.sizeValue?.text = 60.toString()
                activity.updatePreviewSize(60)
                // Each of the three settings is written to the in-memory store field and to the
                // preferences with the same value, so both agree after a reset.
                val opacityStore = activity.viewModel.settingsStore
                opacityStore.opacityO = 204
                PreferenceStore.putInt(opacityStore.prefs, SettingsStore.keyOpacityO, 204)
                val sizeStore = activity.viewModel.settingsStore
                sizeStore.sizeQ = 60
                PreferenceStore.putInt(sizeStore.prefs, SettingsStore.keySizeQ, 60)
                val colorStore = activity.viewModel.settingsStore
                colorStore.colorP = color
                PreferenceStore.putInt(colorStore.prefs, SettingsStore.keyColorP, color)
                // Refreshes the floating icon only when a keep-alive service instance is present.
                KeepAliveHolder.service?.updateFloatingIcon()
                ToastHelper.showToast(activity, 0, activity.getString(R.string.saved_toast), 12)
                activity.updateSaveButton()
                activity.updateResetButton(false)
                EventTracker.logGesture("icon_style_reset_done")
            }
            else -> {
            }
        }
    }

    /**
     * Valid only for instances built from a string.
     */
    override fun m(): String = target as String

    fun buildPath(path: Path) {
        val contents = target as ArrayList<*>
        // Walks the list from last to first and skips null entries and those whose `a` flag is
        // set. For example, `d`=50, `e`=100, `f`=90 passes 0.5, 1.0 and 0.25.
        for (index in contents.size - 1 downTo 0) {
            val trimPath = contents[index] as TrimPathContent?
            if (trimPath != null && !trimPath.a) {
                r1.f_2.a(path, trimPath.d.l() / 100f, trimPath.e.l() / 100f, trimPath.f.l() / 360f)
            }
        }
    }

    @Throws(IOException::class)
    fun parseComposition(
        url: String?,
        inputStream: InputStream?,
        contentType: String?,
        isExternalParsing: String?,
    ): A_2 {
        // A missing content type is treated as JSON.
        val contentType2 = contentType ?: "application/json"
        val cache = target as c_2
        // Any zip content type short-circuits the URL check. Otherwise `url` must be non-null, and
        // its part before "?" decides: "a/b.lottie?v=2" gives "a/b.lottie", so it is treated as
        // zip.
        val compressed =
            contentType2.contains("application/zip") || contentType2.contains("application/x-zip") || contentType2.contains("application/x-zip-compressed") || url!!
                .split("\\?".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray().get(0).endsWith(".lottie")
        val fileExtension: FileExtension
        val result: A_2
        if (compressed) {
            r1.b_2.a()
            fileExtension = FileExtension.ZIP
            // Without `isExternalParsing` the stream is parsed directly with no cache key.
            // Otherwise it is first written to a cache file through `cache.z` and parsed from that
            // file under `url`.
            result = if (isExternalParsing == null) {
                o.f(ZipInputStream(inputStream), null as String?)
            } else {
                o.f(
                    ZipInputStream(
                        FileInputStream(
                            cache.z(url, inputStream, fileExtension)
                        )
                    ), url
                )
            }
        } else {
            r1.b_2.a()
            fileExtension = FileExtension.JSON
            result = if (isExternalParsing == null) {
                o.c(inputStream, null as String?)
            } else {
                val file = cache.z(url, inputStream, fileExtension)
                o.c(FileInputStream(file.absolutePath), url)
            }
        }
        // Renaming happens only for cached parses that produced a non-null `a`. The final name is
        // the temp path with ".temp" removed, and a failed rename is logged while the result is
        // still returned.
        if (isExternalParsing != null && result.a != null) {
            // Move the finished temp file to its final cache name.
            val tempFile = File(cache.v(), c_2.p(url, fileExtension, true))
            val cacheFile = File(tempFile.absolutePath.replace(".temp", ""))
            val renamed = tempFile.renameTo(cacheFile)
            cacheFile.toString()
            r1.b_2.a()
            if (!renamed) {
                r1.b_2.b("Unable to rename cache file " + tempFile.absolutePath + " to " + cacheFile.absolutePath + ".")
            }
        }
        return result
    }

    /**
     * Stores the loaded form on the manager and sets the global consent flag.
     */
    override fun onConsentFormLoadSuccess(form: ConsentForm?) {
        (target as AdManager).consentForm = form
        AdHelper.consentChecked = true
    }

    /**
     * Pausing dismisses the dialog exactly as `release` does.
     */
    override fun pause() {
        (target as PanelDialog).dismissByUser()
    }

    override fun q(connectionresult: ConnectionResult?) {
        val apiClient = target as com.google.android.gms.common.api.internal.a_2
        apiClient.l.lock()
        try {
            apiClient.j = connectionresult
            com.google.android.gms.common.api.internal.a_2.k(apiClient)
        } finally {
            apiClient.l.unlock()
        }
    }

    override fun release() {
        (target as PanelDialog).dismissByUser()
    }

    /**
     * Dismissal and selection share one path: only a false value clears `permissionChecker`.
     */
    override fun onDismissed(suppressed: Boolean) = onSelectionChanged(suppressed)

    override fun onSelectionChanged(checked: Boolean) {
        if (checked) return
        (target as PermissionControlActivity).permissionChecker = null
    }

    override fun quitClean() {
        // Kind 18 ignores the call. Any other kind finishes the activity and logs the mode name
        // for 2 when the scan is finished, or for 3 otherwise.
        when (kind) {
            18 -> {
            }
            else -> {
                val activity = target as CyleLorActivity
                activity.finish()
                EventTracker.logClean("quit_clean_quit_click_" + CleanModes.nameOf(if (activity.isScanFinished) 2 else 3))
            }
        }
    }

    /**
     * Keeps only the cache as `target` with kind 0, which is what `parseComposition` casts it to.
     */
    constructor(cache: c_2, fetcher: R8.k_2) : this(cache, 0)

    /**
     * Kind 14 stores null and kind 16 an empty list for `buildPath`. Every other kind gets an
     * 8-byte buffer, exactly one `Long` for `b`.
     */
    constructor(kind: Int) : this(
        when (kind) {
            14 -> null
            16 -> ArrayList<Any?>()
            else -> ByteBuffer.allocate(8)
        },
        kind,
    )

    /**
     * Chooses the wrapper by SDK level: 30 and above uses `u0_2` with 1, 26 to 29 uses `v0_2` with
     * 0, and anything older uses `u0_2` with 0.
     */
    constructor(window: Window, view: View) : this(
        c_2(view).let { keyboardController ->
            val sdkInt = Build.VERSION.SDK_INT
            if (sdkInt >= 30) {
                u0_2(window, keyboardController, 1)
            } else if (sdkInt >= 26) {
                v0_2(window, keyboardController, 0)
            } else {
                u0_2(window, keyboardController, 0)
            }
        },
        11,
    )

    /**
     * Only the UUID is kept as `target`, with kind 8.
     */
    constructor(uuid: UUID, version: Int, data: ByteArray) : this(uuid, 8)

    /**
     * No core threads, an unbounded maximum and a 60-second idle timeout. The `SynchronousQueue`
     * hands each task straight to a thread, creating a new one when none is idle.
     */
    constructor(threadFactory: WorkerThreadFactory) : this(
        ThreadPoolExecutor(0, Int.MAX_VALUE, 60L, TimeUnit.SECONDS, SynchronousQueue(), threadFactory),
        13,
    )

    /**
     * The client is null when no provider matches the URI. Both `close` and `i` handle that case.
     */
    constructor(context: Context, uri: Uri) : this(
        context.contentResolver.acquireUnstableContentProviderClient(uri),
        9,
    )
}
