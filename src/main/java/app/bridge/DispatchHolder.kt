/*
 * DispatchHolder is one object that can take many roles: the integer kind and the object in
 * target, both set by the constructors, pick which role a given instance plays. Kind drives the
 * constructor and then(task). Every other override reads target through an unchecked cast to its
 * own type. The roles include building permission and settings intents as ActivityResultData,
 * relaying WebView messages to a WebMessageListener, fetching and caching Crashlytics settings,
 * running task continuations and forwarding UI callbacks. An instance is only usable through the
 * interface that matches the target it was built with.
 */
package app.bridge

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import access.NodeProviderApi26
import access.NodeProviderLegacy
import action.ActionCallback
import ads.AdManager
import animation.KeyframeResultModel
import animation.ResultModel
import animation.StaticResultModel
import app.analytics.EventTracker
import app.core.BaseActivity
import app.delegate.TaggedDelegate
import app.text.AppHelper
import app.text.SettingsController
import app.ui.InsetsListener
import app.ui.listeners.MultiCallbackHolder
import app.util3.CommonUtils
import app.util5.AndroidUtils
import callback.Listener
import channel.Reply
import common.SettingsWriter
import deps.ServiceDependencies
import factory.ServiceFactory
import model.AnimatedValue
import settings.HttpGetRequest as CodecWrapper
import okhttp3.Route
import panel.PanelItem
import peer.PeerFactory
import permission.ActivityResultData
import permission.IntentCatalog
import provider.ServiceProvider
import result.ResultHandler
import service.ServiceGraph
import service.ServiceOption
import settings.SettingsClient
import settings.SettingsData
import settings.SettingsRequest
import support.DeferredOwner
import video.DisplayHelper
import androidx.webkit.WebViewCompat.WebMessageListener
import androidx.webkit.WebMessageCompat

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.WindowManager
import android.webkit.WebView

import androidx.databinding.ViewDataBinding
import androidx.databinding.ObservableReference
import androidx.databinding.WeakListener
import androidx.lifecycle.LifecycleOwner

import com.google.android.gms.ads.nonagon.signalgeneration.zzay
import com.google.android.gms.internal.ads.zzdff
import com.google.android.gms.internal.ads.zzgcf
import measurement.EventRecorder as zzij
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import app.bridge.TaskResults as Tasks

import dev.bravavia.feedback.FeedbackActivity

import io.flutter.embedding.engine.f_2

import java.io.File
import java.io.FileWriter
import java.io.IOException
import java.lang.ref.ReferenceQueue
import java.lang.reflect.InvocationHandler
import java.util.concurrent.Callable
import java.util.concurrent.atomic.AtomicReference

import org.chromium.support_lib_boundary.IsomorphicObjectBoundaryInterface
import org.chromium.support_lib_boundary.JsReplyProxyBoundaryInterface
import org.chromium.support_lib_boundary.WebMessageBoundaryInterface
import org.chromium.support_lib_boundary.WebMessageListenerBoundaryInterface
import org.chromium.support_lib_boundary.WebMessagePayloadBoundaryInterface
import org.chromium.support_lib_boundary.WebMessagePortBoundaryInterface
import org.json.JSONObject

import touch.assistivetouch.easytouch.clean.similar.SimilarActivity
import androidx.webkit.JavaScriptReplyProxy

/**
 * The class implements many interfaces, but each instance holds only one target, so calling a
 * member meant for another role fails at its cast.
 */
open class DispatchHolder : WebMessageListenerBoundaryInterface, zzgcf<Any?>, Listener, ActionCallback, DisplayHelper,
    Continuation<Any?, Any?>, SuccessContinuation<Any?, Any?>, ObservableReference<Any?>, ServiceFactory, f_2, AnimatedValue, ResultHandler {
    /**
     * After construction, only then(task) reads kind: 10 runs a Callable, and any other value
     * copies a list.
     */
    @JvmField
    val kind: Int

    /**
     * Target is mutable because some holders get it after construction; onPostMessage builds
     * kind-8 holders this way.
     */
    @JvmField
    var target: Any? = null

    /**
     * Only kinds 6, 12 and 15 get a target here, so any other kind starts with a null target that
     * the caller must set.
     */
    constructor(i: Int) {
        this.kind = i
        // Kind 12 wraps a node provider that matches the platform's API level.
        this.target = when (i) {
            6 -> HashMap<Any?, Any?>()
            12 -> if (Build.VERSION.SDK_INT >= 26) NodeProviderApi26(this) else NodeProviderLegacy(this)
            15 -> LinkedHashSet<Any?>()
            else -> null
        }
    }

    /**
     * The Boolean is ignored, and target stays null until the caller assigns it.
     */
    constructor(i: Int, z: Boolean) {
        this.kind = i
    }

    constructor(obj: Any?, i: Int) {
        this.kind = i
        this.target = obj
    }

    /**
     * List holders get kind 11, which then(task) treats as "copy the list" because it is not 10.
     */
    constructor(list: List<*>?) {
        this.kind = 11
        this.target = list
    }

    /**
     * The WeakListener gets this holder as its callback, along with the reference queue for the
     * binding.
     */
    constructor(viewDataBinding: ViewDataBinding, i: Int, referenceQueue: ReferenceQueue<ViewDataBinding>) {
        this.kind = 14
        this.target = WeakListener(viewDataBinding, i, this, referenceQueue)
    }

    companion object {
        @JvmStatic
        fun prepareIntent(activityResultData: ActivityResultData, intent: Intent?, intent2: Intent?, str: String?, i: Int) {
            if (intent != null) {
                intent.addFlags(268435456)
                activityResultData.intent = intent
                activityResultData.requestCode = i
                if (intent2 != null) {
                    activityResultData.addAlternative(intent2, str)
                }
            }
        }
    }

    // The generic keep-alive strategy (KeepAliveManager): brand strategies extend it and override
    // what their devices offer. It fits any device: the battery-optimization request, and no
    // auto-start page.
    open fun isApplicable(context: Context): Boolean = true

    /**
     * By default this returns the same bare code-2 result with no intent as createOverlayRequest;
     * brand strategies may override it.
     */
    open fun getProtectInfo(context: Context): ActivityResultData? = createOverlayRequest(context)

    open fun getProtectPermission(context: Context): ActivityResultData? = requestBatteryOptimization(context)

    open fun getAutoStartPermission(context: Context): ActivityResultData? = ActivityResultData(2)

    fun createOverlayRequest(context: Context): ActivityResultData {
        return ActivityResultData(2)
    }

    /**
     * The intent is attached only when some activity can resolve it, and only then is requestCode
     * set to -1. Otherwise the caller gets code 1 with no intent, so it must check intent before
     * launching.
     */
    fun requestBatteryOptimization(context: Context): ActivityResultData {
        val activityResultData = ActivityResultData(1)
        val intent = Intent("android.settings.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS")
        intent.setData(Uri.parse("package:" + context.getPackageName()))
        if (AndroidUtils.isIntentResolvable(context, intent)) {
            activityResultData.intent = intent
            activityResultData.requestCode = -1
        }
        return activityResultData
    }

    override fun register(insetsListener: InsetsListener) {
        // Target must be a WindowManager; the listener gets its default display at the moment of
        // registration.
        insetsListener.onDisplay((this.target as WindowManager).getDefaultDisplay())
    }

    override fun setLifecycleOwner(owner: LifecycleOwner?) {
    }

    override fun c() {
    }

    override fun handleMessage(reply: Reply, obj: Any?) {
        // The message is answered at once with a null reply, whatever obj is.
        reply.reply(null)
    }

    /**
     * Only the first PanelItem decides the model, so [static, animated] still gets
     * StaticResultModel, and an empty list throws IndexOutOfBoundsException.
     */
    override fun createAnimation(): ResultModel {
        val arrayList = this.target as ArrayList<*>
        if ((arrayList.get(0) as PanelItem).isStatic()) {
            return StaticResultModel(1, arrayList)
        }
        return KeyframeResultModel(arrayList)
    }

    override fun get(): Any? {
        val dependencies = this.target as ServiceDependencies
        // A new ServiceGraph is built on every call; the nullable casts let missing dependencies
        // pass through as null.
        return ServiceGraph(
            dependencies.firstProvider as ServiceProvider?,
            dependencies.secondProvider as ServiceProvider?,
            dependencies.thirdProvider as ServiceProvider?,
            dependencies.fourthProvider as ServiceProvider?,
            dependencies.firstOption as ServiceOption?,
            dependencies.secondOption as ServiceOption?,
            dependencies.adManager as AdManager?
        )
    }

    override fun g(obj: Any?) {
        DeferredOwner.raiseUnsupported(obj)
        throw NullPointerException()
    }

    override fun getSupportedFeatures(): Array<String> {
        // These two feature names are what this listener reports to the WebView boundary layer as
        // supported.
        return arrayOf("WEB_MESSAGE_LISTENER", "WEB_MESSAGE_ARRAY_BUFFER")
    }

    /**
     * Target must be a SettingsController. The settings request is sent, and on success the result
     * is cached to a file, saved in shared preferences and published; on IOException all of that
     * is skipped. Both paths return Tasks.e(null).
     */
    override fun h(o: Any?): Task<Any?> {
        val settingsController = this.target as SettingsController
        val settingsRequest = settingsController.settingsRequest as SettingsRequest
        val settingsClient = settingsController.settingsClient as SettingsClient
        var fileWriter: FileWriter? = null
        // Any IOException from building, sending or parsing the request is logged and turns the
        // response into null.
        val jSONObjectD: JSONObject? = try {
            val hashMapC = SettingsClient.buildQueryParams(settingsRequest)
            val str2 = settingsClient.url
            val codecWrapper = CodecWrapper(str2, hashMapC)
            val map = codecWrapper.headers as HashMap<Any?, Any?>
            map.put("User-Agent", "Crashlytics Android SDK/18.3.6")
            map.put("X-CRASHLYTICS-DEVELOPER-TOKEN", "")
            SettingsClient.applyHeaders(codecWrapper, settingsRequest)
            Log.isLoggable("FirebaseCrashlytics", 3)
            hashMapC.toString()
            Log.isLoggable("FirebaseCrashlytics", 2)
            settingsClient.parseResponse(codecWrapper.execute())
        } catch (e: IOException) {
            Log.e("FirebaseCrashlytics", "Settings request failed.", e)
            null
        }
        if (jSONObjectD != null) {
            // The settings are parsed first so that their expiresAtMillis can be written into the
            // same JSON before it is cached.
            val settingsData: SettingsData = (settingsController.settingsParser as MultiCallbackHolder).parseSettings(jSONObjectD)
            val j11 = settingsData.expiresAtMillis
            val taggedDelegate = settingsController.settingsStore as TaggedDelegate
            Log.isLoggable("FirebaseCrashlytics", 2)
            try {
                // If expiresAtMillis is 5000, the cached file holds the server JSON plus
                // "expires_at": 5000.
                jSONObjectD.put("expires_at", j11)
                fileWriter = FileWriter(taggedDelegate.file as File)
                fileWriter.write(jSONObjectD.toString())
                fileWriter.flush()
            } catch (e: Exception) {
                // A failed cache write is only logged; the instance id and the in-memory settings
                // are still updated below.
                Log.e("FirebaseCrashlytics", "Failed to cache settings", e)
            } finally {
                // fileWriter may still be null here if opening the file threw; this runs on every
                // path.
                SettingsWriter.closeQuietly(fileWriter, "Failed to close settings writer.")
            }
            jSONObjectD.toString()
            Log.isLoggable("FirebaseCrashlytics", 3)
            // The instance id is stored only after a response has been parsed, so a failed request
            // leaves the stored value as it was.
            val str3 = settingsRequest.instanceId
            val editorEdit = (settingsController.context as Context)
                .getSharedPreferences("com.google.firebase.crashlytics", 0).edit()
            editorEdit.putString("existing_instance_identifier", str3)
            editorEdit.apply()
            (settingsController.settings as AtomicReference<Any?>).set(settingsData)
            ((settingsController.settingsTask as AtomicReference<*>).get() as TaskCompletionSource<Any?>).c(settingsData)
        }
        // Callers get the settings through the settings reference and the TaskCompletionSource
        // passed to c, not through this return value.
        return Tasks.e(null)
    }

    override fun i(obj: Any?) {
        DeferredOwner.raiseUnsupported(obj)
        throw NullPointerException()
    }

    /**
     * Target must be a WebMessageListener, and the raw boundary handlers are wrapped in typed
     * proxies before use.
     */
    override fun onPostMessage(webView: WebView, invocationHandler: InvocationHandler, uri: Uri, z10: Boolean, invocationHandler2: InvocationHandler) {
        val wmbi = CommonUtils.newProxy(WebMessageBoundaryInterface::class.java, invocationHandler) as WebMessageBoundaryInterface
        val ports = wmbi.getPorts()
        val dispatchHolderArr = arrayOfNulls<DispatchHolder>(ports.size)
        for (i in ports.indices) {
            val dispatchHolder2 = DispatchHolder(8, false)
            dispatchHolder2.target = CommonUtils.newProxy(WebMessagePortBoundaryInterface::class.java, ports[i]) as WebMessagePortBoundaryInterface
            dispatchHolderArr[i] = dispatchHolder2
        }
        val payloadHolder: WebMessageCompat?
        if (LeadDialog.payloadFeature.isSupported()) {
            // When the payload feature is supported, the payload type picks the constructor: 0
            // gives a string message, 1 an array-buffer message, and any other type leaves it
            // null, so the message is dropped.
            val wmpbi = CommonUtils.newProxy(WebMessagePayloadBoundaryInterface::class.java, wmbi.getMessagePayload()) as WebMessagePayloadBoundaryInterface
            val type = wmpbi.getType()
            if (type == 0) {
                payloadHolder = WebMessageCompat(wmpbi.getAsString())
            } else {
                payloadHolder = if (type == 1) WebMessageCompat(wmpbi.getAsArrayBuffer()) else null
            }
        } else {
            // Without payload support, the message is built from the plain data string.
            payloadHolder = WebMessageCompat(wmbi.getData())
        }
        if (payloadHolder != null) {
            val iobi: IsomorphicObjectBoundaryInterface =
                CommonUtils.newProxy(JsReplyProxyBoundaryInterface::class.java, invocationHandler2) as JsReplyProxyBoundaryInterface
            // The reply proxy comes from the boundary object's getOrCreatePeer, given a
            // PeerFactory that can build one.
            val jsReplyProxy = iobi.getOrCreatePeer(PeerFactory(iobi, 2)) as JavaScriptReplyProxy
            (this.target as WebMessageListener).onPostMessage(webView, payloadHolder, uri, z10, jsReplyProxy)
        }
    }

    /**
     * Any failure, such as index 5 on a two-item list or a target that is not an IntentCatalog,
     * prints the stack trace and returns null.
     */
    fun getFirstIntentAt(i: Int): Intent? {
        try {
            return (this.target as IntentCatalog).firstIntents.get(i) as Intent?
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }
    }

    /**
     * This is the same null-on-any-exception lookup, in the intents list.
     */
    fun getIntentAt(i: Int): Intent? {
        try {
            return (this.target as IntentCatalog).intents.get(i) as Intent?
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }
    }

    /**
     * This is the same null-on-any-exception lookup, in the lastIntents list.
     */
    fun getLastIntentAt(i: Int): Intent? {
        try {
            return (this.target as IntentCatalog).lastIntents.get(i) as Intent?
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }
    }

    fun findHelper(i: Int): AccessibilityNodeInfoCompat? {
        return null
    }

    fun findCompanion(i: Int): AccessibilityNodeInfoCompat? {
        return null
    }

    fun canRequestPermission(baseActivity: BaseActivity): Boolean {
        return true
    }

    /**
     * This returns the held list itself, not a copy, so changes made by the caller change the
     * target.
     */
    override fun getKeyframes(): List<Any?> {
        return this.target as ArrayList<Any?>
    }

    /**
     * Unlike createAnimation, this also needs exactly one item: two static items give false.
     */
    override fun isStatic(): Boolean {
        val arrayList = this.target as ArrayList<*>
        return arrayList.size == 1 && (arrayList.get(0) as PanelItem).isStatic()
    }

    override fun l() {
    }

    /**
     * The lock is this holder, and target must be the LinkedHashSet made for kind 15; removing an
     * absent route changes nothing.
     */
    @Synchronized
    fun removeRoute(route: Route) {
        (this.target as LinkedHashSet<Any?>).remove(route)
    }

    fun handleActivityResult(i: Int, i2: Int, bundle: Bundle?): Boolean {
        return false
    }

    /**
     * Target must be a FeedbackActivity.
     */
    fun openFeedback() {
        (this.target as FeedbackActivity).openCamera()
    }

    /**
     * As with battery optimization, the intent is attached only if it resolves, but the result
     * keeps code 0 and no request code is set.
     */
    fun requestOverlayPermission(baseActivity: BaseActivity): ActivityResultData {
        val activityResultData = ActivityResultData(0)
        val intent = Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION")
        intent.setData(Uri.parse("package:" + baseActivity.getPackageName()))
        if (AndroidUtils.isIntentResolvable(baseActivity, intent)) {
            activityResultData.intent = intent
        }
        return activityResultData
    }

    @Throws(Exception::class)
    override fun then(task: Task<Any?>): Any? {
        when (this.kind) {
            10 -> return (this.target as Callable<*>).call()
            else -> {
                val arrayList = ArrayList<Any?>()
                arrayList.addAll(this.target as List<*>)
                return Tasks.e(arrayList)
            }
        }
    }

    // As a SuccessContinuation: a copy of the held list, as a finished task
    override fun then(result: Any?): Task<Any?> = Tasks.forResult(ArrayList<Any?>(this.target as List<*>))

    override fun onQuit() {
        // The event is logged before the SimilarActivity target is finished.
        EventTracker.logClean("quit_clean_quit_click_" + AppHelper.decodeString("", ""))
        (this.target as SimilarActivity).finish()
    }

    /**
     * A non-empty str throws before anything is recorded. A null or empty str sends "auto",
     * "_err", the bundle and the current time to u on the target.
     */
    override fun zza(str: String?, bundle: Bundle?) {
        val empty = TextUtils.isEmpty(str)
        val zzijVar = this.target as zzij
        if (!empty) {
            throw IllegalStateException("Unexpected call on client side")
        }
        zzijVar.u("auto", "_err", bundle, true, true, System.currentTimeMillis())
    }

    /**
     * The Throwable's message, which may be null, is forwarded to zzb on the zzdff target.
     */
    override fun zza(th2: Throwable) {
        (this.target as zzdff).zzb(th2.message)
    }

    /**
     * The value is cast to nullable zzay and forwarded to zza on the zzdff target.
     */
    override fun zzb(o: Any?) {
        (this.target as zzdff).zza(o as zzay?)
    }
}
