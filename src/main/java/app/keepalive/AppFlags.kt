/*
 * Implements many unrelated callback interfaces in one class: each constructor fixes an integer
 * kind and usually a target object, and every callback casts target to the type its role needs.
 * Most callbacks forward to that target, for example finishing or redirecting an activity, routing
 * a fragment's activity result, dispatching toolbar menu clicks, exposing a ContentInfo or queuing
 * breadcrumbs as JSON. onApplyInsets branches on kind: for kind 11 it replaces a bottom sheet's
 * edge-to-edge callback, and otherwise it positions an action mode view and a status guard view.
 * getInstance lazily creates one shared instance of kind 0 with no target until a method such as
 * getPrefs or registerHandler stores one.
 */
package app.keepalive

import android.app.Activity
import android.content.ClipData
import android.content.Context
import android.content.SharedPreferences
import android.graphics.Rect
import android.media.AudioAttributes
import android.os.Bundle
import android.util.Log
import android.view.ContentInfo
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.ActionMenuView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.L_2
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.C
import androidx.fragment.app.c
import androidx.fragment.app.t
import androidx.fragment.app.x
import app.model.AppItem
import touch.assistivetouch.easytouch.folating.favoriteapp.SelectAppActivity
import measurement.MeasurementRecorder as zzlg
import com.google.android.gms.tasks.OnSuccessListener
import org.json.JSONException
import org.json.JSONObject
import java.io.IOException
import java.util.Collections
import java.util.UUID
import app.analytics.AnalyticsReceiver
import app.appcompat.DelegateImpl
import app.appcompat.ToolbarBar
import app.audio.AudioSettings
import app.audio.CapturePolicyApi
import app.audio.SpatializationApi
import app.base.BaseActivity
import app.breadcrumb.BreadcrumbSource
import app.util2.MultiHolder
import app.common.Strings
import androidx.core.content.ContextCompat
import app.component.ProvidedComponent
import app.constants.Uuids
import app.crash.BreadcrumbHandler
import app.crash.BreadcrumbTask
import confirm.ConfirmCallback as DialogActions
import app.inject.ValueProvider
import app.lead.LeadListener
import app.menu.MenuCallback
import androidx.appcompat.view.menu.MenuBuilder
import app.navigation.Navigator
import app.network.ResponseListener
import app.platform.Platform
import app.popup.PopupCallback
import app.refresh.RefreshState
import androidx.activity.result.ActivityResult
import app.result.ResultCallback
import app.session.SessionConfig
import app.session.SessionEvents
import app.sheet.EdgeToEdgeCallback
import com.google.android.material.bottomsheet.BottomSheetDialog
import app.state.StateNode
import app.subtitle.CueTimeline
import app.text.AppHelper as StringCodec
import app.toast.ToastHelper
import app.toolbar.ToolbarClickAdapter
import app.viewcompat.ContentInfoSource
import app.viewcompat.InsetsListener
import androidx.core.view.WindowInsetsCompat
import app.viewcompat.RootInsets
import app.viewcompat.ViewInsetsHelper
import app.widget.ViewReflection
import touch.assistivetouch.easytouch.customermenu.menustyle.CustomerMenuStyleActivity
import touch.assistivetouch.easytouch.permission.PermissionLeadActivity
import touch.assistivetouch.easytouch.R

// One class serving many callback roles; `kind` selects the role and `target` holds its state.
class AppFlags : BreadcrumbSource, AnalyticsReceiver, CueTimeline, ContentInfoSource, InsetsListener,
    ResultCallback, DialogActions, LeadListener, PopupCallback, OnSuccessListener<Boolean?>, MenuCallback,
    ValueProvider, ResponseListener {

    /**
     * Chosen by the constructor and never changed; onApplyInsets and toString branch on it, while
     * other methods rely on the caller having picked the matching instance.
     */
    @JvmField
    val kind: Int

    /**
     * Role-specific object. Each method casts it unchecked, so calling a method meant for another
     * kind throws ClassCastException, or NullPointerException where the cast is non-null and
     * target is unset.
     */
    @JvmField
    var target: Any? = null

    /**
     * Leaves target null, so methods that cast it to a non-null type fail until something assigns
     * it.
     */
    constructor(kind: Int) {
        this.kind = kind
    }

    companion object {
        /**
         * Volatile so that the unlocked first check in getInstance sees a fully published
         * instance.
         */
        @Volatile
        @JvmField
        var instance: AppFlags? = null

        /**
         * Example: a bundle holding a=1 and the name "open" gives
         * {"name":"open","parameters":{"a":1}}; each bundle value is put unchanged into the
         * parameters object.
         */
        @JvmStatic
        @Throws(JSONException::class)
        fun bundleToJson(bundle: Bundle, name: String?): String {
            val main = JSONObject()

            val data = JSONObject()

            for (key in bundle.keySet()) {
                data.put(key, bundle.get(key))
            }

            main.put("name", name)
            main.put("parameters", data)

            return main.toString()
        }

        /**
         * Double-checked locking: the synchronized block runs only while no instance exists, and
         * the second check stops two racing threads from creating two instances.
         */
        @JvmStatic
        fun getInstance(): AppFlags {
            if (instance == null) {
                synchronized(AppFlags::class.java) {
                    if (instance == null) {
                        instance = AppFlags(0)
                    }
                }
            }
            return instance!!
        }
    }

    fun state(): Int {
        return 1
    }

    /**
     * Stores a null value as an empty string, so the key is always written and never removed. Any
     * failure, including one from getPrefs, is printed and swallowed.
     */
    fun putPreference(
        activity: Context,
        key: String?,
        value: String?
    ) {
        try {
            val preferences = getPrefs(activity).edit()
            preferences.putString(key, value ?: "")
            // commit writes synchronously on the calling thread; its boolean result is not
            // checked.
            preferences.commit()
        } catch (throwable: Throwable) {
            throwable.printStackTrace()
        }
    }

    fun release(events: SessionEvents?) {}

    /**
     * The timeline reports a single event (eventCount is 1) at time 0 (eventTime), and -1 here
     * means no event index follows any time.
     */
    override fun nextEventIndex(timeUs: Long): Int {
        return -1
    }

    /**
     * Kinds 10 and similar: target must be a ContentInfo; clip, flags, source and wrapped all read
     * straight from it.
     */
    override fun clip(): ClipData {
        return (target as ContentInfo).clip
    }

    override fun onClose() {
        (target as PermissionLeadActivity).finish()
    }

    /**
     * Returns the insets to use for view: kind 11 returns them unchanged after updating the dialog
     * callback, and every other kind treats target as a DelegateImpl.
     */
    override fun onApplyInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val original = insets
        when (kind) {
            11 -> {
                val dialog = target as BottomSheetDialog
                // Removes the callback installed by an earlier pass first, so repeated inset
                // dispatches do not stack old callbacks in W_3.
                val previous = dialog.edgeCallback
                if (previous != null) {
                    dialog.behavior.W_3.remove(previous)
                }
                // Built from the current insets and then given the dialog window, so it reflects
                // this dispatch.
                val callback = EdgeToEdgeCallback(dialog.container, insets)
                dialog.edgeCallback = callback
                callback.setWindow(dialog.window)
                val behavior = dialog.behavior
                val current = dialog.edgeCallback
                val callbacks = behavior.W_3
                // The contains check keeps the collection free of duplicates.
                if (!callbacks.contains(current)) {
                    callbacks.add(current)
                }
                return insets
            }
            else -> {
                // Kept so that the final step can tell whether the top inset was changed.
                val systemTop = insets.insetTop()
                val delegate = target as DelegateImpl
                var newTop = insets.insetTop()
                val modeView = delegate.actionModeView
                val showGuard: Boolean
                // The layout work runs only when an action mode view exists with margin layout
                // parameters; otherwise showGuard is false and the guard is hidden.
                if (modeView != null && modeView.layoutParams is ViewGroup.MarginLayoutParams) {
                    val layoutParams = modeView.layoutParams as ViewGroup.MarginLayoutParams
                    val relayout: Boolean
                    if (modeView.isShown) {
                        // The two Rects are allocated once and reused on later passes.
                        if (delegate.tempRect1 == null) {
                            delegate.tempRect1 = Rect()
                            delegate.tempRect2 = Rect()
                        }
                        val insetsRect = delegate.tempRect1!!
                        val localRect = delegate.tempRect2
                        insetsRect.set(insets.insetLeft(), insets.insetTop(), insets.insetRight(), insets.insetBottom())
                        val decor = delegate.subDecor
                        // When the reflective method is missing or throws, insetsRect keeps the
                        // raw inset values set above.
                        val fitMethod = ViewReflection.fitSystemWindowsMethod
                        if (fitMethod != null) {
                            try {
                                fitMethod.invoke(decor, insetsRect, localRect)
                            } catch (e: Exception) {
                            }
                        }
                        // Example: with a top inset of 63 and side insets of 0, the mode view gets
                        // topMargin 63 and relayout becomes true unless the margins were already
                        // 63, 0 and 0.
                        val top = insetsRect.top
                        val left = insetsRect.left
                        val right = insetsRect.right
                        // Side margins for the guard come from the sub-decor's root insets, and
                        // count as 0 when none are available.
                        val rootInsets = RootInsets.of(delegate.subDecor)
                        val rootLeft = if (rootInsets == null) 0 else rootInsets.insetLeft()
                        val rootRight = if (rootInsets == null) 0 else rootInsets.insetRight()
                        if (layoutParams.topMargin == top && layoutParams.leftMargin == left
                            && layoutParams.rightMargin == right
                        ) {
                            relayout = false
                        } else {
                            layoutParams.topMargin = top
                            layoutParams.leftMargin = left
                            layoutParams.rightMargin = right
                            relayout = true
                        }
                        val context = delegate.context
                        // Created only once, and only when there is a top inset. It starts GONE
                        // (8) with MATCH_PARENT (-1) width, height equal to the mode view's top
                        // margin and top-left gravity (51), and index -1 adds it after the other
                        // children.
                        if (top > 0 && delegate.statusGuard == null) {
                            val newGuard = View(context)
                            delegate.statusGuard = newGuard
                            newGuard.visibility = 8
                            val params = FrameLayout.LayoutParams(-1, layoutParams.topMargin, 51)
                            params.leftMargin = rootLeft
                            params.rightMargin = rootRight
                            delegate.subDecor.addView(newGuard, -1, params)
                        } else {
                            // An existing guard is resized only when its height or side margins
                            // differ, which avoids needless layout requests.
                            val existingGuard = delegate.statusGuard
                            if (existingGuard != null) {
                                val guardParams = existingGuard.layoutParams as ViewGroup.MarginLayoutParams
                                val height = guardParams.height
                                val topMargin = layoutParams.topMargin
                                if (height != topMargin || guardParams.leftMargin != rootLeft
                                    || guardParams.rightMargin != rootRight
                                ) {
                                    guardParams.height = topMargin
                                    guardParams.leftMargin = rootLeft
                                    guardParams.rightMargin = rootRight
                                    existingGuard.layoutParams = guardParams
                                }
                            }
                        }
                        val guard = delegate.statusGuard
                        showGuard = guard != null
                        if (showGuard && guard!!.visibility != 0) {
                            // Light status bar (0x2000) picks the light guard colour.
                            guard.setBackgroundColor(
                                if ((guard.windowSystemUiVisibility and 0x2000) != 0)
                                    ContextCompat.getColor(context, R.color.status_guard_light)
                                else ContextCompat.getColor(context, R.color.status_guard_dark)
                            )
                        }
                        // Unless the action mode overlays content, the guard already covers the
                        // status bar area, so the top inset passed on becomes 0.
                        if (!delegate.overlayActionMode && showGuard) {
                            newTop = 0
                        }
                    } else if (layoutParams.topMargin != 0) {
                        layoutParams.topMargin = 0
                        showGuard = false
                        relayout = true
                    } else {
                        relayout = false
                        showGuard = false
                    }
                    // Reassigning layoutParams makes the view request a new layout; it is skipped
                    // when nothing changed.
                    if (relayout) {
                        modeView.layoutParams = layoutParams
                    }
                } else {
                    showGuard = false
                }
                val guard = delegate.statusGuard
                if (guard != null) {
                    // Runs for every path, so a guard created earlier is hidden whenever this pass
                    // decides not to show it.
                    guard.visibility = if (!showGuard) 8 else 0
                }
                // Example: systemTop 63 and newTop 0 passes copied insets with top 0; when both
                // are equal the original object is passed unchanged.
                return ViewInsetsHelper.applyInsets(
                    view,
                    if (systemTop != newTop) insets.replaceInsets(insets.insetLeft(), newTop, insets.insetRight(), insets.insetBottom())
                    else original
                )
            }
        }
    }

    override fun onStateChanged(previous: StateNode?, current: StateNode?) {
    }

    /**
     * Kind for fragment results: target is a FragmentManager.
     */
    override fun onResult(value: Any?) {
        val result = value as ActivityResult
        val manager: FragmentManager = target as FragmentManager
        // pollFirst removes the oldest pending entry, so it is consumed even if no fragment
        // matches it below; an empty queue gives null and the result is ignored.
        val info = manager.C.pollFirst() as L_2?
        if (info != null) {
            val who = info.a
            // The fragment is looked up by the stored info.a; when none is found the result is
            // dropped.
            val fragment = manager.c.x(who)
            if (fragment != null) {
                val resultCode = result.resultCode
                // Passes info.b, the result code and the returned intent to the fragment's t.
                fragment.t(info.b, resultCode, result.data)
            }
        }
    }

    override fun onGrant() {
        val activity = target as PermissionLeadActivity
        // Set before navigation starts, so the flag is already true while Navigator.open runs.
        activity.redirected = true
        Navigator.open(activity, StringCodec.decode("", ""))
    }

    override fun onResponse(
        url: String?,
        status: Int,
        error: IOException?,
        body: ByteArray?,
        headers: Map<String, List<String>>?
    ) {
        (target as zzlg).h(url, status, error, body, headers)
    }

    override fun eventTime(index: Int): Long {
        return 0L
    }

    /**
     * Stores the handler as target, which onEvent later reads.
     */
    override fun registerHandler(handler: BreadcrumbHandler?) {
        target = handler
        Log.isLoggable("FirebaseCrashlytics", 3)
    }

    /**
     * Returns the same target list for every time value.
     */
    override fun cuesAt(timeUs: Long): List<*>? {
        return target as List<*>?
    }

    override fun executeClick() {
        val activity = target as CustomerMenuStyleActivity
        CustomerMenuStyleActivity.saveStyle(activity)
        val string = activity.getString(R.string.style_applied_toast)
        ToastHelper.showToast(activity, 0, string)
        // setResult comes before finish so that the caller receives RESULT_OK.
        activity.setResult(Activity.RESULT_OK)
        activity.finish()
    }

    /**
     * Does nothing until registerHandler has stored a handler.
     */
    override fun onEvent(bundle: Bundle, name: String?) {
        val handler = target as BreadcrumbHandler?
        if (handler != null) {
            try {
                // The JSON is prefixed with the literal marker "$A$:"; a JSONException from
                // bundleToJson drops the event silently.
                val message = "\$A\$:" + bundleToJson(bundle, name)
                val core = handler.core
                // The timestamp is milliseconds elapsed since the core's startTime, not wall-clock
                // time.
                val elapsed = System.currentTimeMillis() - core.startTime
                val controller = core.controller
                val task = BreadcrumbTask(controller, elapsed, message)
                // Writing happens on the controller's worker, so this callback returns without
                // waiting for it.
                controller.worker.submit(task)
            } catch (e: JSONException) {
            }
        }
    }

    /**
     * Returns false when the view has no listener A, or when neither handler below consumes the
     * item.
     */
    override fun onItemSelected(menu: MenuBuilder, item: MenuItem): Boolean {
        val listener = (target as ActionMenuView).A
        var handled = false
        if (listener != null) {
            val toolbar = (listener as MultiHolder).target as Toolbar
            val consumed: Boolean
            // The toolbar's own G gets the first chance; the action bar's wrapped window callback
            // is asked, with feature id 0, only if G declines.
            if (toolbar.G.onMenuItemSelected(item)) {
                consumed = true
            } else {
                val clickListener = toolbar.I
                consumed = if (clickListener != null)
                    ((clickListener as ToolbarClickAdapter).actionBar as ToolbarBar).callbackWrapper.wrapped.onMenuItemSelected(0, item)
                else false
            }
            if (consumed) {
                handled = true
            }
        }
        return handled
    }

    /**
     * Forwards to the view's v when one is set; otherwise the change is ignored.
     */
    override fun onModeChange(menu: MenuBuilder) {
        val callback = (target as ActionMenuView).v
        if (callback != null) {
            callback.onModeChange(menu)
        }
    }

    override fun onDismiss() {
        (target as PermissionLeadActivity).finish()
    }

    /**
     * The shared lastSuccessTime is updated before target is cast, and then the loading flag is
     * cleared.
     */
    override fun onSuccess(result: Boolean?) {
        RefreshState.lastSuccessTime = System.currentTimeMillis()
        (target as RefreshState).loading = false
    }

    override fun flags(): Int {
        return (target as ContentInfo).flags
    }

    override fun eventCount(): Int {
        return 1
    }

    override fun wrapped(): ContentInfo {
        return target as ContentInfo
    }

    override fun source(): Int {
        return (target as ContentInfo).source
    }

    /**
     * Empty, like release, so acquiring or releasing session events has no effect here.
     */
    fun acquire(events: SessionEvents?) {}

    /** Kind 19: the app picked in the picker: ClickHandler kind 4 fills the favourites slot the picker was opened for. */
    fun onAppSelected(item: AppItem) {
        // The anonymous holder only supplies a click listener built around the SelectAppActivity
        // target.
        val list = object : appadapter.AdapterHolder {
            override val clickListener = appadapter.AdapterClickListener(target as SelectAppActivity)
        }
        accessibility.dialog.ClickHandler(4, list, item).invoke()
    }

    /**
     * Kind 9 passes a builder starting with "<", the target text and '>' to Strings.wrap; kind 10
     * embeds the ContentInfo's own text.
     */
    override fun toString(): String {
        return when (kind) {
            9 -> Strings.wrap(StringBuilder("<"), target as String?, '>')
            10 -> "ContentInfoCompat{" + (target as ContentInfo?) + "}"
            else -> super.toString()
        }
    }

    override fun onCancel() {
        (target as CustomerMenuStyleActivity).finish()
    }

    /**
     * Only enabled toggles reach RefreshState.update; a disabled toggle leaves the state
     * unchanged.
     */
    fun onToggle(value: Int, enabled: Boolean) {
        val state = target as RefreshState
        if (enabled) {
            state.update(value)
        }
    }

    fun config(): SessionConfig? {
        return target as SessionConfig?
    }

    fun schemeId(): UUID {
        return Uuids.DEFAULT_SCHEME
    }

    /** [getPrefs] under the name AndroidUtils reads the keep-alive flags by. */
    fun getPreferences(context: Context): SharedPreferences = getPrefs(context)

    /**
     * Synchronized so that concurrent first calls on one instance open the "permission_prefs" file
     * and assign target together; later calls return the cached object.
     */
    @Synchronized
    fun getPrefs(context: Context): SharedPreferences {
        try {
            if ((target as SharedPreferences?) == null) {
                target = context.getSharedPreferences("permission_prefs", Context.MODE_PRIVATE)
            }
        } catch (e: Exception) {
            if ((target as SharedPreferences?) == null) {
                target = context.getSharedPreferences("permission_prefs", Context.MODE_PRIVATE)
            }
        }
        // Throws if target holds something other than SharedPreferences, because the cast above
        // fails inside the try and this cast fails again outside it.
        return target as SharedPreferences
    }

    /**
     * Wraps another ValueProvider: its value is cast to ProvidedComponent, and a null value
     * becomes a NullPointerException instead of being returned.
     */
    override fun provide(): Any {
        val component = (target as ValueProvider).provide() as ProvidedComponent?
        if (component == null) {
            throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
        }
        return component
    }

    constructor(target: Any?, kind: Int) {
        this.kind = kind
        this.target = target
    }

    /**
     * Kind 13 keeps an unmodifiable view of a fresh HashMap copy, so later changes to builder.a do
     * not show through.
     */
    constructor(builder: com.bumptech.glide.f_2) {
        kind = 13
        target = Collections.unmodifiableMap(HashMap(builder.a))
    }

    /**
     * Kind 3 builds AudioAttributes from the settings; capture policy is applied only from SDK 29,
     * and spatialization only from SDK 32.
     */
    constructor(settings: AudioSettings) {
        kind = 3
        val builder = AudioAttributes.Builder().setContentType(settings.contentType).setFlags(settings.flags)
            .setUsage(settings.usage)
        val sdkInt = Platform.sdkInt
        if (sdkInt >= 29) {
            CapturePolicyApi.apply(builder, settings.capturePolicy)
        }
        if (sdkInt >= 32) {
            SpatializationApi.apply(builder, settings.spatialization)
        }
        target = builder.build()
    }

    /**
     * Kind 2 starts with a new RefreshState(9), the target that onSuccess and onToggle expect.
     */
    constructor() {
        kind = 2
        target = RefreshState(9)
    }

    /**
     * Kind 10 wraps the ContentInfo that clip, flags, source, wrapped and toString read.
     */
    constructor(info: ContentInfo) {
        kind = 10
        target = info
    }
}
