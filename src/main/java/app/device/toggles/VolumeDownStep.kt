/*
 * Lowers music volume by one step, using ADJUST_LOWER on brand group two and otherwise setting
 * current minus one, clamped to the stream minimum; failures are reported under a short tag rather
 * than thrown.
 */
package app.device.toggles

import android.content.Context
import android.media.AudioManager
import app.accessibility.util.AppHelper
import app.accessibility.util.BrandUtils

@Suppress("DEPRECATION")
suspend fun volumeDownStep(context: Context) {
    val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
    runCatching {
        if (BrandUtils.isBrandGroupTwo()) {
            audioManager.adjustStreamVolume(
                AudioManager.STREAM_MUSIC,
                AudioManager.ADJUST_LOWER,
                AudioManager.FLAG_SHOW_UI
            )
        } else {
            val current = ConnectivityUtils.getStreamVolume2(AudioManager.STREAM_MUSIC, context)
            // For example, current 0 with minimum 0 gives target 0, so at the floor the volume
            // stays where it is.
            val target = (current - 1).coerceAtLeast(
                ConnectivityUtils.getMinStreamVolume(AudioManager.STREAM_MUSIC, context)
            )
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, target, AudioManager.FLAG_SHOW_UI)
        }
    }.onFailure { exception ->
        AppHelper.reportException("suvd", exception)
    }
}
