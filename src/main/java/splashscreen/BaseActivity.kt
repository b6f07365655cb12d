package splashscreen

import app.core.StartupActivity

/**
 * Base of the splash screen: the start-up checks of StartupActivity, then the SDKs, then the views.
 */
abstract class BaseActivity : StartupActivity() {
    var isForeground = false

    abstract fun initSdks()

    abstract fun setupViews()

    open fun shouldSkipAds(): Boolean = false

    override fun initViews() {
        initSdks()
        setupViews()
    }

    override fun initData() {}

    override fun onResume() {
        super.onResume()
        isForeground = true
    }

    override fun onPause() {
        isForeground = false
        super.onPause()
    }
}
