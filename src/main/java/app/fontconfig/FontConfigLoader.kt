package app.fontconfig

import android.content.Context

/** Loads the emoji font of the device's font provider for [source] (DispatchRunnable kind 7). */
class FontConfigLoader(val source: Context)
