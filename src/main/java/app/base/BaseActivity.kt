/*
 * Base for screens that applies AndroidUtils' locale wrapper to the incoming context before
 * attaching it, applies it again to the activity itself, and repeats that on every configuration
 * change. onCreate inflates the subclass's layoutId, then calls initViews and then initData.
 * isInForeground follows resume and pause, so other code can check whether the screen is visible.
 */
package app.base

import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.util5.AndroidUtils
import java.util.LinkedHashMap

abstract class BaseActivity : AppCompatActivity() {
    private val viewCache = LinkedHashMap<Any, Any>()
    var isInForeground = false

    final override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(with(AndroidUtils) { newBase.wrapContextWithLocale() })
        with(AndroidUtils) { wrapContextWithLocale() }
    }

    final override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        with(AndroidUtils) { wrapContextWithLocale() }
    }

    abstract val layoutId: Int

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // initViews runs after setContentView so subclasses can look views up, and initData runs
        // after it so it can fill those views.
        setContentView(layoutId)
        initViews()
        initData()
    }

    override fun onPause() {
        isInForeground = false
        super.onPause()
    }

    override fun onResume() {
        isInForeground = true
        super.onResume()
    }

    abstract fun initViews()

    abstract fun initData()
}
