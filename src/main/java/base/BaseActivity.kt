package base

import android.content.Context
import app.util5.AndroidUtils

// Screen base of the app's pages: app.core.BaseActivity (content from getLayoutId(), the views of
// getHeightTrackedViews() kept clear of the system bars, then initViews() and initData()) on a
// context in the app's chosen language.
abstract class BaseActivity : app.core.BaseActivity() {

    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(with(AndroidUtils) { newBase.wrapContextWithLocale() })
    }

    override fun initViews() {
    }

    override fun initData() {
    }
}
