/*
 * Starts a Flutter engine for the app and wires it up. initFlutter reads saved tracking values
 * from preferences, starts a referrer lookup, appends a signing-certificate hash to the Dart
 * arguments, runs the Dart entrypoint, and then creates the ChannelSender and message handlers on
 * the engine's executor. The engine, the sender, the pending callback and the properties already
 * sent to Firebase Analytics are kept as shared state in this singleton. Until initFlutter has set
 * channelSender, sendEvent drops every event without reporting anything.
 */
package app.ads4

import android.app.Application
import android.content.Context
import android.content.pm.PackageManager
import android.content.res.AssetManager
import android.os.Bundle
import android.os.Trace
import android.util.Log
import app.analytics2.AnalyticsHelper
import app.analytics2.DeviceInfo
import app.bridge2.CallbackRouter
import app.handler.ReferrerClientWrapper
import app.permission.BridgeCallback
import app.service.coroutines.StartupTask
import app.text.AppHelper
import app.ui.DispatchRunnable
import app.util2.MultiHolder
import app.worker.WorkerThread
import io.flutter.FlutterInjector
import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.MessageCodec
import io.flutter.embedding.engine.dart.DartExecutor
import tracing.TraceNames
import com.google.firebase.analytics.FirebaseAnalytics
import io.flutter.embedding.engine.FlutterEngine as c_2
import java.util.Objects
import org.json.JSONException
import org.json.JSONObject
import touch.assistivetouch.easytouch.AppApplication

object FlutterBridge {
    var application: AppApplication? = null
    var flutterEngine: c_2? = null
    /**
     * Stays null until initFlutter has started Dart; sendEvent checks it before posting.
     */
    var channelSender: ChannelSender? = null
    // The screens reach the channel sender under this name
    val api: ChannelSender?
        get() = channelSender
    val defaultString = AppHelper.decodeString("", "")
    /**
     * Set only after Dart starts; setPropertiesFromJson logs each property only while this is
     * still null.
     */
    var pendingCallback: BridgeCallback? = null
    var adCallback: FlutterCallback? = null
    /**
     * Holds the last value passed to setUserProperty for each name, recorded before the Firebase
     * call.
     */
    val sentProperties = mutableMapOf<String, String>()
    val pendingEvents = mutableMapOf<String, String>()

    /**
     * Works only when the flag key is true. It then forwards every other String-valued key as a
     * user property and skips non-string values. For example, {flag:true, a:"x", b:5} sets only
     * a=x and returns true. A missing or false flag, or any exception, returns false.
     */
    fun setPropertiesFromJson(app: Application, obj: JSONObject): Boolean {
        var isOk = false
        try {
            val isOkKey = AppHelper.decodeString("", "")
            isOk = obj.optBoolean(isOkKey)
            if (isOk) {
                val keys = obj.keys()
                for (key in keys) {
                    if (key == isOkKey) continue
                    val value = obj.opt(key)
                    if (value is String) {
                        setUserProperty(app, key, value)
                        if (pendingCallback == null) {
                            Log.e(AppHelper.decodeString("", ""), "$key=$value")
                        }
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            isOk = false
        }
        return isOk
    }

    fun initFlutter(
        appApplication: AppApplication,
        args: MutableList<String>,
        callback: BridgeCallback
    ) {
        // Reset to empty before anything reads it, so the non-empty check further down passes only
        // if initAnalytics or another call sets it again in between.
        AnalyticsHelper.fallbackValue = ""
        application = appApplication

        // 1. Initialize Engine
        val engine = c_2(appApplication)

        // 2. Setup Dart entrypoint
        val bundlePath = FlutterInjector.instance().flutterLoader().findAppBundlePath()
        val entrypoint = DartExecutor.DartEntrypoint(bundlePath, AppHelper.decodeString("", ""))

        try {
            val appContext = appApplication.applicationContext as Application
            
            // -1 is the default when nothing is saved, and the first-run check below treats it
            // that way.
            AnalyticsHelper.trackingType = AnalyticsHelper.getPrefs(appContext)
                .getInt(AppHelper.decodeString("", ""), -1)
            AnalyticsHelper.userId =
                AnalyticsHelper.getPrefs(appContext).getString(AppHelper.decodeString("", ""), "")
                    ?: ""
            AnalyticsHelper.userSource =
                AnalyticsHelper.getPrefs(appContext).getString(AppHelper.decodeString("", ""), "")
                    ?: ""

            // The saved referrer values go to DeviceInfo before initAnalytics runs.
            DeviceInfo.putReferrer(AnalyticsHelper.userId, AnalyticsHelper.userSource)
            AnalyticsHelper.initAnalytics(appContext)

            // First-run path, taken when either saved value is missing. It may copy a saved id
            // into a user property and run StartupTask on a worker thread, then queries the
            // referrer with a MultiHolder continuation. Otherwise the query gets an
            // AccessibilityChannel. Both paths build ReferrerClientWrapper with kind 2; only the
            // continuation differs.
            if (AnalyticsHelper.trackingType == -1 || AnalyticsHelper.userId.isEmpty()) {
                if (AnalyticsHelper.fallbackValue.isNotEmpty()) {
                    try {
                        val fbId =
                            AnalyticsHelper.getPrefs(appContext).getString(AppHelper.decodeString("", ""), "") ?: ""
                        if (fbId.isNotEmpty()) {
                            setUserProperty(appContext, AppHelper.decodeString("", ""), fbId)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    WorkerThread(StartupTask(appContext, 1)).start()
                }
                val referrerClient = ReferrerClientWrapper(appContext, 2)
                referrerClient.start(MultiHolder(27, referrerClient, appContext))
            } else {
                // Reading value creates the reporter here if it does not exist yet.
                val reporter = AnalyticsHelper.reporterLazy.value
                val fallback = AnalyticsHelper.fallbackValue
                val referrerClient = ReferrerClientWrapper(appContext, 2)
                referrerClient.start(AccessibilityChannel(referrerClient, reporter, fallback, appContext, 29))
            }
        } catch (e: Exception) {
            // Failures in the preference or analytics steps are printed and skipped, so engine
            // startup still goes on.
            e.printStackTrace()
        }

        DeviceInfo.eventSink = ActionLambda.saveDeviceAction
        
        // Copies the list so that appending the signature does not change the caller's list.
        val argList = ArrayList(args)
        // The hash is the hashCode of the first signing certificate as a decimal string. The
        // decoded fallback is used when there are no signatures or the package is not found.
        val sig = try {
            val pm = appApplication.packageManager
            val packageInfo = pm.getPackageInfo(appApplication.packageName, PackageManager.GET_SIGNATURES)
            val signatures = packageInfo.signatures!!
            if (signatures.isNotEmpty()) {
                signatures[0].hashCode().toString()
            } else {
                AppHelper.decodeString("", "")
            }
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
            AppHelper.decodeString("", "")
        }

        // The signature always comes last, so args [a, b] become [a, b, sig].
        argList.add(sig)

        // 3. Start Dart Executor
        val executor = engine.dartExecutor
        // This guard keeps the entrypoint from running a second time on an executor that is
        // already executing Dart.
        if (!executor.isExecutingDart) {
            // The finally block ends the trace section even if execution throws, so begin and end
            // stay paired on this thread.
            Trace.beginSection(TraceNames.clean(""))
            try {
                Objects.toString(entrypoint)
                executor.executeDartEntrypoint(entrypoint, argList)
            } finally {
                Trace.endSection()
            }
        }
        // The engine and callback are stored only after the entrypoint has been started.
        flutterEngine = engine
        pendingCallback = callback

        // 4. Handlers
        AppHelper.decodeString("", "")
        // The sender wraps the executor, which serves as the BinaryMessenger for every outgoing
        // page event.
        channelSender = ChannelSender(executor)

        appApplication.registerActivityLifecycleCallbacks(ActivityTracker())

        // setAdCallback
        adCallback = FlutterAdBridge

        // Method channel
        val messenger = flutterEngine?.dartExecutor
        // Registers twelve handlers, each with a decoded channel name. Six use the AppStateHolder
        // codec and route to CallbackRouter kinds 13 to 18. Four use the SplashHolder codec with
        // kinds 21 to 24, and two use the LanguageHolder codec with kinds 19 and 20.
        if (messenger != null) {
            val n1 = AppHelper.decodeString("", "")
            BasicMessageChannel(messenger, n1, AppStateHolder.getState() as MessageCodec<Any?>).setMessageHandler(CallbackRouter(13))

            val n2 = AppHelper.decodeString("", "")
            BasicMessageChannel(messenger, n2, AppStateHolder.getState() as MessageCodec<Any?>).setMessageHandler(CallbackRouter(14))

            val n3 = AppHelper.decodeString("", "")
            BasicMessageChannel(messenger, n3, AppStateHolder.getState() as MessageCodec<Any?>).setMessageHandler(CallbackRouter(15))

            val n4 = AppHelper.decodeString("", "")
            BasicMessageChannel(messenger, n4, AppStateHolder.getState() as MessageCodec<Any?>).setMessageHandler(CallbackRouter(16))

            val n5 = AppHelper.decodeString("", "")
            BasicMessageChannel(messenger, n5, AppStateHolder.getState() as MessageCodec<Any?>).setMessageHandler(CallbackRouter(17))

            val n6 = AppHelper.decodeString("", "")
            BasicMessageChannel(messenger, n6, AppStateHolder.getState() as MessageCodec<Any?>).setMessageHandler(CallbackRouter(18))

            // SplashHolder
            val n7 = AppHelper.decodeString("", "")
            // The delegated local reads SplashHolder.lazyState when it is used, so the codec is
            // obtained at registration time.
            val lazyOption by SplashHolder.lazyState
            BasicMessageChannel(messenger, n7, lazyOption as MessageCodec<Any?>).setMessageHandler(CallbackRouter(21))

            val n8 = AppHelper.decodeString("", "")
            val lazyOption2 by SplashHolder.lazyState
            BasicMessageChannel(messenger, n8, lazyOption2 as MessageCodec<Any?>).setMessageHandler(CallbackRouter(22))

            val n9 = AppHelper.decodeString("", "")
            val lazyOption3 by SplashHolder.lazyState
            BasicMessageChannel(messenger, n9, lazyOption3 as MessageCodec<Any?>).setMessageHandler(CallbackRouter(23))

            val n10 = AppHelper.decodeString("", "")
            val lazyOption4 by SplashHolder.lazyState
            BasicMessageChannel(messenger, n10, lazyOption4 as MessageCodec<Any?>).setMessageHandler(CallbackRouter(24))

            // LanguageHolder
            val n11 = AppHelper.decodeString("", "")
            val lazyOption5 by LanguageHolder.lazyState
            BasicMessageChannel(messenger, n11, lazyOption5 as MessageCodec<Any?>).setMessageHandler(CallbackRouter(19))

            val n12 = AppHelper.decodeString("", "")
            val lazyOption6 by LanguageHolder.lazyState
            BasicMessageChannel(messenger, n12, lazyOption6 as MessageCodec<Any?>).setMessageHandler(CallbackRouter(20))
        }
    }

    /**
     * Posts DispatchRunnable kind 18 to the sender's main-looper handler, so delivery happens
     * later on the main thread. Before initFlutter this does nothing, and an exception from post
     * is only printed.
     */
    fun sendEvent(key: String, value: String?) {
        val sender = channelSender
        if (sender != null) {
            try {
                sender.handler.post(DispatchRunnable(sender, key, value, 18))
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    fun setUserProperty(context: Context, name: String, value: String) {
        try {
            val uidKey = AppHelper.decodeString("", "")
            // Skips only when the name is the uid key and its recorded value already equals the
            // decoded marker. Any other name or value is recorded and forwarded again.
            if (name == uidKey && sentProperties.containsKey(uidKey) && sentProperties[uidKey] == AppHelper.decodeString("", "")) {
                return
            }
            sentProperties[name] = value
            FirebaseAnalytics.getInstance(context).setUserProperty(name, value)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Copies only String, Int, Long, Double and Boolean values, so other types such as Float or a
     * nested Bundle are dropped. For example, {a="x", b=2, c=1.5f} becomes {"a":"x","b":2}.
     * JSONObject.put throws JSONException for a NaN or infinite Double.
     */
    @Throws(JSONException::class)
    fun bundleToJson(bundle: Bundle): String {
        val json = JSONObject()
        for (key in bundle.keySet()) {
            val value = bundle.get(key)
            when (value) {
                is String -> json.put(key, value)
                is Int -> json.put(key, value.toInt())
                is Long -> json.put(key, value.toLong())
                is Double -> json.put(key, value.toDouble())
                is Boolean -> json.put(key, value)
                // ignore unknown
            }
        }
        return json.toString()
    }
}
