/*
 * Decides, each time the whole app returns to the foreground, whether to start WelcomeActivity,
 * and keeps track of the app's activities meanwhile. The init block registers the tracker for
 * activity callbacks, and AppForegroundObserver calls onAppForeground and onAppBackground. Weak
 * references to the last started and last resumed activity are the shared state these entry points
 * read. onAppForeground passes the resumed activity through a chain of checks that ends in a
 * single canShowOpenAd decision. Each resume also posts a delayed MainTaskRunnable, and only the
 * newest one survives.
 */
package app.device.toggles

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.ProcessLifecycleOwner
import app.accessibility.AccessibilityFlags
import app.ads.AdEligibility
import app.ads3.AdLog
import sdk.AdSdk
import app.coroutine.CoroutineLauncher
import app.di.AccessibilityServiceToggler
import app.di.LeadActivityGate
import app.events.EventListener
import app.feedback.FeedbackEventMap
import app.keepalive.DelegateHolder
import ads.BaseAd
import app.overlay.OverlayFlags
import app.prefs.AdRemoteSettings
import app.similar.MainTaskRunnable
import app.text.AppHelper
import app.ui.listeners.MultiCallbackHolder
import app.ui2.ActivityRegistry
import app.ui2.AdLoader2
import com.google.android.gms.ads.AdActivity
import dev.bravavia.accessibility.AccessibilityHolderActivity
import dev.bravavia.common.core.activity.PolicyActivity
import dev.bravavia.feedback.FeedbackActivity
import logging.log
import touch.assistivetouch.easytouch.AppApplication
import touch.assistivetouch.easytouch.clean.dialog.NotEnoughStorageHolderActivity
import touch.assistivetouch.easytouch.clean.remove.FileRemoveActivity
import touch.assistivetouch.easytouch.folating.favoriteapp.SelectAppActivity
import touch.assistivetouch.easytouch.permission.PermissionLeadActivity
import touch.assistivetouch.easytouch.permission.PermissionRequestActivity
import touch.assistivetouch.easytouch.permission.PermissionRequestBackupActivity
import touch.assistivetouch.easytouch.receivers.ShowFloatingViewActivity
import touch.assistivetouch.easytouch.setting.keepalive.KeepAliveLeadHolderActivity
import touch.assistivetouch.easytouch.setting.language.LanguageSelectActivity
import touch.assistivetouch.easytouch.setting.rate.RateHolderActivity
import touch.assistivetouch.easytouch.splash.SplashActivity
import touch.assistivetouch.easytouch.splash.guide.GuideActivity
import touch.assistivetouch.easytouch.splash.welcome.WelcomeActivity
import touch.assistivetouch.easytouch.utils.base.EntranceCrashHandleActivity
import java.lang.ref.WeakReference
import java.util.LinkedList
import kotlin.math.abs

/**
 * Building an instance registers it in both places, so a second instance would get every callback
 * again.
 */
internal class ActivityTracker(
    application: AppApplication,
    private val delegateHolder: DelegateHolder
) : Application.ActivityLifecycleCallbacks {

    /** The holder of the application, as the resume task reads it. */
    val appHolder: DelegateHolder get() = delegateHolder

    /**
     * Set by onActivityStarted and read by onAppBackground; the weak reference does not keep a
     * finished activity in memory.
     */
    private var startedActivity: WeakReference<Activity>? = null
    /**
     * Overwritten on every resume; onAppForeground reads it as the activity the user is returning
     * to.
     */
    private var resumedActivity: WeakReference<Activity>? = null
    /**
     * Created lazily on the first resume and bound to the main looper, so posted tasks run on the
     * UI thread.
     */
    private var handler: Handler? = null
    /**
     * The task posted by the latest resume, kept so the next resume can cancel it before it runs.
     */
    private var pendingRunnable: MainTaskRunnable? = null
    /**
     * Set by the first ON_RESUME and cleared by ON_STOP, so the foreground work runs once per
     * visit.
     */
    private var isForeground = false

    init {
        application.registerActivityLifecycleCallbacks(this)
        ProcessLifecycleOwner.get().lifecycle.addObserver(
            AppForegroundObserver(this)
        )
    }

    fun onAppForeground() {
        if (isForeground) return
        isForeground = true
        // With no resumed activity, or one already collected, the method returns here. It then
        // skips permissionLeadShown, event registration and the accessibility sync, yet
        // isForeground stays true.
        val activity = resumedActivity?.get() ?: return
        // While suppression is on, no ad check runs at all; the flag is cleared only when the user
        // returns to an activity outside the suppressed set.
        if (ActivityRegistry.suppressOpenAd) {
            // Suppression ends once the user leaves the listed activities
            if (!ActivityRegistry.suppressedActivityClasses.contains(activity::class)) {
                ActivityRegistry.suppressOpenAd = false
            }
        } else {
            val adFree = AdEligibility.isAdFree(activity)
            // An ad-free user short-circuits, so the loader is never asked whether open ads are
            // enabled.
            val openAdEnabled = if (adFree) false else AdLoader2.getInstance(activity).isOpenAdEnabled()
            val tag = ActivityRegistry.tag
            // Only the final else branch can set this to true; every other branch leaves it false
            // and only logs.
            var canShowOpenAd = false
            if (!openAdEnabled) {
                AdLog.log(tag, AppHelper.decodeString("", ""))
            } else {
                // A null last-show time counts as 0, which makes the distance the current epoch
                // time and so passes any interval. For example, a show at 1,000,000 and now at
                // 1,030,000 give 30,000. abs keeps the distance positive if the clock moves
                // backward.
                val distance = abs(System.currentTimeMillis() - (BaseAd.lastShowTime ?: 0L))
                val settings = AdRemoteSettings.getInstance()
                AdSdk.instance.ensureInitialized(activity)
                val interval = settings.openAdInterval
                AdLog.log(tag, "OpenAd Show TimeStamp distance = $distance\uff0c openAdInterval = $interval")
                val currentSettings = AdRemoteSettings.getInstance()
                AdSdk.instance.ensureInitialized(activity)
                // With an interval of 60,000, a distance of 30,000 falls below it and blocks the
                // ad.
                if (distance < currentSettings.openAdInterval) {
                    AdLog.log(tag, AppHelper.decodeString("", ""))
                } else if (activity is AdActivity) {
                    AdLog.log(tag, AppHelper.decodeString("", ""))
                } else {
                    // Third-party ad activities are matched by class-name text, because their
                    // types are not referenced here.
                    val name = activity.javaClass.name
                    // Full-screen activities of third-party ad SDKs
                    val isAdSdkActivity = name.startsWith("com.bytedance.sdk.openadsdk.activity", false) ||
                        name.contains("VungleActivity", false) ||
                        name.contains("AudienceNetworkActivity", false) ||
                        name.contains("AppLovinFullscreenActivity", false) ||
                        (name.startsWith("", false) && name.contains("MBRewardVideoActivity", false)) ||
                        name.contains("MBCommonActivity", false) ||
                        name.contains("InMobiAdActivity", false)
                    // After this the checks run in order: the listed onboarding, permission and
                    // holder activities; then any visible lead, guide or overlay flag, or a true
                    // entry in any of the four maps; then feedback; then file removal after the
                    // rate prompt.
                    if (isAdSdkActivity) {
                        AdLog.log(tag, AppHelper.decodeString("", ""))
                    } else if (activity is SplashActivity ||
                        activity is LanguageSelectActivity ||
                        activity is GuideActivity ||
                        activity is PolicyActivity ||
                        activity is EntranceCrashHandleActivity ||
                        activity is PermissionLeadActivity ||
                        activity is PermissionRequestActivity ||
                        activity is PermissionRequestBackupActivity ||
                        activity is SelectAppActivity ||
                        activity is RateHolderActivity ||
                        activity is KeepAliveLeadHolderActivity ||
                        activity is NotEnoughStorageHolderActivity ||
                        activity is ShowFloatingViewActivity ||
                        activity is AccessibilityHolderActivity ||
                        activity is WelcomeActivity
                    ) {
                        AdLog.log(
                            tag,
                            "currActivity is \u300c ${activity.javaClass.simpleName} \u300d, isCanShowOpenAd = false"
                        )
                    } else if (AccessibilityFlags.requestShowing ||
                        AccessibilityFlags.guideShowing ||
                        AccessibilityFlags.settingsShowing ||
                        OverlayFlags.dialogShowing ||
                        OverlayFlags.leadShowing ||
                        OverlayFlags.requestShowing ||
                        OverlayFlags.guideShowing ||
                        LeadActivityGate.leadShowing ||
                        LeadActivityGate.requestShowing ||
                        LeadActivityGate.settingsShowing ||
                        LeadActivityGate.guideShowing ||
                        LeadActivityGate.shownActivities.filterValues { it == true }.isNotEmpty() ||
                        FeedbackEventMap.eventSettings.filterValues { it == true }.isNotEmpty() ||
                        AccessibilityFlags.pendingRequests.filterValues { it }.isNotEmpty() ||
                        OverlayFlags.pendingDialogs.filterValues { it }.isNotEmpty()
                    ) {
                        AdLog.log(tag, AppHelper.decodeString("", ""))
                    } else if (activity is FeedbackActivity) {
                        AdLog.log(tag, AppHelper.decodeString("", ""))
                    } else if (activity is FileRemoveActivity && LeadActivityGate.rateShown) {
                        // FileRemoveActivity is blocked only once the rate prompt has been shown.
                        AdLog.log(tag, AppHelper.decodeString("", ""))
                    } else {
                        // Only activities of this app may show the open ad
                        val className = activity.componentName.className
                        val packageName = activity.packageName
                        // Passes when the component class is named under the app's package. For
                        // example, package a.b with class a.b.ui.Main passes, while a library
                        // activity in another package fails.
                        canShowOpenAd = className.startsWith(packageName, false)
                    }
                }
            }
            if (!canShowOpenAd) {
                AdLog.log(tag, AppHelper.decodeString("", ""))
            } else if (!AdLoader2.getInstance(activity).isLoaded(activity) &&
                !com.bumptech.glide.MiscUtils.isNetworkConnected(activity)
            ) {
                // The ad is skipped only when it is both not loaded and the device is offline; a
                // loaded ad, or a connection to load one, is enough.
                AdLog.log(tag, AppHelper.decodeString("", ""))
            } else {
                AdLog.log(tag, AppHelper.decodeString("", ""))
                // The intent is started from the returning activity's own context.
                activity.startActivity(Intent(activity, WelcomeActivity::class.java))
            }
        }
        // This runs on every foreground return that had a resumed activity, whatever the ad
        // decision, including the suppressed branch.
        LeadActivityGate.permissionLeadShown = true
        // The delegate must be an AppApplication, or this cast throws.
        val app = delegateHolder.delegate as AppApplication
        EventListener.register(app)
        // The accessibility state sync runs in a coroutine, so onAppForeground does not wait for
        // it.
        CoroutineLauncher.launch { AccessibilityServiceToggler(app).syncState() }
        log(AppHelper.decodeString("", ""), activity.javaClass.simpleName)
    }

    fun onAppBackground() {
        isForeground = false
        // Without a started activity this returns early and leaves permissionLeadShown unchanged,
        // though isForeground is already cleared.
        val activity = startedActivity?.get() ?: return
        LeadActivityGate.permissionLeadShown = false
        log(AppHelper.decodeString("", ""), activity.javaClass.simpleName)
    }

    /**
     * The shared list must really be a LinkedList, or the cast throws; each created activity is
     * appended in creation order.
     */
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        (MultiCallbackHolder.getInstance().target as LinkedList<Activity>).add(activity)
        log(AppHelper.decodeString("", ""), activity.javaClass.simpleName)
    }

    override fun onActivityDestroyed(activity: Activity) {
        (MultiCallbackHolder.getInstance().target as LinkedList<Activity>).remove(activity)
        log(AppHelper.decodeString("", ""), activity.javaClass.simpleName)
    }

    /**
     * topActivityRef is cleared only if it still points to this activity, so a newer top activity
     * is not wiped.
     */
    override fun onActivityPaused(activity: Activity) {
        log(AppHelper.decodeString("", ""), activity.javaClass.simpleName)
        (delegateHolder.delegate as AppApplication).let { app ->
            if (app.topActivityRef?.get() == activity) app.topActivityRef = null
        }
    }

    override fun onActivityResumed(activity: Activity) {
        resumedActivity = WeakReference(activity)
        // Cancelling the earlier task means that, across quick resumes, only the last one's
        // runnable runs.
        pendingRunnable?.let { handler?.removeCallbacks(it) }
        if (handler == null) handler = Handler(Looper.getMainLooper())

        val runnable = MainTaskRunnable(14, this, activity)
        pendingRunnable = runnable
        // The 200 ms delay lets a short chain of activity switches settle before the task runs.
        handler?.postDelayed(runnable, 200L)
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        log(AppHelper.decodeString("", ""), activity.javaClass.simpleName)
    }

    override fun onActivityStarted(activity: Activity) {
        startedActivity = WeakReference(activity)
        // Each start also publishes the activity through ActivityRegistry for other code.
        ActivityRegistry.currentActivity = activity
        log(AppHelper.decodeString("", ""), activity.javaClass.simpleName)
    }

    override fun onActivityStopped(activity: Activity) {
        log(AppHelper.decodeString("", ""), activity.javaClass.simpleName)
    }
}
