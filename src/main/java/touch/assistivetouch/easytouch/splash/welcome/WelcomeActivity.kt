/*
 * Shows a splash screen that waits for an app-open ad before moving on. If an ad is already loaded
 * when data is initialised, it runs welcomeLongDelay. Otherwise it asks AdLoader2 to show into the
 * banner container and starts a timeout timer that sets adPending when it fires. AdLoader2 results
 * reach handleAdResult through adListener, which is registered in initViews and removed in
 * onDestroy. handleAdResult cancels the timer and then shows the ad, finishes, or marks a reload
 * for onResume. onPause and onResume add up time spent in the background and restart a cancelled
 * timer, and onResume finishes the screen once the timeout has fired while the loader is still
 * loading.
 */
package touch.assistivetouch.easytouch.splash.welcome

import androidx.constraintlayout.widget.Group
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.google.android.gms.ads.appopen.AppOpenAd
import java.lang.ref.WeakReference
import java.util.Timer
import java.util.TimerTask
import app.ads3.AdLog
import app.core.BaseActivity
import kotlinx.coroutines.launch
import app.dialog.CommonUtils
import app.dialog.SystemUiUtils
import app.dispatch.AppUtils
import app.prefs.AdRemoteSettings
import app.util5.AndroidUtils
import app.text.AppHelper
import app.ui2.AdListener
import app.ui2.AdLoader2
import app.welcome.welcomeForegroundDelay
import app.welcome.welcomeLongDelay
import app.welcome.welcomeLottieSetup
import utils.UniqueTime
import touch.assistivetouch.easytouch.R

class WelcomeActivity : BaseActivity() {

    companion object {
        private val TAG = AppHelper.decodeString("", "")
    }

    var textView: TextView? = null

    private var adContainer: ViewGroup? = null

    var loadingGroup: Group? = null

    var animationView: LottieAnimationView? = null

    /**
     * Timeout timer for ad loading. It is null when no timer is running, and onPause sets it back
     * to null after cancelling it.
     */
    var loadTimer: Timer? = null

    /**
     * Holds the time waiting began when no ad was loaded at start, or null when one already was.
     * Here it is only logged.
     */
    var loadingBeginTime: Long? = null

    var fadeProgress: Float = 0f

    /**
     * Set to true by the timeout task on the Timer's own thread. After that, onPause stops
     * tracking background time, handleAdResult no longer shows the ad, and onResume may destroy
     * the loader and finish.
     */
    var adPending = false

    var wasPaused = false
    var startTime = 0L
    var allBackgroundTime = 0L    // 总共后台时间
    var lastBackgroundStartTime = 0L   // 最近一次进入后台时间
    var needReloadAd = false              // 从后台返回,是否重新加载广告
    /**
     * Set when onPause cancels a running timer. A cancelled java.util.Timer cannot schedule again,
     * so onResume must build a new one through startAdTimeoutTimer.
     */
    private var timerNeedsRestart = false
    /**
     * Ensures that onResume destroys the loader and calls finish only once.
     */
    var finishRequested = false

    /**
     * Styles the status and navigation bars and turns on edge-to-edge drawing as a side effect
     * before returning the layout.
     */
    override fun getLayoutId(): Int {
        SystemUiUtils.setStatusBarColorSafe(window, getColor(R.color.welcome_bg))
        SystemUiUtils.setNavigationBarColorSafe(window, getColor(R.color.welcome_nav_bar))
        SystemUiUtils.setEdgeToEdge(window)
        SystemUiUtils.setStatusBarLight(window, true)
        SystemUiUtils.setNavigationBarLight(window, true)
        return R.layout.activity_welcome
    }

    override fun shouldHandleWindow(): Boolean = false

    /**
     * Registers adListener so that load results call handleAdResult. onDestroy removes it again.
     */
    override fun initViews() {
        startTime = System.currentTimeMillis()

        fadeProgress = 0f

        wasPaused = false

        adPending = false

        AdLoader2.getInstance(this).addListener(adListener)
    }

    override fun initData() {

        CommonUtils.applyFullScreenFlags(this)

        textView = findViewById(R.id.app_name_text)
        adContainer = findViewById(R.id.flBanner) as ViewGroup?
        loadingGroup = findViewById(R.id.loading_group)
        animationView = findViewById(R.id.animationView)

        // Pushes the ad container below the status bar, because getLayoutId made the window draw
        // edge to edge.
        adContainer?.let {
            val layoutParams = it.layoutParams
            if (layoutParams is ViewGroup.MarginLayoutParams) {
                layoutParams.topMargin = AndroidUtils.getStatusBarHeight(it.context)
                it.layoutParams = layoutParams
            }
        }

        textView?.let {
            // Fills the about_app format string with the app name.
            it.text = String.format(getString(R.string.about_app), getString(R.string.app_name))
        }

        if (AdLoader2.getInstance(this).isLoaded(this)) {
            loadingBeginTime = null

            AdLog.log(TAG, AppHelper.decodeString("", ""))

            // lifecycleScope cancels this delay if the activity is destroyed first.
            lifecycleScope.launch { welcomeLongDelay(this@WelcomeActivity) }
        } else {
            loadingBeginTime = System.currentTimeMillis()
            AdLog.log(TAG, "OpenAdLoadingActivity: noAd, loadingBeginTime = ${loadingBeginTime}")
            adContainer?.let {
                AdLoader2.getInstance(this).show(this, it, false)
            }
            AdLog.log(TAG, AppHelper.decodeString("", ""))
            AdLog.log(TAG, "openAdLoadTimeMax == ${AdRemoteSettings.getInstance().openAdLoadTimeMax(this)}")

            // The timeout is only armed when no ad was ready at start.
            startAdTimeoutTimer()
        }

        try {
            lifecycleScope.launch { welcomeLottieSetup(this@WelcomeActivity) }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Empty on purpose, so Back does nothing while the splash screen is showing.
     */
    override fun onBackPressed() {
    }

    /**
     * Does nothing when openAdLoadTimeMax is 0 or less. The value is a delay in milliseconds for
     * Timer.schedule. For example, 5000 sets adPending after 5 s unless cancel runs first. Each
     * call creates a fresh Timer and always uses the full delay, not the time left over.
     */
    fun startAdTimeoutTimer() {
        val settings = AdRemoteSettings.getInstance()
        if (settings.openAdLoadTimeMax(this) > 0) {
            val runnable = object : TimerTask() {
                override fun run() {
                    if (!adPending) {
                        adPending = true
                    }
                }
            }
            loadTimer = Timer()
            loadTimer?.schedule(runnable, settings.openAdLoadTimeMax(this))
            AdLog.log(TAG, "openAdLoadTimeMax == ${settings.openAdLoadTimeMax(this)} timer start")
        }
    }

    /**
     * Both callbacks pass isActive as true only when the lifecycle is at least RESUMED.
     */
    private val adListener = object : AdListener() {
        override fun onAdLoaded(mOpenAd: AppOpenAd?) {
            handleAdResult(true, lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED))
        }

        override fun onError(message: String?) {
            handleAdResult(false, lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED))
        }
    }

    /**
     * A success, or an error while resumed, cancels the timer. The ad is then shown if it is
     * loaded, the screen is resumed, and the timeout has not fired; if nothing is loaded, the
     * screen finishes. An error while not resumed only cancels the timer and sets needReloadAd, so
     * the next onResume runs welcomeForegroundDelay.
     */
    fun handleAdResult(isSuccess: Boolean, isActive: Boolean) {
        if (isSuccess || isActive) {
            AdLog.log(TAG, AppHelper.decodeString("", ""))
            loadTimer?.cancel()

            if (AdLoader2.getInstance(this).isLoaded(this)) {
                if (isActive && !adPending && adContainer != null) {
                    AdLoader2.getInstance(this).apply {
                        if (this.adEnabled) {
                            // Weak references keep the loader from holding the activity or
                            // container past their lifetime.
                            this.target = WeakReference(this@WelcomeActivity)
                            this.adContainerRef = WeakReference(adContainer!!)

                            // Checks isLoaded again inside apply before using adInfo.
                            if (this.isLoaded(this@WelcomeActivity)) {
                                if (adContainer!!.visibility != View.VISIBLE) {
                                    adContainer!!.visibility = View.VISIBLE
                                }
                                val adView = this.adInfo
                                adView?.show(this@WelcomeActivity, adContainer!!)
                            }
                        }
                    }
                }
            } else {
                this@WelcomeActivity.finish()
            }
        } else {
            AdLog.log(AppHelper.decodeString("", ""), AppHelper.decodeString("", ""))
            needReloadAd = true
            loadTimer?.cancel()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        AdLoader2.getInstance(this).removeListener(adListener)
    }

    override fun onPause() {
        super.onPause()
        if (!adPending) {
            wasPaused = true
            lastBackgroundStartTime = System.currentTimeMillis()
            // Makes UniqueTime.lastTimestamp strictly increasing. For example, if it is already
            // 1000 and the clock reads 1000, it becomes 1001.
            UniqueTime.lastTimestamp = System.currentTimeMillis().let { current ->
                if (current > UniqueTime.lastTimestamp) current else UniqueTime.lastTimestamp + 1
            }
            AdLog.log(TAG, "WelcomeActivity: goBackgroundTimeCalculate start:startTime=${UniqueTime.lastTimestamp}, allBackgroundTime=$allBackgroundTime")
        }
        // The timer is cancelled while the screen is in the background. onResume restarts it from
        // the full delay.
        loadTimer?.let {
            timerNeedsRestart = true
            it.cancel()
        }
        loadTimer = null
    }

    override fun onResume() {
        super.onResume()
        // Adds the latest stretch in the background to the total. For example, a pause at 10000
        // and a resume at 13500 add 3500 ms.
        if (!adPending && lastBackgroundStartTime > 0) {
            val currentTime = System.currentTimeMillis()
            val thisBackgroundTime = currentTime - lastBackgroundStartTime
            allBackgroundTime += thisBackgroundTime
            AdLog.log(TAG, "WelcomeActivity: goBackgroundTimeCalculate end by go foreground:endTime=$currentTime, lastStartTime=$lastBackgroundStartTime, thisBackgroundTime=${thisBackgroundTime}ms, " +
                    " allBackgroundTime=$allBackgroundTime")
        }
        // A pending reload takes priority. In that case timerNeedsRestart stays true and the timer
        // is not restarted.
        if (needReloadAd) {
            needReloadAd = false

            lifecycleScope.launch { welcomeForegroundDelay(this@WelcomeActivity) }
        } else {
            if (timerNeedsRestart) {
                timerNeedsRestart = false

                startAdTimeoutTimer()
            }
        }
        if (adPending && AdLoader2.getInstance(this).isLoading && !finishRequested) {
            finishRequested = true

            AdLoader2.getInstance(this).destroy(this)
            finish()
        }
    }

    override fun onStart() {
        super.onStart()
        // Passes false to keepAliveService.applyVisibility while this screen is started, and
        // onStop passes true again. Nothing happens when the service reference is null.
        AppUtils.keepAliveService?.applyVisibility(false)
    }

    override fun onStop() {
        super.onStop()
        AppUtils.keepAliveService?.applyVisibility(true)
    }

}
