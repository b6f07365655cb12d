/*
 * Routes the user out of the splash screen once, when message 1 arrives and the activity is ready.
 * First-time users without a chosen language go to language selection, then to the guide if
 * required, and otherwise to the main screen. The handler keeps only a weak reference, and the
 * navigation itself runs in a coroutine tied to the activity's lifecycle.
 */
package app.splash

import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.os.Message
import androidx.lifecycle.lifecycleScope
import sdk.AdSdk
import app.analytics.EventTracker
import app.core2.AppFacade
import java.lang.ref.WeakReference
import kotlinx.coroutines.launch
import touch.assistivetouch.easytouch.setting.language.LanguageSelectActivity
import touch.assistivetouch.easytouch.splash.SplashActivity
import touch.assistivetouch.easytouch.splash.isLanguageSelected
import touch.assistivetouch.easytouch.splash.launchCount
import touch.assistivetouch.easytouch.splash.shouldShowGuide
import touch.assistivetouch.easytouch.splash.guide.GuideActivity

class SplashHandler(
    activity: SplashActivity,
    looper: Looper
) : Handler(looper) {

    /**
     * A weak reference lets a destroyed activity be collected while messages are still queued.
     */
    val activityRef: WeakReference<SplashActivity> =
        WeakReference(activity)

    override fun handleMessage(msg: Message) {
        val activity = activityRef.get() ?: return

        // Any other message, or an activity that is not ready, finishing or destroyed, is dropped
        // without setting the flag, so a later message can still navigate.
        if (msg.what != 1 || !activity.readyToNavigate ||
            activity.isFinishing || activity.isDestroyed) {
            return
        }

        // Navigate only once
        if (activity.navigationStarted) return
        activity.navigationStarted = true

        activity.lifecycleScope.launch {
            with(activity.viewModel) {
                AdSdk.instance.ensureInitialized(activity)
                if (activity.viewModel.launchStats.launchCount() == 0 &&
                    activity.viewModel.settings.isLanguageSelected() != true
                ) {
                    activity.startActivity(Intent(activity, LanguageSelectActivity::class.java))
                    activity.finish()
                    return@launch
                }
            }
            with (activity.viewModel) {
                AdSdk.instance.ensureInitialized(activity)
                if (activity.viewModel.settings.shouldShowGuide() == true) {
                    activity.startActivity(Intent(activity, GuideActivity::class.java))
                } else {
                    AppFacade.startMainActivity(null, activity)
                    EventTracker.logEvent(
                        "splash",
                        "splash_goto_home",
                        false)
                }
                activity.finish()
            }

        }
    }
}
