/*
 * Returns the activity's default ViewModel factory when invoked, reading it from the activity at
 * call time.
 */
package app.splash

import androidx.lifecycle.ViewModelProvider
import touch.assistivetouch.easytouch.splash.SplashActivity

class SplashViewModelFactoryGetter(
    private val activity: SplashActivity
) : () -> ViewModelProvider.Factory {

    override fun invoke(): ViewModelProvider.Factory =
        activity.defaultViewModelProviderFactory
}
