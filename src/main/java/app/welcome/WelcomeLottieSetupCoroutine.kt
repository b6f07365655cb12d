/*
 * After a 250 ms pause, leaves the screen unchanged if an ad is pending or no animation view
 * exists; otherwise loads the left or right raw Lottie resource by layout direction, loops it at
 * 1.5x speed and shows the view.
 */
package app.welcome

import android.os.Build
import android.text.TextUtils
import android.view.View
import com.airbnb.lottie.LottieDrawable
import kotlinx.coroutines.delay
import touch.assistivetouch.easytouch.R
import touch.assistivetouch.easytouch.splash.welcome.WelcomeActivity

/**
 * Sets up the Lottie animation on the welcome screen,
 * choosing the variant that matches the locale's layout direction.
 */
internal suspend fun welcomeLottieSetup(activity: WelcomeActivity) {
    delay(250L)
    // The check comes after the delay, so an ad that became pending meanwhile still skips setup.
    if (activity.adPending) return

    val animView = activity.animationView ?: return

    // API 24 introduced the locale list; older versions read the single deprecated locale field.
    val rtlAsset = if (Build.VERSION.SDK_INT >= 24) {
        activity.resources.configuration.locales[0]
    } else {
        activity.resources.configuration.locale
    }

    // A value of 1 means right-to-left (View.LAYOUT_DIRECTION_RTL); for example, an Arabic locale
    // selects hello_right.
    val layoutDir = if (TextUtils.getLayoutDirectionFromLocale(rtlAsset) == 1) {
        R.raw.hello_right
    } else {
        R.raw.hello_left
    }

    animView.setAnimation(layoutDir)
    animView.setRepeatCount(LottieDrawable.INFINITE)
    animView.setSpeed(1.5f)
    animView.playAnimation()
    animView.setVisibility(View.VISIBLE)
}
