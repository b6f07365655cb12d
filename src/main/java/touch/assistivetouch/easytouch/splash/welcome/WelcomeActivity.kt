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
import ads.AdmobBannerAd
import app.ads3.AdLog
import app.core.BaseActivity
import app.coroutine.CoroutineLauncher
import app.dialog.CommonUtils
import app.dialog.SystemUiUtils
import app.dialog.SystemUiUtils.setEdgeToEdge
import app.dialog.SystemUiUtils.setNavigationBarColorSafe
import app.dialog.SystemUiUtils.setNavigationBarLight
import app.dialog.SystemUiUtils.setStatusBarColorSafe
import app.dialog.SystemUiUtils.setStatusBarLight
import app.dispatch.AppUtils
import app.prefs.AdRemoteSettings
import app.screen.ScreenUtils
import app.text.AppHelper
import app.ui2.AdListener
import app.ui2.AdLoader2
import app.welcome.WelcomeForegroundDelayCoroutine
import app.welcome.WelcomeLongDelayCoroutine
import app.welcome.WelcomeLottieSetupCoroutine
import touch.assistivetouch.easytouch.R

class WelcomeActivity : BaseActivity() {

    companion object {
        private val TAG = AppHelper.decodeString("", "")
    }

    private var textView: TextView? = null

    private var adContainer: ViewGroup? = null

    private var loadingGroup: Group? = null

    private var animationView: LottieAnimationView? = null

    var loadTimer: Timer? = null

    var loadingBeginTime: Long? = null

    var fadeProgress: Float = 0f

    var adPending = false

    var wasPaused = false
    var startTime = 0L
    var allBackgroundTime = 0L    // 总共后台时间
    var lastBackgroundStartTime = 0L   // 最近一次进入后台时间
    var needReloadAd = false              // 从后台返回,是否重新加载广告
    private var timerNeedsRestart = false
    var finishRequested = false

    override val layoutId: Int
        get() {
            window.setStatusBarColorSafe(getColor(R.color.welcome_bg))
            window.setNavigationBarColorSafe(getColor(R.color.welcome_nav_bar))
            window.setEdgeToEdge()
            window.setStatusBarLight(true)
            window.setNavigationBarLight(true)
            return R.layout.activity_welcome
        }

    override val shouldHandleWindow: Boolean
        get() = false

    override fun initViews() {
        startTime = System.currentTimeMillis()

        fadeProgress = 0f

        wasPaused = false

        adPending = false

        AdLoader2.mutex.getLocalDatabase(this).addListener(adListener)
    }

    override fun initData() {

        CommonUtils.applyFullScreenFlags(this)

        textView = findViewById(R.id.app_name_text)
        adContainer = findViewById(R.id.flBanner) as ViewGroup?
        loadingGroup = findViewById(R.id.loading_group)
        animationView = findViewById(R.id.animationView)

        adContainer?.let {
            val layoutParams = it.layoutParams
            if (layoutParams is ViewGroup.MarginLayoutParams) {
                layoutParams.topMargin = ScreenUtils.getStatusBarHeight(it.context)
                it.layoutParams = layoutParams
            }
        }

        textView?.let {
            it.text = String.format(getString(R.string.about_app), getString(R.string.app_name))
        }

        if (AdLoader2.mutex.getLocalDatabase(this).isLoaded(this)) {
            loadingBeginTime = null

            AdLog.log(TAG, AppHelper.decodeString("", ""))

            CoroutineLauncher.launch(lifecycleScope, WelcomeLongDelayCoroutine(this))
        } else {
            loadingBeginTime = System.currentTimeMillis()
            AdLog.log(TAG, "OpenAdLoadingActivity: noAd, loadingBeginTime = ${loadingBeginTime}")
            adContainer?.let {
                AdLoader2.mutex.getLocalDatabase(this).show(this, it, false)
            }
            AdLog.log(TAG, AppHelper.decodeString("", ""))
            AdLog.log(TAG, "openAdLoadTimeMax == ${AdRemoteSettings.config.remote().openAdLoadTimeMax(this)}")

            startAdTimeoutTimer()
        }

        try {
            CoroutineLauncher.launch(lifecycleScope, WelcomeLottieSetupCoroutine(this))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onBackPressed() {
    }

    fun startAdTimeoutTimer() {
        val settings = AdRemoteSettings.config
        if (settings.remote().openAdLoadTimeMax(this) > 0) {
            val runnable = object : TimerTask() {
                override fun run() {
                    if (!adPending) {
                        adPending = true
                    }
                }
            }
            loadTimer = Timer()
            loadTimer?.schedule(runnable, settings.remote().openAdLoadTimeMax(this))
            AdLog.log(TAG, "openAdLoadTimeMax == ${settings.remote().openAdLoadTimeMax(this)} timer start")
        }
    }

    private val adListener = object : AdListener {
        override fun onAdLoaded(mOpenAd: AppOpenAd?) {
            handleAdResult(true, lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED))
        }

        override fun onError(message: String?) {
            handleAdResult(false, lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED))
        }
    }

    fun handleAdResult(isSuccess: Boolean, isActive: Boolean) {
        if (isSuccess || isActive) {
            AdLog.log(TAG, AppHelper.decodeString("", ""))
            loadTimer?.cancel()

            if (AdLoader2.mutex.getLocalDatabase(this).isLoaded(this)) {
                if (isActive && !adPending && adContainer != null) {
                    AdLoader2.mutex.getLocalDatabase(this).apply {
                        if (this.isAdEnabled()) {
                            this.state = WeakReference(this@WelcomeActivity)
                            this.adViewRef = WeakReference(adContainer!!)

                            if (this.isLoaded(this@WelcomeActivity)) {
                                if (adContainer!!.visibility != View.VISIBLE) {
                                    adContainer!!.visibility = View.VISIBLE
                                }
                                val adView = this.ad as AdmobBannerAd?
                                adView?.show(this@WelcomeActivity, adContainer!!, this.adSize)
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
        AdLoader2.mutex.getLocalDatabase(this).removeListener(adListener)
    }

    override fun onPause() {
        super.onPause()
        if (!adPending) {
            wasPaused = true
            lastBackgroundStartTime = System.currentTimeMillis()
            SystemUiUtils.lastTimestamp = System.currentTimeMillis().let { current ->
                if (current > SystemUiUtils.lastTimestamp) current else SystemUiUtils.lastTimestamp + 1
            }
            AdLog.log(TAG, "WelcomeActivity: goBackgroundTimeCalculate start:startTime=${SystemUiUtils.lastTimestamp}, allBackgroundTime=$allBackgroundTime")
        }
        loadTimer?.let {
            timerNeedsRestart = true
            it.cancel()
        }
        loadTimer = null
    }

    override fun onResume() {
        super.onResume()
        if (!adPending && lastBackgroundStartTime > 0) {
            val currentTime = System.currentTimeMillis()
            val thisBackgroundTime = currentTime - lastBackgroundStartTime
            allBackgroundTime += thisBackgroundTime
            AdLog.log(TAG, "WelcomeActivity: goBackgroundTimeCalculate end by go foreground:endTime=$currentTime, lastStartTime=$lastBackgroundStartTime, thisBackgroundTime=${thisBackgroundTime}ms, " +
                    " allBackgroundTime=$allBackgroundTime")
        }
        if (needReloadAd) {
            needReloadAd = false

            CoroutineLauncher.launch(lifecycleScope, WelcomeForegroundDelayCoroutine(this))
        } else {
            if (timerNeedsRestart) {
                timerNeedsRestart = false

                startAdTimeoutTimer()
            }
        }
        if (adPending && AdLoader2.mutex.getLocalDatabase(this).isLoading && !finishRequested) {
            finishRequested = true

            AdLoader2.mutex.getLocalDatabase(this).destroy(this)
            finish()
        }
    }

    override fun onStart() {
        super.onStart()
        AppUtils.keepAliveService?.applyVisibility(false)
    }

    override fun onStop() {
        super.onStop()
        AppUtils.keepAliveService?.applyVisibility(true)
    }

}
