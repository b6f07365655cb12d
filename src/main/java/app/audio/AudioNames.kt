package app.audio

import android.media.AudioAttributes
import android.os.Build
import androidx.annotation.RequiresApi

/** The audio attributes of a player: content type, flags, usage, capture policy and spatialization. */
class AudioSettings(
    @JvmField val contentType: Int,
    @JvmField val flags: Int,
    @JvmField val usage: Int,
    @JvmField val capturePolicy: Int,
    @JvmField val spatialization: Int,
)

object CapturePolicyApi {
    @JvmStatic
    @RequiresApi(29)
    fun apply(builder: AudioAttributes.Builder, policy: Int) {
        builder.setAllowedCapturePolicy(policy)
    }
}

object SpatializationApi {
    @JvmStatic
    @RequiresApi(32)
    fun apply(builder: AudioAttributes.Builder, behavior: Int) {
        if (Build.VERSION.SDK_INT >= 32) {
            builder.setSpatializationBehavior(behavior)
        }
    }
}
