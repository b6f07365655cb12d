/*
 * Wraps one untyped delegate and implements many unrelated callback interfaces by casting that
 * delegate to whatever type each method needs. Each instance therefore only works through the
 * methods that match the object it was built with, and any other call fails with a
 * ClassCastException. The constructors choose the delegate: an upload service, a list or latch
 * chosen by a size code, or a content-info builder made from clip data. Most methods just forward
 * to the delegate or its listener. The upload-result, localization-call and job-id methods carry
 * their own multi-step logic.
 */
package app.dispatch2

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import activityresult.ResultCallback
import analytics.EventLogger
import android.content.ClipData
import android.content.Context
import android.database.sqlite.SQLiteException
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.ContentInfo
import androidx.fragment.app.L_2
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.C
import androidx.fragment.app.E
import androidx.fragment.app.c
import androidx.fragment.app.x
import androidx.work.impl.WorkDatabase
import apps.AppLauncher
import channel.Reply
import com.bumptech.glide.load.data.g_2
import com.google.android.gms.ads.internal.client.zzba
import com.google.android.gms.ads.internal.overlay.zzv
import com.google.android.gms.ads.internal.overlay.zzx
import com.google.android.gms.common.internal.Preconditions
import com.google.android.gms.common.util.DefaultClock
import com.google.android.gms.internal.ads.zzbbw
import com.google.android.gms.internal.ads.zzbzo
import com.google.android.gms.internal.ads.zzftm
import com.google.android.gms.internal.ads.zzftn
import measurement.UploadOwner as zzge
import measurement.UploadService as zzlg
import com.google.android.gms.tasks.OnCanceledListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import app.util2.MultiHolder
import contentcompat.ContentInfoBuilder
import contentcompat.ContentInfoHelper
import contentcompat.ContentInfoWrapper
import dialog.ConfirmDialogListener
import events.MenuStyleEvents
import favoritepanel.FavoritePanel
import favorites.FavoriteItem
import itemclick.ItemClickCallback
import itemdrag.ItemDragCallback
import listadapter.ItemListenerHolder
import localization.LocalizationProvider
import measurement.UploadCallback
import menu.MenuCallback
import menu.MenuModel
import menu.SubMenuModel
import menuwidget.ActionMenuController
import messaging.CallHandler
import messaging.ResultCodec
import model.MessengerChannel
import androidx.work.impl.model.Preference
import models.StateSnapshot
import org.json.JSONException
import org.json.JSONObject
import overlay.PanelController
import platform.PlatformContentInfo
import app.toast.ToastHelper
import touch.assistivetouch.easytouch.customermenu.menustyle.CustomerMenuStyleActivity
import touch.assistivetouch.easytouch.folating.favoriteapp.SelectAppActivity
import ui.UiHelper
import zoom.ScaleController
import java.io.IOException
import java.nio.Buffer
import java.nio.ByteBuffer
import java.util.ArrayList
import java.util.HashMap
import java.util.concurrent.CountDownLatch
import touch.assistivetouch.easytouch.R

class CallbackAdapter(var delegate: Any? = null) : zzftn, ItemClickCallback,
    g_2, UploadCallback, ContentInfoBuilder, ResultCallback, ConfirmDialogListener,
    CallHandler, ItemDragCallback, OnSuccessListener<Any>, OnFailureListener, OnCanceledListener, MenuCallback {
    /**
     * The string argument is ignored; only the service is kept, and onUploadResult casts it back.
     */
    constructor(service: zzlg, s: String) : this(service as Any) {
    }

    /**
     * Size code 11 gives an empty ArrayList and 20 gives a latch with count 1 for the task
     * callbacks; every other code gives a plain Any.
     */
    constructor(size: Int) : this(when (size) {
        11 -> ArrayList<Any>()
        20 -> CountDownLatch(1)
        else -> Any()
    }) {

    }

    /**
     * The setters and build cast the delegate to ContentInfo.Builder, so the object returned by
     * createBuilder has to be one.
     */
    constructor(clipData: ClipData, i: Int) : this(ContentInfoHelper.createBuilder(clipData, i)) {

    }

    // The screen behind the similar-photo list's callback
    val target: Any?
        get() = delegate

    // "Keep all" of a similar group: the group leaves the list and its photos stay on the device
    fun updateData(position: Int, group: Any?) {
        val activity = delegate as touch.assistivetouch.easytouch.clean.similar.SimilarActivity
        // The clearing runs as a coroutine in the activity's lifecycle scope, so it is cancelled
        // if that scope ends before it finishes.
        activity.lifecycleScope.launch { similar.async.clearSimilarCoroutine(activity, position) }
    }

    companion object {
        // Always ends with a NullPointerException
        @JvmStatic
        fun create(launcher: AppLauncher): StateSnapshot {
            MultiHolder(21)
            HashMap<Any, Any>()
            throw NullPointerException()
        }
    }

    override fun a(): Any {
        val byteBuffer = delegate as ByteBuffer
        (byteBuffer as Buffer).position(0)
        return byteBuffer
    }


    override fun onMenuClosed(menu: MenuModel?, closeAll: Boolean) {
        // Closing a submenu first closes the whole tree from its root, without the close-all flag;
        // the controller's callback, if any, is then told about the original menu.
        if (menu is SubMenuModel) {
            menu.parentMenu.getRootMenu().close(false)
        }
        val callback = (delegate as ActionMenuController).callback
        if (callback != null) {
            callback.onMenuClosed(menu, closeAll)
        }
    }

    override fun build(): ContentInfoWrapper {
        return ContentInfoWrapper(PlatformContentInfo((delegate as ContentInfo.Builder).build()))
    }

    override fun c() {
    }

    override fun onItemDragState(position: Int, active: Boolean): Boolean {
        val listener = (delegate as ItemListenerHolder).listener
        // Returns false when no listener is set.
        return listener?.onItemDragState(position, active) ?: false
    }

    @Throws(IOException::class)
    override fun onCall(call: MultiHolder, result: MultiHolder) {
        val holder = delegate as MultiHolder
        // With no localization provider in the holder, the call returns without sending any reply.
        if ((holder.second as LocalizationProvider?) == null) {
            return
        }
        val string = call.first as String
        val reply = result.first as Reply
        // Any method name other than Localization.getStringResource is answered with null.
        if (string != "Localization.getStringResource") {
            reply.reply(null)
        } else {
            val jSONObject = call.second as JSONObject
            try {
                val string2 = jSONObject.getString("key")
                // locale is optional and becomes null when absent, while a missing key throws
                // JSONException and takes the error path.
                val string3: String? = if (jSONObject.has("locale")) {
                    jSONObject.getString("locale")
                } else {
                    null
                }
                result.success((holder.second as LocalizationProvider).getStringResource(string2, string3))
            } catch (e1: JSONException) {
                val message = e1.message
                // The error reply uses the codec of the channel reached through result.second,
                // with code "error" and the exception message.
                reply.reply((((result.second as MultiHolder).second as MessengerChannel).codec as ResultCodec)
                    .encodeError("error", message, null))
            }
        }
    }

    override fun onResult(`obj`: Any?) {
        // Turns a name-to-Boolean map into two parallel arrays in the map's iteration order, with
        // true as 0 and false as -1: {"p1": true, "p2": false} gives ["p1", "p2"] and [0, -1].
        val map = `obj` as Map<*, *>
        val strArr = map.keys.map { it as String }.toTypedArray()
        val values = ArrayList(map.values)
        val results = IntArray(values.size)
        for (i in values.indices) {
            results[i] = if (values[i] as Boolean) 0 else -1
        }
        val fragmentManager: FragmentManager = delegate as FragmentManager
        // pollFirst removes the oldest entry from the manager's C deque; when it is empty the
        // result is dropped.
        val pollFirst = fragmentManager.C.pollFirst() as L_2?
        if (pollFirst != null) {
            val str = pollFirst.a
            val fragment = fragmentManager.c.x(str)
            // The entry's a value looks up the fragment, which then receives the entry's b value
            // with both arrays; if no fragment matches, nothing is delivered.
            fragment?.E(pollFirst.b, strArr, results)
        }
    }


    override fun setLinkUri(uri: Uri?) {
        // This setter, like setFlags and setExtras, passes straight to ContentInfoHelper on the
        // delegate builder; build then wraps what has been set.
        ContentInfoHelper.setLinkUri(delegate as ContentInfo.Builder, uri)
    }


    override fun onUploadResult(s: String?, i: Int, exception: IOException?, bArr: ByteArray?, map: Map<String, List<String?>?>?) {
        var bArr = bArr
        val service = delegate as zzlg
        service.zzaB().o()
        service.b()
        try {
            // A null body counts as empty, so the size logged on success is 0.
            if (bArr == null) {
                bArr = ByteArray(0)
            }
            // The id list in service.x must already be set, or checkNotNull throws; it is cleared
            // at once so a second result cannot reuse it.
            val arrayList = service.x
            Preconditions.checkNotNull(arrayList)
            service.x = null
            // Only status 200 or 204 with no exception counts as success; any other status, or any
            // exception, falls through to the failure path.
            if (i == 200 || i == 204) {
                if (exception == null) {
                    try {
                        service.i.h.b((service.zzax() as DefaultClock).currentTimeMillis())
                        service.i.i.b(0L)
                        service.y()
                        service.zzaA().o.c(
                            i,
                            "Successful upload. Got network response. code, size",
                            bArr.size
                        )
                        val store = service.c
                        zzlg.D(store)
                        // All deletions share one transaction that is marked successful only after
                        // the loop; endTransaction in finally rolls it back if a delete escapes
                        // the loop.
                        store.beginTransaction()
                        try {
                            // Remove each uploaded bundle from the queue table
                            for (l in arrayList as ArrayList<Long>) {
                                try {
                                    val queueStore = service.c
                                    zzlg.D(queueStore)
                                    val longValue: Long = l
                                    queueStore.checkThread()
                                    queueStore.checkInitialized()
                                    val database = queueStore.getDatabase()
                                    val args = arrayOf(longValue.toString())
                                    try {
                                        // Each id must delete exactly one queue row; deleting none
                                        // is turned into an SQLiteException, logged and rethrown.
                                        if (database.delete("queue", "rowid=?", args) != 1) {
                                            throw SQLiteException("Deleted fewer rows from queue than expected")
                                        }
                                    } catch (e2: SQLiteException) {
                                        val logger = (queueStore.owner as zzge).i
                                        zzge.f(logger)
                                        logger.g.b(e2, "Failed to delete a bundle in a queue table")
                                        throw e2
                                    }
                                } catch (e: SQLiteException) {
                                    val list = service.y
                                    // A failed delete is swallowed only for ids also listed in
                                    // service.y; any other id, or a null list, rethrows and aborts
                                    // the transaction.
                                    if (list == null || !list.contains(l)) {
                                        throw e
                                    }
                                }
                            }
                            val committingStore = service.c
                            zzlg.D(committingStore)
                            committingStore.setTransactionSuccessful()
                        } finally {
                            val closingStore = service.c
                            zzlg.D(closingStore)
                            closingStore.endTransaction()
                        }
                        service.y = null
                        val network = service.b
                        zzlg.D(network)
                        // After the deletes, service.y is cleared and one of two follow-ups runs
                        // depending on both checks; either way service.o is reset to 0.
                        if (network.s() && service.A()) {
                            service.p()
                        } else {
                            service.z = -1L
                            service.y()
                        }
                        service.o = 0L
                        return
                    } catch (e2: SQLiteException) {
                        service.zzaA().g.b(e2, "Database error while trying to delete uploaded bundles")
                        service.o = (service.zzax() as DefaultClock).elapsedRealtime()
                        service.zzaA().o.b(service.o, "Disable upload, time")
                        return
                    }
                }
            }
            // Failure path: logs the code and exception, stamps the current time, adds a second
            // timestamp for 503 or 429, and records the failed upload for the same id list.
            service.zzaA().o.c(i, "Network upload failed. Will retry later. code, error", exception)
            service.i.i.b((service.zzax() as DefaultClock).currentTimeMillis())
            if (i == 503 || i == 429) {
                service.i.g.b((service.zzax() as DefaultClock).currentTimeMillis())
            }
            val store = service.c
            zzlg.D(store)
            store.recordFailedUpload(arrayList)
            service.y()
        } finally {
            // Runs on every exit, whether success, database error, failure or thrown exception:
            // service.t is set to false and w is called.
            service.t = false
            service.w()
        }
    }

    override fun onItemClick(i: Int) {
        val listener = (delegate as ItemListenerHolder).listener
        // A click is dropped when no listener is set.
        if (listener != null) {
            listener.onItemClick(i)
        }
    }

    override fun setFlags(i: Int) {
        ContentInfoHelper.setFlags(delegate as ContentInfo.Builder, i)
    }

    override fun onItemMove(from: Int, to: Int): Boolean {
        val listener = (delegate as ItemListenerHolder).listener
        // Returns false when no listener is set.
        return if (listener != null) {
            listener.onItemMove(from, to)
        } else false
    }

    override fun onConfirm() {
        // Resets the style screen to its defaults: the selection mark moves from the chosen swatch
        // to the default one, and every preview takes the default floating-icon colour.
        val activity = delegate as CustomerMenuStyleActivity
        val color = activity.getColor(R.color.floating_icon_default)
        if (activity.selectedColorView != activity.defaultColorView) {
            val imageView = activity.selectedColorView
            if (imageView != null) {
                imageView.setImageDrawable(null as Drawable?)
            }
            activity.selectedColorView = activity.defaultColorView
            val imageView2 = activity.selectedColorView
            imageView2?.setImageResource(R.drawable.ic_style_selected)
        }
        activity.backgroundDrawable.getPaint().color = color
        // Alpha 230 out of 255 is about 0.90, which the "90%" label shows; the alpha bar's
        // progress is set to 140.
        activity.backgroundDrawable.setAlpha(230)
        val progressBar = activity.alphaProgressBar
        progressBar?.setProgress(140)
        val textView = activity.alphaValueText
        textView?.setText("90%")
        // The alpha bar's gradient runs from withAlpha(color, 90) to the plain colour, and both
        // drawables are invalidated so they redraw.
        activity.alphaBarDrawable.setColors(intArrayOf(UiHelper.withAlpha(color, 90), color))
        activity.alphaBarDrawable.invalidateSelf()
        activity.colorPreviewDrawable.setColor(color)
        activity.colorPreviewDrawable.invalidateSelf()
        activity.menuPreview().setBackgroundAlpha(230)
        activity.menuPreview().setBackgroundColor(color)
        // The shared styleChanged value is published as true, while the activity's own flag is
        // cleared by setStyleChanged(false) after the preview update.
        MenuStyleEvents.styleChanged.setValue(true)
        ToastHelper.show(activity, 0, activity.getString(R.string.saved_toast), 12)
        activity.updatePreview()
        activity.setStyleChanged(false)
        EventLogger.logEvent("menu_style_reset_done")
    }

    override fun onSubMenuOpened(menu: MenuModel?): Boolean {
        val controller = delegate as ActionMenuController
        // Opening the controller's own root menu returns false without asking the callback; other
        // menus defer to the callback, or give false when there is none.
        if (menu === controller.menu) {
            return false
        }
        val callback = controller.callback
        return callback?.onSubMenuOpened(menu) ?: false
    }

    override fun onCanceled() {
        (delegate as CountDownLatch).countDown()
    }

    override fun onFailure(exception: Exception) {
        (delegate as CountDownLatch).countDown()

    }

    override fun onSuccess(result: Any) {
        (delegate as CountDownLatch).countDown()
    }


    // Returns the stored scheduler id if it lies in 0..maxId, otherwise resets the counter and returns 0
    fun nextJobId(maxId: Int): Int {
        // Locking on the class object serialises the read and increment across all instances in
        // the process, so two callers cannot read the same stored value.
        synchronized(CallbackAdapter::class.java) {
            val database = delegate as WorkDatabase
            database.c()
            var currentId = 0
            try {
                // A missing stored value counts as 0.
                currentId = database.q().M("next_job_scheduler_id")?.toInt() ?: 0
                // The stored value advances by one, wrapping from Int.MAX_VALUE to 0, and is
                // written back even when the value read is then rejected.
                val nextId = if (currentId == Int.MAX_VALUE) {
                    0
                } else {
                    currentId + 1
                }
                database.q().R(Preference("next_job_scheduler_id", nextId.toLong()))
                database.n()
            } finally {
                database.k()
            }
            // With maxId 100, a stored 5 returns 5 and leaves 6 stored, while a stored 150 returns
            // 0 and overwrites the 151 just written with 1, so the next call returns 1.
            return if (currentId in 0..maxId) {
                currentId
            } else {
                (delegate as WorkDatabase).q().R(Preference("next_job_scheduler_id", 1L))
                0
            }
        }
    }

    fun onFavoriteItemClick(favoriteItem: FavoriteItem) {
        // Dispatches on the item's type, and every branch needs a non-null host: -4 launches the
        // item's package and dismisses the panel, -3 opens the app picker with the item's extra
        // data and dismisses, and -2 goes to the host's onItemClick. Any other type does nothing.
        val panel = delegate as FavoritePanel
        val type = favoriteItem.type
        val host = panel.host
        if (type == -4) {
            if (host != null) {
                AppLauncher.launchApp((host.second as Context), favoriteItem.packageName)
                val controller = host.first as PanelController
                controller.dismiss()
            }
        } else if (type != -3) {
            if (type == -2 && host != null) {
                host.onItemClick(type)
            }
        } else if (host != null) {
            SelectAppActivity.start((host.second as Context), 268435456, 2, favoriteItem.extraData)
            val controller = host.first as PanelController
            controller.dismiss()
        }
    }

    // The favourites page's slots: a pinned app launches it, an empty slot opens the picker, the centre goes back
    fun onRecentAppClick(item: FavoriteItem) = onFavoriteItemClick(item)

    /**
     * Full-list and favourite clicks use the same type-based dispatch.
     */
    fun onFullListClick(item: FavoriteItem) = onFavoriteItemClick(item)

    fun onFavClick(item: FavoriteItem) = onFavoriteItemClick(item)

    // A long press on a slot (not the centre) opens the picker to put another app there
    fun onEditRecentAppClick(item: FavoriteItem, position: Int) {
        val host = (delegate as FavoritePanel).host
        // Unlike a click, any type except -2 opens the picker here, including a -4 item whose app
        // would otherwise launch.
        if (item.type == -2 || host == null) {
            return
        }
        SelectAppActivity.start((host.second as Context), 268435456, 2, item.extraData)
        (host.first as PanelController).dismiss()
    }

    fun onScale(scaleFactor: Float, focusX: Float, focusY: Float, dx: Float, dy: Float) {
        val controller = delegate as ScaleController
        // Zooming in is allowed only below maxScale, while zooming out always is: at maxScale a
        // factor of 1.2 is refused and 0.8 applied. A refused step also drops its pan offset,
        // because both share the same check.
        if (controller.getScale() < controller.maxScale || scaleFactor < 1.0f) {
            controller.transformMatrix.postScale(scaleFactor, scaleFactor, focusX, focusY)
            controller.transformMatrix.postTranslate(dx, dy)
            controller.applyMatrix()
        }
    }

    override fun setExtras(bundle: Bundle?) {
        ContentInfoHelper.setExtras(delegate as ContentInfo.Builder, bundle)
    }

    override fun onCancel() {
    }

    override fun zza(zzftm: zzftm) {
        val zzx = delegate as zzx
        // A non-empty status string replaces a only while the flag read through zzba is false;
        // this runs before the code check, so code 8157 then clears a again.
        if (!TextUtils.isEmpty(zzftm.zzb()) && !(zzba.d.c.zza(zzbbw.zzkC) as Boolean)) {
            zzx.a = zzftm.zzb()
        }
        val zza = zzftm.zza()
        // Code 8157 clears a, b and e. Codes 8161, 8162 and 8160 post onLMDOverlayFailedToOpen
        // with the code under "error". 8155, 8153 and 8152 post close, clicked and opened events
        // on the zzbzo executor. Any other code posts nothing.
        if (zza == 8157) {
            zzx.a = null
            zzx.b = null
            zzx.e = false
        } else if (zza != 8161) {
            if (zza != 8162) {
                if (zza != 8160) {
                    if (zza != 8155) {
                        if (zza != 8153) {
                            if (zza == 8152) {
                                zzbzo.zze.execute(zzv(zzx, "onLMDOverlayOpened", HashMap<String, String>()))
                            }
                        } else {
                            zzbzo.zze.execute(zzv(zzx, "onLMDOverlayClicked", HashMap<String, String>()))
                        }
                    } else {
                        zzbzo.zze.execute(zzv(zzx, "onLMDOverlayClose", HashMap<String, String>()))
                    }
                } else {
                    val hashMap = HashMap<String, String>()
                    hashMap["error"] = zzftm.zza().toString()
                    zzbzo.zze.execute(zzv(zzx, "onLMDOverlayFailedToOpen", hashMap))
                }
            } else {
                val hashMap2 = HashMap<String, String>()
                hashMap2["error"] = zzftm.zza().toString()
                zzbzo.zze.execute(zzv(zzx, "onLMDOverlayFailedToOpen", hashMap2))
            }
        } else {
            val hashMap3 = HashMap<String, String>()
            hashMap3["error"] = zzftm.zza().toString()
            zzbzo.zze.execute(zzv(zzx, "onLMDOverlayFailedToOpen", hashMap3))
        }
    }
}
