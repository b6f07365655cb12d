/*
 * Implements many framework and library callback interfaces, mostly with fixed, empty or throwing
 * bodies, plus companion helpers. getInstance lazily creates one shared instance under a lock. The
 * three database getters create singletons stored on the database classes with double-checked
 * locking. Companion helpers register and unregister a receiver and log failures, and turn an
 * OkHttp protocol list into length-prefixed bytes. The handler g either acts on the top activity
 * at once or leaves a delayed pending action on the application object.
 */
package app.registry

import app.update.ActivityAction
import app.ads3.BannerAd
import app.ads3.BannerAdHost
import android.content.Context
import android.content.IntentFilter
import android.os.Looper
import android.util.Log
import androidx.databinding.ViewDataBinding
import callback.IndexedCallback
import com.google.android.gms.ads.rewarded.RewardItem
import compat.ReceiverCompat
import data.LocalDatabase
import app.di.LeadActivityGate
import app.text.AppHelper
import app.ui.listeners.MultiCallbackHolder
import java.io.File
import java.io.IOException
import java.lang.ref.ReferenceQueue
import app.receiver.LifecycleReceiver
import app.receiver.ScreenRecordListener
import touch.assistivetouch.easytouch.clean.remove.FileRemoveActivity
import touch.assistivetouch.easytouch.splash.SplashActivity
import touch.assistivetouch.easytouch.splash.welcome.WelcomeActivity
import util.AppUtils
import com.bumptech.glide.manager.LifecycleListener
import com.bumptech.glide.load.Options
import touch.assistivetouch.easytouch.R

class AppServices() : C2.a_2, RewardItem, I2.j_2, J2.m_2, k2.a_2, S2.g_2, G1.j_2, V1.f_2, V2.k_2, a5.a_2,
    androidx.databinding.CreateWeakListener, io.flutter.plugin.platform.d_2, n.b_2, t.w_2 {
    companion object {
        /**
         * Backing field for getInstance, null until the first call.
         */
        @JvmField
        var sInstance: AppServices? = null

        @JvmField
        var sInstanceCompat: AppServices? = null

        /**
         * Synchronized on the companion object, so concurrent first calls create only one
         * instance.
         */
        @Synchronized
        @JvmStatic
        fun getInstance(): AppServices {
            if (sInstance == null) {
                sInstance = AppServices()
            }

            return sInstance!!
        }

        @JvmStatic
        fun isDalvikVm(): Boolean {
            // Reads the java.vm.name system property; if the property is absent, the comparison
            // gives false.
            return "Dalvik" == System.getProperty("java.vm.name")
        }

        @JvmStatic
        fun registerScreenReceiver(context: Context, listener: ScreenRecordListener): LifecycleReceiver? {
            // Creation and registration run inside runCatching, so any exception is logged and the
            // caller gets null instead of a receiver.
            val result = runCatching {
                val receiver = LifecycleReceiver(context, listener)
                ReceiverCompat.register(context, receiver, IntentFilter(AppHelper.decode("", "")))
                receiver
            }
            result.onFailure { t -> AppUtils.logError(AppHelper.decode("", ""), t) }
            return result.getOrNull()
        }

        @JvmStatic
        fun unregisterScreenReceiver(context: Context, receiver: LifecycleReceiver) {
            // Android throws when a receiver that is not registered is unregistered; here any such
            // failure is only logged.
            runCatching {
                context.unregisterReceiver(receiver)
            }.onFailure {
                AppUtils.logError(AppHelper.decode("", ""), it)
            }
        }

        /**
         * Drops HTTP/1.0 and returns the names of the remaining protocols.
         */
        @JvmStatic
        fun filterHttp1Protocols(protocols: List<okhttp3.Protocol>): ArrayList<String> {
            // Input order is kept; for example [HTTP_1_0, HTTP_1_1, HTTP_2] gives ["http/1.1",
            // "h2"].
            val mutableList = mutableListOf<okhttp3.Protocol>()
            protocols.forEach {
                if (it != okhttp3.Protocol.HTTP_1_0) {
                    mutableList.add(it)
                }
            }

            val arrayList = ArrayList<String>(mutableList.size)
            mutableList.forEach {
                arrayList.add(it.toString())
            }
            return arrayList
        }

        /**
         * Writes each protocol name prefixed by its length.
         */
        @JvmStatic
        fun encodeProtocols(protocols: List<okhttp3.Protocol>): ByteArray {
            val buffer = okio.Buffer()
            val protocolString = filterHttp1Protocols(protocols)
            for (protocol in protocolString) {
                val size = protocol.length
                // Each name is preceded by one length byte, so "h2" becomes 0x02 followed by 'h'
                // and '2'. writeByte keeps only the low 8 bits, so a name must be shorter than 256
                // characters.
                buffer.writeByte(size)
                buffer.writeUtf8(protocol)
            }
            // Reads out everything written, which leaves the buffer empty.
            return buffer.readByteArray(buffer.size)
        }
    }

    fun getLocalDatabase(context: Context): LocalDatabase {
        // The unlocked check skips the lock once the instance exists, and the second check inside
        // the lock stops two threads from both creating it.
        if (LocalDatabase.instance == null) {
            synchronized(this) {
                if (LocalDatabase.instance == null) {
                    // Only the application context is kept by the long-lived database, not the
                    // caller's context.
                    val applicationContext = context.applicationContext
                    AppHelper.decode("", "")
                    val database = LocalDatabase(applicationContext, R.layout.ad_local_cache, 1)
                    database.setCallback(IndexedCallback(database, 15))
                    LocalDatabase.instance = database
                }
            }
        }

        return LocalDatabase.instance!!
    }

    fun getCacheDatabase(context: Context): BannerAdHost {
        // Uses the same double-checked creation as getLocalDatabase, stored on BannerAdHost.
        if (BannerAdHost.instance == null) {
            synchronized(this) {
                if (BannerAdHost.instance == null) {
                    BannerAdHost.instance = BannerAdHost(context.applicationContext, 1)
                }
            }
        }
        return BannerAdHost.instance!!
    }

    fun getFileRemoveDatabase(activity: FileRemoveActivity): BannerAd {
        if (BannerAd.instance == null) {
            synchronized(this) {
                if (BannerAd.instance == null) {
                    // Only the activity's application context is passed in, so the singleton does
                    // not hold the activity.
                    BannerAd.instance = BannerAd(activity.applicationContext, 0)
                }
            }
        }

        return BannerAd.instance!!
    }

    override fun a() {
    }

    override fun b(metadata: t.k_2, mediaTimeEventGenerated: Boolean) {
    }

    /**
     * Calls onStart on the given listener right away; the matching method l does nothing.
     */
    override fun c(requestType: LifecycleListener) {
        requestType.onStart()
    }

    override fun d(requestType: J2.t_2) {
        throw UnsupportedOperationException()
    }

    override fun e(decoderFactory: I2.g_2, priority: E2.W_2): I2.i_2 {
        return I2.i_2.a
    }

    override fun f(looper: Looper, listener: F2.m_2) {
    }

    /**
     * Only events whose c is 11 are handled; null events and every other value are ignored.
     */
    override fun g(event: u4.a_2?) {
        event?.let { itEvent ->
            when (itEvent.c) {
                11 -> {
                    AppUtils.getApplication()?.let { itSystemServiceLifecycleRegister ->
                        val paths = arrayListOf<Class<*>>(SplashActivity::class.java, WelcomeActivity::class.java)
                        paths.addAll(LeadActivityGate.getActivityClasses())
                        if (itSystemServiceLifecycleRegister.isForeground(paths)) {
                            // When isForeground is true, the top activity, if there is one, goes
                            // to AppHelper.handleActivity. The method then returns, so the pending
                            // action below is not set.
                            MultiCallbackHolder.getInstance().getTopActivity()?.let { itAdBlockActivity ->
                                AppHelper.handleActivity(itAdBlockActivity)
                            }

                            return
                        }
                    }

                    // Otherwise the work is deferred. The application object gets a pending flag,
                    // the excluded activity list, a delay of 200 and ActivityAction.DEFAULT as its
                    // callback. If getApplication gives null, nothing happens.
                    AppUtils.getApplication()?.let { itSystemServiceLifecycleRegister ->
                        val action = ActivityAction.DEFAULT
                        val paths = arrayListOf<Class<*>>(SplashActivity::class.java, WelcomeActivity::class.java)
                        paths.addAll(LeadActivityGate.getActivityClasses())
                        itSystemServiceLifecycleRegister.pendingAction = true
                        itSystemServiceLifecycleRegister.excludedActivities = paths
                        itSystemServiceLifecycleRegister.pendingDelay = 200L
                        itSystemServiceLifecycleRegister.pendingCallback = action
                    }
                }

                else -> {}
            }
        }
    }

    override fun getAmount(): Int {
        return 1
    }

    override fun getType(): String {
        return ""
    }

    override fun h(): Long {
        return System.currentTimeMillis()
    }

    override fun i(decoderFactory: E2.W_2): Int {
        // Gives 1 when decoderFactory.o is set and 0 when it is null.
        return if (decoderFactory.o == null) 0 else 1
    }

    override fun j(stackTrace: Array<StackTraceElement>): Array<StackTraceElement> {
        // A trace of up to 1024 frames is returned as the same array; a longer one is cut to 1024
        // frames.
        if (stackTrace.size <= 1024) {
            return stackTrace
        }

        // Keeps the first and the last 512 frames.
        val trimmed = arrayOfNulls<StackTraceElement>(1024)
        // With 2000 frames, indices 0 to 511 and 1488 to 1999 are copied, and the 976 frames in
        // between are dropped.
        System.arraycopy(stackTrace, 0, trimmed, 0, 512)
        System.arraycopy(
            stackTrace,
            stackTrace.size - 512,
            trimmed,
            512,
            512
        )
        // The cast holds because the two copies fill all 1024 slots, so no null is left.
        @Suppress("UNCHECKED_CAST")
        return trimmed as Array<StackTraceElement>
    }

    override fun k(): J2.t_2 {
        return J2.o(-0x7fffffffffffffffL)
    }

    override fun l(requestType: LifecycleListener) {
    }

    override fun m(requestType: t.k_2): Boolean {
        return false
    }

    override fun create(
        bindingComponent: ViewDataBinding,
        binderVersion: Int,
        referenceQueue: ReferenceQueue<ViewDataBinding>
    ): androidx.databinding.WeakListener<*> {
        // The new holder keeps the WeakListener built around it. That same listener is returned,
        // which ties the binding, version and reference queue to the holder.
        val listener = MultiCallbackHolder()
        listener.reference = androidx.databinding.WeakListener(bindingComponent, binderVersion, listener, referenceQueue)
        return listener.reference as androidx.databinding.WeakListener<*>
    }

    override fun o(media: I2.g_2, decoderFactory: E2.W_2): f.a_2? {
        // Follows the same null test as i: null when decoderFactory.o is null, otherwise a new
        // result with fixed arguments.
        return if (decoderFactory.o == null) {
            null
        } else {
            f.a_2(I2.e_2(I2.l_2(), 6001), 4)
        }
    }

    override fun p(resource: Any, file: File, encodeDecoderFactory: Options): Boolean {
        // The casts are unchecked, so anything other than a Glide Resource holding a GifDrawable
        // throws ClassCastException before the try.
        val drawable = (resource as com.bumptech.glide.load.engine.Resource<*>).get() as com.bumptech.glide.load.resource.gif.GifDrawable
        val success: Boolean
        success = try {
            val source = drawable.buffer
            // A read-only duplicate is written, so the drawable's own buffer position and limit
            // stay as they were.
            val dst = source.asReadOnlyBuffer()
            com.bumptech.glide.util.ByteBufferUtil.toFile(dst, file)
            true
        } catch (e: IOException) {
            Log.isLoggable("GifEncoder", Log.WARN)
            false
        }
        return success
    }

    override fun q() {
        throw UnsupportedOperationException()
    }

    @Throws(IOException::class)
    override fun r(config: V2.j_2): V2.l_2 {
        // When t3.w_2.a is at least 31, a token taken from config goes through the t3 helpers, and
        // an S2.i_2 built on it handles config. Otherwise R8.k_2(12) handles it.
        return if (t3.w_2.a >= 23 && t3.w_2.a >= 31) {
            val token = t3.k_2.e(config.c.l)
            t3.w_2.u(token)
            t3.a_2.r()
            S2.i_2(token).r(config)
        } else {
            R8.k_2(12).r(config)
        }
    }

    override fun release() {
    }

    override fun s(i: Int, type: Int): J2.w_2 {
        throw UnsupportedOperationException()
    }

    override fun t(input: J2.h_2): Long {
        return -1
    }

    override fun u(l: Long) {
    }

    override fun v(encodeDecoderFactory: Options): Int {
        return 1
    }
}
