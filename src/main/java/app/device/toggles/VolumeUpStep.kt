/*
 * Raises music volume by one step, using ADJUST_RAISE on brand group two and otherwise setting
 * current plus one, clamped to the stream maximum; failures are reported under a short tag rather
 * than thrown.
 */
package app.device.toggles

import android.content.Context
import android.media.AudioManager
import app.accessibility.util.AppHelper
import app.accessibility.util.BrandUtils

@Suppress("DEPRECATION")
suspend fun volumeUpStep(context: Context) {
    val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
    runCatching {
        if (BrandUtils.isBrandGroupTwo()) {
            audioManager.adjustStreamVolume(
                AudioManager.STREAM_MUSIC,
                AudioManager.ADJUST_RAISE,
                AudioManager.FLAG_SHOW_UI
            )
        } else {
            val current = ConnectivityUtils.getStreamVolume2(AudioManager.STREAM_MUSIC, context)
            // For example, current 15 with maximum 15 gives target 15; if the maximum read fails
            // it comes back as 0, so the target becomes 0.
            val target = (current + 1).coerceAtMost(
                ConnectivityUtils.getMaxStreamVolume(AudioManager.STREAM_MUSIC, context)
            )
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, target, AudioManager.FLAG_SHOW_UI)
        }
    }.onFailure { exception ->
        AppHelper.reportException("suvi", exception)
    }
}
