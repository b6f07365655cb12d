/*
 * Starts the splash screen's two animations after a short delay. The loading view gets a listener
 * and plays, then the splash view loads a direction-specific raw animation and loops. Each view is
 * optional, and each block reports its own exception, so a failure in one does not stop the other.
 */
package app.splash

import android.os.Build
import android.text.TextUtils
import android.view.View
import app.ratedialog.SplashAnimatorListener
import app.report.ErrorReporter as CrashReporter
import kotlinx.coroutines.delay
import touch.assistivetouch.easytouch.R
import touch.assistivetouch.easytouch.splash.SplashActivity

class SplashAnimationCoroutine(
    private val activity: SplashActivity
) {
    suspend fun run() {
        delay(ANIM_DELAY_MS)
        activity.loadingAnimation?.let { loading ->
            try {
                loading.addAnimatorListener(SplashAnimatorListener(4, activity, loading))
                loading.playAnimation()
                loading.setVisibility(View.VISIBLE)
            } catch (e: Exception) {
                CrashReporter.reportException(app.text.AppHelper.decodeString("", ""), e)
            }
        }
        activity.splashAnimation?.let { splash ->
            try {
                // Layout direction 1 is View.LAYOUT_DIRECTION_RTL, so right-to-left locales get
                // splash_rtl. From API 24 the first entry of the locale list is used, and the
                // older single locale field before that.
                val layout = if (TextUtils.getLayoutDirectionFromLocale(
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                            activity.resources.configuration.locales[0]
                        else
                            activity.resources.configuration.locale
                    ) == 1
                ) {
                    R.raw.splash_rtl
                } else {
                    R.raw.splash
                }
                splash.setAnimation(layout)
                // A repeat count of -1 loops the animation without end.
                splash.setRepeatCount(-1)
                splash.duration
                splash.playAnimation()
                splash.setVisibility(View.VISIBLE)
            } catch (e: Exception) {
                CrashReporter.reportException(app.text.AppHelper.decodeString("", ""), e)
            }
        }
    }

    companion object {
        private const val ANIM_DELAY_MS = 250L
    }
}
