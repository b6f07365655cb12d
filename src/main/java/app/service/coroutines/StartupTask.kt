package app.service.coroutines

import android.content.Context
import app.analytics2.AnalyticsHelper

/**
 * Background start-up work for the attribution (kind 1): with no install referrer read yet, the
 * fallback attribution is stored as the user id.
 */
class StartupTask(private val context: Context, private val kind: Int) : () -> Unit {
    override fun invoke() {
        AnalyticsHelper.saveUserId(context, AnalyticsHelper.fallbackValue)
    }
}
