/*
 * Static Android helpers for dialogs, bottom sheets, config lookup, date formatting, emoji font
 * lookup, component dependency checks, HTTP status lines, networking and coroutine results, kept
 * in the companion of an abstract callback class. The helpers share no fields. Their only common
 * state is the "ServerConfig" SharedPreferences and the ConfigStore singleton, which getIntConfig,
 * isRemoteConfigEnabled and getConfigString read. getIntConfig calls isRemoteConfigEnabled first,
 * and formatDateRange calls isCurrentYear to choose its date format. Most helpers catch exceptions
 * and return a fallback value, while sortByDependencies, parseStatusLine and runSuspend throw to
 * their callers.
 */
package app.dialog

import accessibility.dialog.PermissionGuideDialog
import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.content.pm.ProviderInfo
import android.content.pm.ResolveInfo
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.icu.text.DateIntervalFormat
import android.net.ConnectivityManager
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.text.format.DateUtils
import android.util.Log
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import app.accessibility.AccessibilityParam
import app.activity.DismissHandler
import app.analytics.EventTracker
import androidx.core.util.Preconditions
import app.click.DialogClickListener
import app.components.ComponentInfo
import app.components.ComponentNode
import app.components.DependencyCycleException
import app.components.NodeKey
import app.core.BaseActivity
import app.coroutine.CoroutineLauncher
import runtime.Failure
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import app.dispatch.AppUtils
import app.dispatch2.CallbackAdapter
import app.emoji.EmojiConfigHelper
import app.factory.DialogFactory
import app.feedback.FeedbackEventMap
import androidx.core.provider.FontRequest
import app.functions.BinaryFunction
import app.text.AppHelper
import okhttp3.internal.http.StatusLine
import okhttp3.Protocol
import app.job.ObserveModeJob
import app.overlay.ApiCompatHelper
import app.overlay.WindowLayoutHelper
import app.resources.DrawableManager
import com.google.android.material.bottomsheet.BottomSheetDialog
import app.startup.InitHooks
import app.ui.listeners.BottomSheetStateListener
import app.util2.ActionCallback
import app.util2.AppHelper28
import app.util2.FontRequestLoader
import app.util5.AndroidUtils
import app.dialog.ConfigStore
import touch.assistivetouch.easytouch.R
import com.bykv.vk.openvk.component.video.Qhi.CJ.a_2
import dev.bravavia.common.core.service.DownloadService
import dev.bravavia.feedback.FeedbackActivity
import java.io.File
import java.net.ProtocolException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Arrays
import java.util.Calendar
import java.util.Collections
import java.util.Formatter
import java.util.HashMap
import java.util.HashSet
import java.util.Locale
import java.util.regex.Pattern
import org.json.JSONObject

abstract class CommonUtils {
    abstract fun onStatusChanged(status: Int)

    abstract fun onTypefaceChanged(typeface: Typeface?, flag: Boolean)

    companion object {
        @JvmStatic
        fun addSuppressed(throwable: Throwable, exception: Throwable) {
            // Passing the same throwable as both arguments does nothing; Throwable.addSuppressed
            // rejects self-suppression with IllegalArgumentException.
            if (throwable !== exception) {
                // Throwable.addSuppressed exists from API 19 on
                val sdkVersion = Build.VERSION.SDK_INT
                if (sdkVersion >= 19) {
                    throwable.addSuppressed(exception)
                } else {
                    // The reflective call throws if the method is absent at runtime, so callers on
                    // old platforms get a reflection exception instead of a silent no-op.
                    Throwable::class.java.getMethod("addSuppressed", Throwable::class.java).invoke(throwable, exception)
                }
            }
        }

        @JvmStatic
        fun setupBottomSheet(sheetDialog: BottomSheetDialog) {
            // ensureBehavior runs before each `!!` dereference so that the behavior is non-null at
            // both uses.
            if (sheetDialog.behavior == null) {
                sheetDialog.ensureBehavior()
            }
            sheetDialog.behavior!!.J = true
            if (sheetDialog.behavior == null) {
                sheetDialog.ensureBehavior()
            }
            val behavior = sheetDialog.behavior!!
            val callback = BottomSheetStateListener(sheetDialog, 0)
            // Adds the callback only once
            val callbacks = behavior.W_3
            if (!callbacks.contains(callback)) {
                callbacks.add(callback)
            }
            // If the layout has no design_bottom_sheet view, the safe call skips this step and the
            // method still returns normally.
            sheetDialog.findViewById<CoordinatorLayout>(R.id.design_bottom_sheet)
                ?.setNestedScrollingEnabled(false)
        }

        @JvmStatic
        fun findEmojiFontProvider(context: Context): ActionCallback? {
            // The SDK 28 and later helper subclass is chosen only to read package signatures; 18
            // is passed to either constructor unchanged.
            val helper: EmojiConfigHelper = if (Build.VERSION.SDK_INT >= 28) {
                AppHelper28(18)
            } else {
                EmojiConfigHelper(18)
            }
            val packageManager: PackageManager? = context.getPackageManager()
            // Throws when the context has no PackageManager, so the `!!` below cannot fail.
            Preconditions.checkNotNull(packageManager, "Package manager required to locate emoji font provider")
            val intent = Intent("androidx.content.action.LOAD_EMOJI_FONT")
            val queryIntentContentProviders = packageManager!!.queryIntentContentProviders(intent, 0)
            var providerInfo: ProviderInfo? = null
            val it = queryIntentContentProviders.iterator()
            // Takes the first provider that belongs to a system app
            while (it.hasNext()) {
                val next: ResolveInfo = it.next()
                val candidate = next.providerInfo
                if (candidate != null && candidate.applicationInfo != null) {
                    if ((candidate.applicationInfo.flags and 1) == 1) {
                        providerInfo = candidate
                        break
                    }
                }
            }
            var componentContainer: FontRequest? = null
            if (providerInfo != null) {
                try {
                    val authority = providerInfo.authority
                    val packageName = providerInfo.packageName
                    val signatures = helper.getSignatures(packageManager, packageName)
                    val arrayList = ArrayList<ByteArray>()
                    // Every signing signature of the provider package becomes one byte array, and
                    // all of them form a single certificate set inside a one-element outer list.
                    for (signature in signatures) {
                        arrayList.add(signature.toByteArray())
                    }
                    val signatureList = (Collections.singletonList<List<ByteArray>>(arrayList))

                    componentContainer = FontRequest(authority, packageName, "emojicompat-emoji-font", signatureList)
                } catch (e: PackageManager.NameNotFoundException) {
                    Log.wtf("emoji2.text.DefaultEmojiConfig", e)
                }
            }
            if (componentContainer != null) {
                return ActionCallback(FontRequestLoader(context, componentContainer))
            }
            return null
        }

        // Checks that the components can be ordered by their dependencies; it never reorders or
        // changes arrayList, and it returns normally or throws.
        @JvmStatic
        fun sortByDependencies(arrayList: ArrayList<ComponentInfo>) {
            val hashMap = HashMap<NodeKey, HashSet<ComponentNode>>(arrayList.size)
            for (componentInfo in arrayList) {
                val componentNode = ComponentNode(componentInfo)
                for (qualifiedType in componentInfo.cls) {
                    // A kind of 0 makes the provided type exclusive, stored under NodeKey(type,
                    // false). Any other kind is stored under NodeKey(type, true), where many
                    // providers may share one key.
                    val exclusive = componentInfo.kind == 0
                    val nodeKey = NodeKey(qualifiedType, !exclusive)
                    if (!hashMap.containsKey(nodeKey)) {
                        hashMap[nodeKey] = HashSet()
                    }
                    val set = (hashMap[nodeKey]!!)
                    // A second provider for an exclusive key throws. This includes one component
                    // that lists the same exclusive type twice, because its own node is already in
                    // the set.
                    if (!set.isEmpty() && exclusive) {
                        throw IllegalArgumentException("Multiple components provide " + qualifiedType + ".")
                    }
                    set.add(componentNode)
                }
            }
            for (set2 in hashMap.values) {
                for (componentNode2 in set2) {
                    // Only edges of kind 0 are linked. Mode 2 looks up the multi-provider key and
                    // other modes look up the exclusive key. A type with no provider is skipped
                    // through the continue.
                    for (dependencyEdge in componentNode2.info.dependencies) {
                        if (dependencyEdge.kind == 0) {
                            val multiProvider = dependencyEdge.mode == 2
                            val dependencyType = dependencyEdge.qualifiedType
                            val set3 = hashMap[NodeKey(dependencyType, multiProvider)] ?: continue
                            for (componentNode3 in set3) {
                                // For a component X that depends on type T, each provider P of T
                                // goes into X.dependents and X goes into P.dependencies. The loop
                                // below starts from nodes whose dependencies set is empty.
                                componentNode2.dependents.add(componentNode3)
                                componentNode3.dependencies.add(componentNode2)
                            }
                        }
                    }
                }
            }
            val hashSet = HashSet<ComponentNode>()
            for (set4 in hashMap.values) {
                val set5 = set4
                hashSet.addAll(set5)
            }
            val hashSet2 = HashSet<ComponentNode>()
            for (it4 in hashSet) {
                val componentNode4 = it4
                if (componentNode4.dependencies.isEmpty()) {
                    hashSet2.add(componentNode4)
                }
            }
            // Counts the nodes that can be ordered; the rest form a cycle
            var i = 0
            // Kahn-style pass: each removed node detaches itself from the dependencies of its
            // dependents, and any node left with none is queued. Example: B depends on A's
            // exclusive type, so A.dependencies={B}. B starts (i=1), A becomes empty and is
            // processed (i=2), and 2 equals the list size.
            while (!hashSet2.isEmpty()) {
                val iterator = hashSet2.iterator()
                val componentNode5 = iterator.next()
                iterator.remove()
                i++
                val iterator2 = componentNode5.dependents.iterator()
                for (it2 in iterator2) {
                    val componentNode6 = it2
                    componentNode6.dependencies.remove(componentNode5)
                    if (componentNode6.dependencies.isEmpty()) {
                        hashSet2.add(componentNode6)
                    }
                }
            }
            // The count covers only nodes that reached the queue. If A and B each depend on the
            // other's type, neither starts, i stays 0, and the method throws.
            if (i == arrayList.size) {
                return
            }
            val arrayList2 = ArrayList<ComponentInfo>()
            // Only nodes that still have both dependencies and dependents are named in the
            // message. A node that merely waits on a cycle without being depended on is left out.
            for (componentNode7 in hashSet) {
                if (!componentNode7.dependencies.isEmpty()) {
                    if (!componentNode7.dependents.isEmpty()) {
                        arrayList2.add(componentNode7.info)
                    }
                }
            }
            throw DependencyCycleException("Dependency cycle detected: " + Arrays.toString(arrayList2.toTypedArray()))
        }

        @JvmStatic
        fun formatDateRange(application: Application, timestamp: String): String {
            var compile: Pattern
            return try {
                compile = Pattern.compile(AppHelper.decodeString("", ""))
                // A timestamp that does not match the pattern returns "" at once, before any
                // locale or format work.
                if (!compile.matcher(timestamp).matches()) {
                    return ""
                }
                val locale: Locale = AppUtils.getLocaleForLanguage(AndroidUtils.getAppLanguage(application))
                // From API 24 the ICU interval formatter is used, with its pattern chosen by
                // isCurrentYear. Start and end are the same value, so the result is a single date,
                // and this branch's last expression is the return value.
                if (Build.VERSION.SDK_INT >= 24) {
                    val dateIntervalFormat = DateIntervalFormat.getInstance(
                        if (isCurrentYear(application, timestamp)) {
                            AppHelper.decodeString("", "")
                        } else {
                            AppHelper.decodeString("", "")
                        }, locale
                    )
                    ApiCompatHelper.prepare()
                    dateIntervalFormat.format(ApiCompatHelper.createDateInterval(timestamp.toLong(), timestamp.toLong()))
                } else {
                    // This sets the process-wide default locale, not only the locale for this
                    // call.
                    Locale.setDefault(locale)
                    val formatter = Formatter(StringBuffer(50), locale)
                    // DateUtils reads the timestamp as epoch milliseconds. The year is added only
                    // when isCurrentYear returns false.
                    return DateUtils.formatDateRange(application, formatter,
                        timestamp.toLong(), timestamp.toLong(),
                        if (isCurrentYear(application, timestamp)) DateUtils.FORMAT_SHOW_DATE
                        else DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_SHOW_YEAR
                    ).toString()
                }
            } catch (e: Exception) {
                e.printStackTrace()
                ""
            }
        }

        @JvmStatic
        fun getIntConfig(
            context: Context,
            configName: String?,
            key: String?,
            defaultValue: Int
        ): Int {
            // The remote step is tried first only while isRemoteConfigEnabled allows it. A missing
            // key, blank config or parse error falls through to the stored "extends_data" JSON.
            if (isRemoteConfigEnabled(context)) {
                try {
                    var name = configName
                    // A null or empty configName reads the "common_config" entry.
                    if (TextUtils.isEmpty(name)) {
                        name = "common_config"
                    }
                    val stringOrDefault = ConfigStore.getInstance().getStringOrDefault(name, "")
                    if (!TextUtils.isEmpty(stringOrDefault)) {
                        val jSONObject = JSONObject(stringOrDefault)
                        if (jSONObject.has(key)) {
                            // Example: config {"limit":3} with key "limit" returns 3. A value that
                            // optInt cannot read as an int yields defaultValue.
                            return jSONObject.optInt(key, defaultValue)
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            val string = getServerConfigPrefs(context).getString("extends_data", "")
            // With no stored "extends_data", defaultValue is returned without any JSON parsing.
            if (string == "") {
                return defaultValue
            }
            return try {
                val jSONObject2 = JSONObject(string)
                if (!jSONObject2.has(key)) {
                    return defaultValue
                }
                jSONObject2.optInt(key, defaultValue)
            } catch (e2: Exception) {
                e2.printStackTrace()
                defaultValue
            }
        }

        @JvmStatic
        fun getDrawableById(context: Context, id: Int): Drawable? {
            return DrawableManager.getInstance().getDrawable(context, id)
        }

        @JvmStatic
        fun getPromoteAdDir(service: DownloadService): String {
            return try {
                val filesDir = service.filesDir
                // Returns "" when filesDir is missing, when the subdirectory cannot be created, or
                // on any throwable. Otherwise it returns the absolute path of the existing or
                // newly made "lib_promote_ad" folder.
                if (!filesDir.exists()) {
                    return ""
                }
                val file = File(filesDir.absolutePath + File.separator + "lib_promote_ad")
                if (!file.exists()) {
                    if (file.mkdir()) {
                        return file.absolutePath
                    }
                } else {
                    return file.absolutePath
                }
                return ""
            } catch (th: Throwable) {
                th.printStackTrace()
                ""
            }
        }

        @JvmStatic
        fun createAndStart(context: Context, accessibilityParam: AccessibilityParam?, callbackAdapter: CallbackAdapter?): PermissionGuideDialog {
            // A null accessibilityParam throws NullPointerException here. The dialog is already
            // shown when it is returned to the caller.
            var accessibilityDialog = PermissionGuideDialog(context, accessibilityParam!!, callbackAdapter, 1)
            accessibilityDialog.show()
            return accessibilityDialog
        }

        @JvmStatic
        fun getConfigString(key: String?, defaultValue: String): String {
            // Any exception from ConfigStore is printed and defaultValue is returned.
            return try {
                ConfigStore.getInstance().getStringOrDefault(key, defaultValue)
            } catch (e: Exception) {
                e.printStackTrace()
                defaultValue
            }
        }

        @JvmStatic
        fun getServerConfigPrefs(context: Context): SharedPreferences {
            return try {
                // The file name "ServerConfig" is shared by isRemoteConfigEnabled and
                // getIntConfig, so all three helpers read the same stored "extends_data" value.
                context.getSharedPreferences("ServerConfig", 0)
            } catch (e: NullPointerException) {
                e.printStackTrace()
                context.getSharedPreferences("ServerConfig", 0)
            }
        }

        @JvmStatic
        fun runDelayedOnMain(runnable: Runnable, delayMillis: Long) {
            // A new main-looper Handler is made on each call, so the runnable runs on the main
            // thread after at least delayMillis. The caller gets no handle to cancel it.
            Handler(Looper.getMainLooper()).postDelayed(runnable, delayMillis)
        }

        @JvmStatic
        fun isCurrentYear(application: Application, timestamp: String): Boolean {
            return try {
                // Formats the timestamp as epoch milliseconds in the app's language and compares
                // the text to Calendar.getInstance().get(1) written as decimal digits. A
                // non-numeric timestamp or a formatting error gives false.
                if (TextUtils.equals(
                        SimpleDateFormat(
                            AppHelper.decodeString(
                                "",
                                ""
                            ), AppUtils.getLocaleForLanguage(
                                AndroidUtils.getAppLanguage(application)
                            )
                        ).format(timestamp.toLong()),
                        Calendar.getInstance().get(1).toString()
                    )
                ) {
                    return true
                }
                false
            } catch (e: Exception) {
                e.printStackTrace()
                false
            }
        }

        @JvmStatic
        fun isNetworkConnected(service: DownloadService): Boolean {
            try {
                val connectivityManager = service.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
                if (connectivityManager != null) {
                    // Returns true at the first network whose NetworkInfo reports connected. No
                    // manager, no networks, or any exception gives false.
                    val allNetworks = connectivityManager.allNetworks
                    return if (allNetworks != null) {

                        var index = 0
                        val length = allNetworks.size
                        while (index < length) {
                            val networkInfo = connectivityManager.getNetworkInfo(allNetworks[index])
                            if (networkInfo != null && networkInfo.isConnected) {
                                return true
                            }
                            index++
                        }
                        false
                    } else {
                        false
                    }
                }
            } catch (th: Exception) {
                th.printStackTrace()
            }
            return false
        }

        @JvmStatic
        fun isEnabled(): Boolean {
            return FeatureFlags.enabled
        }

        @JvmStatic
        fun parseStatusLine(statusLine: String): StatusLine {
            var protocol: Protocol
            var i: Int
            // Example "HTTP/1.1 200 OK": character 8 is a space and character 7 is '1', so the
            // protocol is HTTP_1_1 and the code starts at index 9. A minor version other than 0 or
            // 1 is rejected.
            if (statusLine.startsWith("HTTP/1.")) {
                if (statusLine.length < 9 || statusLine.get(8) != ' ') {
                    throw ProtocolException("Unexpected status line: $statusLine")
                }
                val version = statusLine.get(7) - '0'
                if (version == 0) {
                    protocol = Protocol.HTTP_1_0
                } else if (version == 1) {
                    protocol = Protocol.HTTP_1_1
                } else {
                    throw ProtocolException("Unexpected status line: $statusLine")
                }
                i = 9
            } else if (statusLine.startsWith("ICY ")) {
                // "ICY 200 OK" is treated as HTTP_1_0, with the code starting at index 4.
                protocol = Protocol.HTTP_1_0
                i = 4
            } else {
                throw ProtocolException("Unexpected status line: $statusLine")
            }
            // The status code is always exactly three characters, from i to i+3. For "HTTP/1.1 200
            // OK" that is substring(9,12)="200", and a non-numeric code throws ProtocolException.
            val length = i + 3
            if (statusLine.length < length) {
                throw ProtocolException("Unexpected status line: $statusLine")
            }
            val parseInt: Int =
                try {
                    statusLine.substring(i, length).toInt()
                } catch (e: NumberFormatException) {
                    throw ProtocolException("Unexpected status line: $statusLine")
                }
            val message: String
            // Text after the code must begin with a space, and the message starts after that space
            // ("OK" at index 13). A line that ends right after the code, such as "HTTP/1.1 200",
            // gets an empty message.
            if (statusLine.length > length) {
                if (statusLine.get(length) != ' ') {
                    throw ProtocolException("Unexpected status line: $statusLine")
                }
                message = statusLine.substring(i + 4)
            } else {
                message = ""
            }
            return StatusLine(protocol, parseInt, message)
        }

        @JvmStatic
        fun registerReceiverCompat(context: Context, broadcastReceiver: BroadcastReceiver, intentFilter: IntentFilter?) {
            if (Build.VERSION.SDK_INT >= 33) {
                a_2.C(context, broadcastReceiver, intentFilter)
            } else {
                context.registerReceiver(broadcastReceiver, intentFilter)
            }
        }

        @JvmStatic
        fun applyFullScreenFlags(baseActivity: BaseActivity) {
            try {
                // From API 28 the window attributes are adjusted by WindowLayoutHelper and written
                // back after the flag is added. Both branches then set the decor view's system UI
                // visibility, and any exception is swallowed.
                if (Build.VERSION.SDK_INT >= 28) {
                    val attributes = baseActivity.getWindow().attributes
                    WindowLayoutHelper.adjustLayoutParams(attributes)
                    baseActivity.getWindow().addFlags(67108864)
                    baseActivity.getWindow().setAttributes(attributes)
                } else {
                    baseActivity.getWindow().addFlags(67109888)
                }
                baseActivity.getWindow().getDecorView().setSystemUiVisibility(4102)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        @JvmStatic
        fun showFeedbackDialog(
            activity: FeedbackActivity,
            onDismissListener: DialogInterface.OnDismissListener?
        ) {
            try {
                val createDialog = DialogFactory.createDialog(R.layout.feedback_dialog, activity)
                createDialog.setCanceledOnTouchOutside(false)
                // A null listener is replaced by a no-op, so DismissHandler always receives a
                // non-null listener.
                createDialog.setOnDismissListener(DismissHandler(onDismissListener ?: DialogInterface.OnDismissListener { }, 2))

                // Each of the two back views, where present, gets a DialogClickListener on the
                // same dialog, with index 0 or 1. A view missing from the layout is skipped.
                val viewById1: View? = createDialog.findViewById<View>(R.id.feedback_back_banner_btn)
                viewById1?.setOnClickListener(DialogClickListener(createDialog, 0))
                val viewById2: View? = createDialog.findViewById<View?>(R.id.feedback_back_btn)
                viewById2?.setOnClickListener(DialogClickListener(createDialog, 1))

                createDialog.show()
                val events = FeedbackEventMap.eventSettings
                for (hook in InitHooks.hooks) {
                    val newUser = EventTracker.newUserSp
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        @JvmStatic
        fun runSuspend(
            coroutine: ObserveModeJob,
            receiver: ObserveModeJob,
            block: BinaryFunction<ObserveModeJob, ObserveModeJob?, Any?>
        ): Any? {
            // An exception thrown by the block becomes Failure(false, th), so it goes through
            // handleResult like a normal result rather than escaping here.
            val invoke: Any? =
                try {
                    block.invoke(receiver, coroutine)
                } catch (th: Throwable) {
                    val executeResult = Failure(false, th)
                    executeResult
                }
            val coroutineSuspended = COROUTINE_SUSPENDED
            // If the block itself suspended, the marker is passed up unchanged and handleResult is
            // not called.
            if (invoke === coroutineSuspended) {
                return coroutineSuspended
            } else {
                val handleResult = coroutine.handleResult(invoke)
                // When handleResult returns CoroutineLauncher.resultMarker, the call reports
                // itself as suspended. A Failure throws its cause, and any other value is wrapped
                // by CoroutineLauncher.success.
                if (handleResult === CoroutineLauncher.resultMarker) {
                    return coroutineSuspended
                } else {
                    return if (handleResult is Failure) {
                        throw handleResult.cause
                    } else {
                        CoroutineLauncher.success(handleResult)
                    }
                }
            }
        }

        @JvmStatic
        fun isRemoteConfigEnabled(context: Context): Boolean {
            val string = getServerConfigPrefs(context).getString("extends_data", "")
            // Defaults to true. It returns false only when the stored JSON has "use_remote_config"
            // with a value other than 1, such as {"use_remote_config":0}. Blank or malformed JSON
            // gives true.
            if (!TextUtils.isEmpty(string)) {
                try {
                    val jSONObject = JSONObject(string)
                    if (jSONObject.has("use_remote_config")) {
                        return jSONObject.optInt("use_remote_config", 1) == 1
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            return true
        }
    }
}
