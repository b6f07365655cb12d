package app.analytics

import android.os.Bundle

/** Hears each analytics event with its parameters. */
interface AnalyticsReceiver {
    fun onEvent(bundle: Bundle, name: String?)
}
