package feedbackcore

import android.content.Context
import android.content.ContextWrapper
import android.content.res.Configuration
import android.content.res.Resources

// A context whose resources use the given configuration (its locale), for API levels without
// createConfigurationContext support in the feedback screen
class LocaleContextWrapper(base: Context, private val configuration: Configuration) : ContextWrapper(base) {

    private val localized: Resources by lazy {
        @Suppress("DEPRECATION")
        Resources(base.assets, base.resources.displayMetrics, configuration)
    }

    override fun getResources(): Resources = localized
}
