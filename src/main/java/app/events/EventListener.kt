package app.events

import android.content.Context

/**
 * Analytics hook of the app's engagement points: the app coming to the foreground and the menu
 * panel being shown. The first commit holds no event for these calls, so nothing is sent.
 */
object EventListener {

    @JvmStatic
    fun register(context: Context) {
    }

    @JvmStatic
    fun onPanelShown(context: Context) {
    }
}
