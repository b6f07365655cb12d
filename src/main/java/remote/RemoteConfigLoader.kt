package remote

import android.content.Context
import app.prefs.AdRemoteSettings

object RemoteConfigLoader {
    // Reads the saved remote settings once, so that a screen can use them at once
    fun ensureLoaded(context: Context) {
        val settings = AdRemoteSettings.getInstance()
        if (settings.remoteConfig == null) settings.load(context)
    }
}
