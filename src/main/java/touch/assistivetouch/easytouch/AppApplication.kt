package touch.assistivetouch.easytouch

import android.app.Activity
import android.app.Application
import android.content.Context
import app.core2.AppFacade
import app.device.toggles.ActivityTracker
import app.di.CodecResolutionProbe
import app.di.PerformanceLevelDetector
import app.holder.AppHolder
import app.keepalive.DelegateHolder
import app.keepalive.KeepAliveManager
import config.KeepAliveConfig
import dagger.hilt.internal.GeneratedComponentManager
import hilt.components.FragmentComponentManager
import java.lang.ref.WeakReference

/**
 * The application: the root of the generated components (app.di.AppComponentImpl), the holder
 * of the app-wide state the screens read, and the owner of the activity tracker.
 */
class AppApplication : Application(), GeneratedComponentManager<Any> {

    private val componentManager = FragmentComponentManager(this)

    /** The activity last resumed; cleared again when it pauses. */
    @JvmField
    var topActivityRef: WeakReference<Activity>? = null

    @JvmField
    var wasInitialized = false

    /** Delay before the app-open ad is released, 0 to release it at once. */
    @JvmField
    var startTimeMillis = 0L

    // App-open ad state
    @JvmField
    var appOpenAd: Any? = null

    @JvmField
    var isShowingAd = false

    @JvmField
    var loadTime = 0L

    @JvmField
    var onShowComplete: Any? = null

    // An action that waits for the app to come to the front again, unless one of excludedActivities is on top
    // (set by AppServices on bus event 11)
    @JvmField
    var pendingAction = false

    @JvmField
    var excludedActivities: ArrayList<Class<*>> = ArrayList()

    @JvmField
    var pendingDelay = 0L

    @JvmField
    var pendingCallback: ((Activity) -> Unit)? = null

    /** True when the activity on top is one of [classes]. */
    fun isForeground(classes: List<Class<*>>): Boolean = topActivityRef?.get()?.let { it.javaClass in classes } ?: false

    override fun generatedComponent(): Any = componentManager.generatedComponent()

    override fun onCreate() {
        super.onCreate()
        instance = this
        appContext = applicationContext
        app.accessibility.util.AppHelper.application = this
        AppHolder.initPreferences(this)
        AppFacade.initPrefs(this)
        ActivityTracker(this, DelegateHolder(this))
        // The keep-alive SDK's decoder, which its permission init (MainActivity) asks for first
        KeepAliveManager.getInstance().decoder = KeepAliveConfig()
        PerformanceLevelDetector(this).detect()
        Thread { CodecResolutionProbe.resolve() }.start()
    }

    /** An app-open ad stays valid for four hours after it was loaded. */
    fun isAdValid(ad: Any?): Boolean =
        ad != null && System.currentTimeMillis() - loadTime < AD_VALID_MILLIS

    companion object {
        const val DEFAULT_FLAGS = 0
        private const val AD_VALID_MILLIS = 4 * 3600 * 1000L

        @JvmStatic
        var instance: AppApplication? = null

        @JvmStatic
        var appContext: Context? = null
    }
}
