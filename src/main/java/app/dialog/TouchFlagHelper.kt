package app.dialog

import android.media.AudioAttributes
import android.media.AudioPlaybackCaptureConfiguration
import android.media.projection.MediaProjection
import android.os.Build
import android.view.View
import androidx.annotation.RequiresApi

/**
 * The API 29 calls of the overlays and the recorder, kept in one place: overlay windows opt
 * out of force-dark, and the recorder builds its playback-capture configuration here.
 */
@RequiresApi(Build.VERSION_CODES.Q)
object TouchFlagHelper {

    @JvmStatic
    fun applyFlag(view: View) {
        view.isForceDarkAllowed = false
    }

    @JvmStatic
    fun applyFlags(view: View) = applyFlag(view)

    @JvmStatic
    fun applyTouchFlags(view: View) = applyFlag(view)

    @JvmStatic
    fun setTouchFlag(view: View) = applyFlag(view)

    @JvmStatic
    fun applyDecorFlags(view: View) = applyFlag(view)

    /** Playback capture needs API 29; callers check the version before they come here. */
    @JvmStatic
    fun verifyCaptureSupport() {
    }

    @JvmStatic
    fun createCaptureBuilder(projection: MediaProjection): AudioPlaybackCaptureConfiguration.Builder =
        AudioPlaybackCaptureConfiguration.Builder(projection)

    @JvmStatic
    fun addMediaUsage(builder: AudioPlaybackCaptureConfiguration.Builder): AudioPlaybackCaptureConfiguration.Builder =
        builder.addMatchingUsage(AudioAttributes.USAGE_MEDIA)

    @JvmStatic
    fun addGameUsage(builder: AudioPlaybackCaptureConfiguration.Builder): AudioPlaybackCaptureConfiguration.Builder =
        builder.addMatchingUsage(AudioAttributes.USAGE_GAME)

    @JvmStatic
    fun addMusicUsage(builder: AudioPlaybackCaptureConfiguration.Builder): AudioPlaybackCaptureConfiguration.Builder =
        builder.addMatchingUsage(AudioAttributes.USAGE_UNKNOWN)
}
