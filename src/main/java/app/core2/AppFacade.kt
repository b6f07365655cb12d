/*
 * Gathers many unrelated callback interfaces into one class, plus a companion of static helpers.
 * The variant number passed in picks the behaviour of the messenger constructor and of toString.
 * The companion holds process-wide singletons, and initPrefs must run before any preference
 * helper: those helpers dereference prefsStore with !! and throw otherwise. initPrefs also creates
 * the shared AppFacade instance. The other helpers build and launch intents for the main screen,
 * feedback, rating, the keep-alive service and the permission request flow, and they create
 * codecs, HTTP connections and retry policies.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.core2

import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.media.MediaCodec
import android.os.Build
import android.os.Bundle
import android.util.Log
import androidx.fragment.app.FragmentActivity
import app.ads3.BannerAd
import app.ads3.ReusableAd
import app.base.BaseActivity
import app.bridge.DispatchHolder
import app.delegate.TaggedDelegate
import app.di.LeadActivityGate
import app.diskcache.DiskCacheEditor
import androidx.sqlite.db.SupportSQLiteOpenHelper as Session
import app.diskcache.SessionFactory
import app.feedback.FeedbackConfig
import app.handler.Assertions
import app.text.AppHelper
import backoff.BackoffConfig
import callbacks.Callback
import channels.AdManager
import codec.CodecFactory
import codec.CodecParams
import codec.LoadResult
import codecs.Codec
import io.flutter.plugin.common.StandardMessageCodec as StandardCodec
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import decoding.Decoder2
import dev.bravavia.feedback.FeedbackActivity
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelper
import events.Listener
import events.Observer2
import app.permission.ui.PermissionGuideDialog
import app.permission.ui.TrackerListener
import hashing.DigestHolder
import app.dispatch3.HttpResponse
import app.coroutine.CoroutineLauncher
import lifecycle.Lifecycle2
import limits.MultipliersEntity
import logging.AppLog
import messages.AccessibilityChannel
import io.flutter.plugin.common.BinaryMessenger
import org.json.JSONObject
import policy.PolicySource
import policy.RetryPolicy
import app.report.ErrorReporter
import settings.DoctorExecutor
import sinks.Sink
import androidx.sqlite.db.SupportSQLiteOpenHelper.Callback as Config
import touch.assistivetouch.easytouch.AppApplication
import touch.assistivetouch.easytouch.main.MainActivity
import touch.assistivetouch.easytouch.permission.PermissionRequestActivity
import touch.assistivetouch.easytouch.permission.PermissionRequestBackupActivity
import touch.assistivetouch.easytouch.services.KeepAliveService
import touch.assistivetouch.easytouch.setting.rate.RateHolderActivity
import androidx.activity.ComponentActivity
import app.codec.CodecWrapper
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

/**
 * Implements every listed interface at once, so one object can be handed to each API that wants
 * one of them. Most of the callbacks below do nothing.
 */
class AppFacade(val variant: Int) :
    SessionFactory,
    Lifecycle2,
    Listener,
    Callback,
    SuccessContinuation<Any?, Boolean>,
    Sink,
    Decoder2,
    CodecFactory,
    PolicySource,
    Observer2 {

    /**
     * Variant 20 attaches a TaggedDelegate to the channel named flutter/textinput. Any other value
     * attaches a DispatchHolder to flutter/accessibility. Both handlers receive this object and
     * the tag 17. The primary constructor registers no handler at all.
     */
    constructor(messenger: BinaryMessenger, variant: Int) : this(variant) {
        when (variant) {
            20 -> {
                val delegate = TaggedDelegate(this, 17)
                AdManager(
                    messenger,
                    "flutter/textinput",
                    Codec.INSTANCE,
                    8
                ).setHandler(delegate)
            }
            else -> {
                val holder = DispatchHolder(this, 17)
                AccessibilityChannel(
                    messenger,
                    "flutter/accessibility",
                    StandardCodec.INSTANCE,
                    null,
                    21
                ).setHandler(holder)
            }
        }
    }

    override fun reset() {}

    /**
     * Allocates a fresh bitmap on each call. Nothing is pooled, which matches the empty reset.
     */
    override fun createBitmap(width: Int, height: Int, config: Bitmap.Config): Bitmap =
        Bitmap.createBitmap(width, height, config)

    override fun getTag(): String? = null

    /**
     * Frees the bitmap's pixel memory at once, so the caller must not draw or read it afterwards.
     */
    override fun recycleBitmap(bitmap: Bitmap) = bitmap.recycle()

    /**
     * Unpacks the editor's untyped fields by casting. entry must be the database name, owner the
     * open-helper callback, and target a Context. A wrong type throws ClassCastException before
     * any helper is built.
     */
    override fun createSession(config: DiskCacheEditor): Session {
        val name = config.entry as String
        val owner = config.owner as Config
        val context = config.target as Context
        val done = config.done
        return FrameworkSQLiteOpenHelper(context, name, owner, done)
    }

    /**
     * Wraps a new SHA-256 MessageDigest on each call. Every Java platform must provide SHA-256, so
     * the checked exception is rethrown unchecked instead of being declared.
     */
    override fun createDigest(): Any =
        try {
            DigestHolder(MessageDigest.getInstance("SHA-256"))
        } catch (e: NoSuchAlgorithmException) {
            throw RuntimeException(e)
        }

    override fun createBitmapCopy(width: Int, height: Int, config: Bitmap.Config): Bitmap =
        Bitmap.createBitmap(width, height, config)

    /**
     * Ignores the previous task's result and completes at once with true. The cast to Void means a
     * non-null argument of any other type throws.
     */
    override fun then(param: Any?): Task<Boolean> {
        (param as Void?)
        return Tasks.forResult(true)
    }

    override fun onLevelChanged(level: Int) {}

    override fun onResult(v: Any?) {}

    /**
     * Returns the same fixed policy as createRetryPolicy.
     */
    override fun createPolicyFromJson(dt: DoctorExecutor, json: JSONObject): RetryPolicy = createRetryPolicy(dt)

    override fun onTiming(id: Long, instanceId: String?) {}

    override fun onFinish() {}

    override fun onCreateLog(bundle: Bundle) {
        Log.isLoggable("FirebaseCrashlytics", 3)
    }

    /**
     * Creates the codec, then configures and starts it, with each step inside a trace section. If
     * any later step throws, the codec already created is released before the exception is
     * rethrown, so it does not leak. If createCodec itself fails, codec stays null and nothing is
     * released.
     */
    @Throws(IOException::class)
    override fun createDecoder(params: CodecParams): LoadResult {
        var codec: MediaCodec? = null
        try {
            codec = createCodec(params)
            Assertions.beginSection("configureCodec")
            // Flags 0 configures the codec as a decoder rather than an encoder.
            codec.configure(params.mediaFormat, params.surface, params.crypto, 0)
            Assertions.endSection()
            Assertions.beginSection("startCodec")
            codec.start()
            Assertions.endSection()
            return CodecWrapper(codec)
        } catch (e: Exception) {
            codec?.release()
            throw e
        }
    }

    /**
     * Variant 27 returns a fixed multi-line settings text. Every other variant falls back to the
     * default Object string.
     */
    override fun toString(): String =
        when (variant) {
            27 -> "channelMask=4\n                      encoding=2\n                      sampleRate=44100\n                      bufferSize=131072\n                      privileged=true\n                      legacy app looback=false"
            else -> super.toString()
        }

    /**
     * Double-checked lazy singleton. The unlocked read skips locking once an instance exists. The
     * second read inside the lock stops two threads that both saw null from building two
     * instances. The lock is this facade, so callers must share one AppFacade for the check to
     * exclude each other. The application context is used, so the singleton does not keep the
     * passed activity.
     */
    fun getReusableAd(context: FragmentActivity): ReusableAd {
        var inst = ReusableAd.instance
        if (inst == null) {
            synchronized(this) {
                inst = ReusableAd.instance
                if (inst == null) {
                    val ctx = context.applicationContext
                    AppHelper.decodeString("", "")
                    inst = ReusableAd(ctx, 1).also {
                        it.tag = ""
                        ReusableAd.instance = it
                    }
                }
            }
        }
        // inst is either the existing instance or the one just assigned, so !! cannot fail here.
        return inst!!
    }

    /**
     * Same double-checked pattern as getReusableAd, passing 2 instead of 1 and setting no tag.
     */
    fun getBannerAd(context: Context): BannerAd {
        var inst = BannerAd.instance
        if (inst == null) {
            synchronized(this) {
                inst = BannerAd.instance
                if (inst == null) {
                    val ctx = context.applicationContext
                    inst = BannerAd(ctx, 2).also {
                        BannerAd.instance = it
                    }
                }
            }
        }
        return inst!!
    }

    /**
     * Shows the dialog before returning it, so callers receive one that is already visible.
     * requestSource has no default, so it must be passed by name whenever trackerListener is left
     * out.
     */
    fun createTracker(
        context: ComponentActivity,
        trackerListener: TrackerListener? = null,
        requestSource: String,
        hasPermission: Boolean = true,
        track: Boolean? = true
    ): PermissionGuideDialog {
        val dialog = PermissionGuideDialog(
            context, hasPermission, trackerListener, track, requestSource
        )
        dialog.show()
        return dialog
    }

    companion object {
        /**
         * Process-wide facade. It stays null until ensureInstance runs, either directly or through
         * initPrefs.
         */
        @JvmStatic
        var instance: AppFacade? = null

        /**
         * Set by initPrefs. Every preference helper below dereferences it with !!, so calling them
         * earlier throws NullPointerException.
         */
        @JvmField
        var prefsStore: PrefsStore? = null

        // The clean screen reaches the preferences, Main and its permission request under these names
        val store: PrefsStore
            get() = prefsStore!!

        fun startMain(flags: Int?, context: Context) = startMainActivity(flags, context)

        /**
         * Returns 0 for a key that was never stored.
         */
        fun getLong(key: String): Long = getLongPref(key)

        /**
         * The argument order is value first, then key, matching putPref.
         */
        fun putLong(value: Long, key: String) = putPref(value, key)

        /**
         * Forwards with newTask and isAgain fixed to false. The backup-activity branch needs
         * newTask, so from here only the bring-to-front branch or a fresh request activity can
         * happen.
         */
        fun startPermissionRequest(
            context: Context,
            toPackage: String,
            fromApplication: Boolean,
            flags: Int,
            forceFlags: Int,
            timeout: Int,
            type: Int,
            resource: String,
            tips: Boolean,
            force: Boolean,
            requestCode: Int
        ) = startPermissionRequest(
            context, toPackage, fromApplication, false, flags, forceFlags, timeout, type, resource, tips, false, force
        )

        /**
         * 显示FeedbackActivity
         */
        fun startFeedbackActivity(
            activity: android.app.Activity,
            config: FeedbackConfig
        ) {
            // Publishes the config through the static FeedbackActivity.config before the start,
            // then also copies its fields into extras. The list casts throw ClassCastException if
            // a list is not an ArrayList; a null list goes in as a null extra.
            val oldConfig = FeedbackActivity.config
            FeedbackActivity.config = config
            val intent = Intent(activity, FeedbackActivity::class.java).apply {
                putExtra("subject", config.subject)
                putExtra("email", config.email)
                putExtra("authority", config.authority)
                putParcelableArrayListExtra("fileList", config.fileList)
                putIntegerArrayListExtra(
                    "feedbackReasonList",
                    config.feedbackReasonIds as ArrayList<Int>?
                )
                putIntegerArrayListExtra("titleColorList", config.titleColors as ArrayList<Int>?)
                putExtra("resource", config.resource)
            }
            // Request code 1 lets the calling activity pick this result out in onActivityResult.
            activity.startActivityForResult(intent, 1)

        }

        fun getLongPref(key: String): Long =
            prefsStore!!.prefs.getLong(key, 0L)

        /**
         * Instantiates the codec by the exact name from params.codecInfo. The trace label carries
         * that name, as in createCodec:<name>.
         */
        @Throws(IOException::class)
        fun createCodec(params: CodecParams): MediaCodec {
            val codecName = params.codecInfo.name
            Assertions.beginSection("createCodec:$codecName")
            val codec = MediaCodec.createByCodecName(codecName)
            Assertions.endSection()
            return codec
        }

        /**
         * The first argument is one hour from now (current time plus 3600000 ms). All other values
         * are constants, so every call yields the same settings apart from that deadline.
         */
        fun createRetryPolicy(dt: DoctorExecutor): RetryPolicy {
            val multipliers = MultipliersEntity(8)
            val configData = BackoffConfig(true, false, false)
            return RetryPolicy(
                System.currentTimeMillis() + 3600000,
                multipliers, configData, 10.0, 1.2, 60
            )
        }

        /**
         * Sends a plain GET and connects eagerly, so network failures surface here as IOException.
         * It must run off the main thread because connect() blocks on network I/O.
         */
        @Throws(IOException::class)
        fun openConnection2(spec: String): HttpResponse {
            val httpURLConnection = URL(spec).openConnection() as HttpURLConnection
            httpURLConnection.requestMethod = "GET"
            httpURLConnection.connect()
            return HttpResponse(httpURLConnection)
        }

        /**
         * Builds the facade through the primary constructor with variant 0, so no channel handler
         * is registered and toString takes the default branch. It locks on the class object.
         */
        fun ensureInstance() {
            if (instance == null) {
                synchronized(AppFacade::class.java) {
                    if (instance == null) {
                        instance = AppFacade(0)
                    }
                }
            }
        }

        /**
         * Runs only while prefsStore is null, so repeated calls do nothing. It reuses
         * PrefsStore.instance if another path already created it. Otherwise it builds a store
         * under the PrefsStore companion lock, opening private-mode preferences (mode 0) through
         * the application context. ensureInstance is called only after the store is assigned.
         */
        fun initPrefs(application: AppApplication) {
            if (prefsStore == null) {
                var store = PrefsStore.instance
                if (store == null) {
                    synchronized(PrefsStore) {
                        store = PrefsStore.instance
                        if (store == null) {
                            val applicationContext = application.applicationContext
                            AppHelper.decodeString("", "")
                            store = PrefsStore().also {
                                // prefs is lateinit, so it is set before the store is published
                                // through the volatile PrefsStore.instance. Any thread that reads
                                // instance therefore sees prefs already assigned.
                                it.prefs = applicationContext.getSharedPreferences(
                                    AppHelper.decodeString("", ""),
                                    0
                                )
                                PrefsStore.instance = it
                            }
                        }
                    }
                }
                this.prefsStore = store
                ensureInstance()
            }
        }

        /**
         * Dispatches on the runtime type. String, Int, Boolean, Float and Long are stored natively
         * with asynchronous apply(). A ByteArray is decoded as a String with the default charset.
         * Anything else is stored as its toString(). For example, putPref(5, "k") stores an Int,
         * so a later getLongPref("k") throws ClassCastException.
         */
        @JvmStatic
        fun putPref(value: Any, key: String) {
            when {
                value is String -> prefsStore!!.putString(key, value)
                value is Int -> prefsStore!!.apply { prefs.edit().putInt(key, value).apply() }
                value is Boolean -> prefsStore!!.apply { prefs.edit().putBoolean(key, value).apply() }
                value is Float -> prefsStore!!.apply { prefs.edit().putFloat(key, value).apply() }
                value is Long -> prefsStore!!.apply { prefs.edit().putLong(key, value).apply() }
                value is ByteArray -> prefsStore!!.putString(key, String(value))
                else -> prefsStore!!.putString(key, value.toString())
            }
        }

        /**
         * Null flags leave the intent's defaults unchanged. Callers passing a non-activity context
         * need FLAG_ACTIVITY_NEW_TASK in flags.
         */
        fun startMainActivity(flags: Int?, context: Context) {
            val intent = Intent(context, MainActivity::class.java).apply {
                flags?.let { this.flags = it }
            }
            context.startActivity(intent)
        }

        /**
         * Three exclusive outcomes are checked in order. If the launcher is blocked, it logs and
         * skips. If requireLeadShown is set but the permission lead has not been shown, it logs
         * and skips. Otherwise it starts the service, and any exception, such as a
         * background-start restriction, is reported rather than thrown.
         */
        fun startKeepAliveService(context: Context, requireLeadShown: Boolean) {
            if (CoroutineLauncher.isBlocked()) {
                AppLog.print(AppHelper.decodeString("", ""))
            } else if (requireLeadShown && !LeadActivityGate.permissionLeadShown) {
                AppLog.print(AppHelper.decodeString("", ""))
            } else {
                try {
                    context.startService(Intent(context, KeepAliveService::class.java))
                } catch (e: Exception) {
                    ErrorReporter.report(AppHelper.decodeString("", ""), e)
                }
            }
        }

        /**
         * The context is a service, so flags are set explicitly before CoroutineLauncher launches
         * the rate screen. rate travels as an Int extra.
         */
        fun startRateActivity(service: KeepAliveService, rate: Int) {

            val openRatedDialogActivity = Intent(
                service,
                RateHolderActivity::class.java
            )
            openRatedDialogActivity.putExtra(
                AppHelper.decodeString("", ""), rate
            )
            openRatedDialogActivity.setFlags(268435456)
            CoroutineLauncher.launch(service, openRatedDialogActivity, 0L)
        }

        /**
         * Picks one of three paths. For a repeat request (toPackage matches a fixed value, or
         * isAgain is set) where the request activity has the matching sourceTag or resultValue is
         * true, it only tries to bring the recorded task forward. It returns without launching
         * anything, even when no task matches. A repeat with newTask set while the request
         * activity already exists launches the backup activity. Every other case launches a fresh
         * PermissionRequestActivity.
         */
        fun startPermissionRequest(
            context: Context,
            toPackage: String,
            fromApplication: Boolean = true,
            newTask: Boolean = true,
            flags: Int = -1,
            forceFlags: Int = 0,
            timeout: Int = 0,
            type: Int = 0,
            resource: String = "",
            tips: Boolean = true,
            isAgain: Boolean = false,
            force: Boolean = true
        ) {
            val opened = PermissionRequestActivity.isCreated
            val againPermission = toPackage == AppHelper.decodeString("", "") || isAgain
            if (againPermission && (PermissionRequestActivity.sourceTag == AppHelper.decodeString("", "") ||
                        PermissionRequestActivity.resultValue == true)
            ) {
                AppLog.log(AppHelper.decodeString("", ""), AppHelper.decodeString("", ""))
                // PermissionRequestActivity recorded this taskId. Only the app task with the same
                // id is moved to the front.
                val taskId: Int = PermissionRequestActivity.taskId
                val manager = context.getSystemService(AppHelper.decodeString("", "")) as ActivityManager
                val appTasks = manager.appTasks
                if (appTasks != null && appTasks.isNotEmpty()) {
                    for (appTask in appTasks) {
                        // A task whose info is null is skipped, and the search continues.
                        val taskInfo = appTask?.taskInfo ?: continue
                        // TaskInfo.taskId exists from API 29. Earlier versions read the older id
                        // field.
                        val id: Int = if (Build.VERSION.SDK_INT >= 29) taskInfo.taskId else taskInfo.id
                        if (id == taskId) {
                            manager.moveTaskToFront(id, 0)
                            return
                        }
                    }
                    return
                }
            } else if (againPermission && newTask && opened) {
                AppLog.log(AppHelper.decodeString("", ""), AppHelper.decodeString("", ""))
                val requestCode: Int = PermissionRequestBackupActivity.requestCode
                Intent(context, PermissionRequestBackupActivity::class.java).apply {
                    if (newTask || context !is Activity) {
                        setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    }
                    putExtra(AppHelper.decodeString("", ""), toPackage)
                    putExtra(AppHelper.decodeString("", ""), fromApplication)
                    putExtra(AppHelper.decodeString("", ""), flags)
                    putExtra(AppHelper.decodeString("", ""), forceFlags)
                    putExtra(AppHelper.decodeString("", ""), timeout)
                    putExtra(AppHelper.decodeString("", ""), type)
                    putExtra(AppHelper.decodeString("", ""), resource)
                    putExtra(AppHelper.decodeString("", ""), tips)

                    putExtra(AppHelper.decodeString("", ""), force)
                    CoroutineLauncher.launch(context, this, 0L)
                }
            } else {
                Intent(context, PermissionRequestActivity::class.java).apply {
                    // CLEAR_TASK together with NEW_TASK removes any activities already in the
                    // target task before the request activity starts, so a fresh request never
                    // sits on top of an old one.
                    if (newTask || context !is Activity) {
                        setFlags(
                            Intent.FLAG_ACTIVITY_NEW_TASK or
                                    Intent.FLAG_ACTIVITY_CLEAR_TASK
                        )
                    }
                    putExtra(AppHelper.decodeString("", ""), toPackage)
                    putExtra(AppHelper.decodeString("", ""), fromApplication)
                    putExtra(AppHelper.decodeString("", ""), flags)
                    putExtra(AppHelper.decodeString("", ""), forceFlags)
                    putExtra(AppHelper.decodeString("", ""), timeout)
                    putExtra(AppHelper.decodeString("", ""), type)
                    putExtra(AppHelper.decodeString("", ""), resource)
                    putExtra(AppHelper.decodeString("", ""), tips)

                    putExtra(AppHelper.decodeString("", ""), isAgain)
                    putExtra(AppHelper.decodeString("", ""), force)
                    CoroutineLauncher.launch(context, this, 0L)
                }
            }
        }
    }
}
